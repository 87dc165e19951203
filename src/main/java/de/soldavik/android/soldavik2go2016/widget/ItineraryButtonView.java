/*
 * A button widget made of an image view and a text view from an inflated layout. The constructor
 * calls the overridable inflateLayout so subclasses can swap the layout. The getters find the two
 * children by id and cache them, and the setters and tintButtons go through those getters.
 */
package de.soldavik.android.soldavik2go2016.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;

import compat.DrawableLoader;

public class ItineraryButtonView extends RelativeLayout {
  public ImageView buttonImage;
  public TextView buttonText;

  public ItineraryButtonView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    inflateLayout(context);
  }

  /**
   * This runs inside the base constructor, before any subclass field initialisers, so an override
   * must not rely on subclass fields.
   */
  public void inflateLayout(Context context) {
    View.inflate(context, R.layout.itinerary_button, this);
  }

  public final void tintButtons() {
    getButtonImageView().setColorFilter(DrawableLoader.getColor(getContext(), R.color.detailtextcolor), PorterDuff.Mode.MULTIPLY);
    getButtonTextView().setTextColor(getResources().getColor(R.color.detailtextcolor));
  }

  public ImageView getButtonImageView() {
    // If the layout lacks image_button, null stays cached and the lookup repeats on every call.
    if (this.buttonImage == null) {
      this.buttonImage = (ImageView) findViewById(R.id.image_button);
    }
    return this.buttonImage;
  }

  public TextView getButtonTextView() {
    if (this.buttonText == null) {
      this.buttonText = (TextView) findViewById(R.id.textView_button);
    }
    return this.buttonText;
  }

  public void setButtonImageView(Bitmap bitmap) {
    getButtonImageView().setImageBitmap(bitmap);
  }

  public void setIButtonTextView(String str) {
    getButtonTextView().setText(str);
  }
}
