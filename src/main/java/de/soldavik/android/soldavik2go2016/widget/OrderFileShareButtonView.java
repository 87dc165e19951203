/*
 * The same image-and-text button as its parent, built instead from orderfile_share_button. That
 * layout must also hold the image_button and textView_button ids the getters use.
 */
package de.soldavik.android.soldavik2go2016.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.soldavik.android.myto.R;

public class OrderFileShareButtonView extends ItineraryButtonView {
  public OrderFileShareButtonView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  @Override
  public final void inflateLayout(Context context) {
    View.inflate(context, R.layout.orderfile_share_button, this);
  }
}
