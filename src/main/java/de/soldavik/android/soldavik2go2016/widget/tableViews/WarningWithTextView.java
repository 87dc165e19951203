/*
 * Shows a warning icon and a warning text from an inflated layout. Both views are found by id on
 * first use, cached in public fields, and filled through the setters.
 */
package de.soldavik.android.soldavik2go2016.widget.tableViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;

public class WarningWithTextView extends LinearLayout {

    public TextView warningText = null;
    public ImageView warningIcon = null;

    public WarningWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.warningwithtext_view, this);
    }

     /**
      * Public so callers can reach the image view directly. The first call does the lookup, and
      * later calls reuse the field.
      */
     public ImageView getWarningIcon() {
        if (warningIcon == null) {
            warningIcon = (ImageView) findViewById(R.id.warningIcon);
        }
        return warningIcon;
    }

    public TextView getWarningText() {
        if (warningText == null) {
            warningText = (TextView) findViewById(R.id.warningText);
        }
        return warningText;
    }


    public void setWarningText(String text) {
        getWarningText().setText(text);
    }

    /**
     * The bitmap goes to the icon view through the getter, so the lookup happens here if it has
     * not happened yet.
     */
    public void setWarningIcon(Bitmap image) {
        getWarningIcon().setImageBitmap(image);
    }


}
