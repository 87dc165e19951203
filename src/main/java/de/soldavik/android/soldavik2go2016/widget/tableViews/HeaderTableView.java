/*
 * Header row with an icon and a date, inflated from one layout. The constructor also paints the
 * background with the color that AppUtils.getHeadColor returns for the context. The icon and date
 * children are found on first use and cached.
 */
package de.soldavik.android.soldavik2go2016.widget.tableViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;

import app.util.AppUtils;

/**
 * The table view used to display an icon and the date
 */
public class HeaderTableView extends RelativeLayout {
    public ImageView icon;
    public TextView date;

    public HeaderTableView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.header_tableview, this);

        setBackgroundColor(AppUtils.getHeadColor(getContext()));
    }

    private TextView getDate() {
        if (date == null)
            date = (TextView) findViewById(R.id.itinerarydate);

        return date;
    }

    private ImageView getIcon() {
        if (icon == null)
            icon = (ImageView) findViewById(R.id.icon);

        return icon;
    }

    /**
     * The bitmap is always applied, but the content description changes only when
     * AppUtils.isStringEmpty rejects it. An empty description leaves the previous one in place.
     */
    public final void setIconAndDescription(final Bitmap icon, final String contentDescription) {
        getIcon().setImageBitmap(icon);

        if (!AppUtils.isStringEmpty(contentDescription))
            getIcon().setContentDescription(contentDescription);
    }

    public void setDate(final String date) {
        getDate().setText(date);
    }
}
