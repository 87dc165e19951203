/*
 * Touch listener that dims an ItineraryButtonView while it is pressed. On down it saves the
 * image's colour filter and the text colour in fields, then tints the image grey and greys the
 * text. On up or cancel it writes both saved values back. The view must be an ItineraryButtonView,
 * and the event is never consumed.
 */
package app.util;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;

import de.soldavik.android.soldavik2go2016.widget.ItineraryButtonView;

public final class ItineraryTouchListener
   implements View.OnTouchListener
   {

/*----------------------------------------------------------  Fields  ------*/

   public ColorFilter originalFilter;
   @ColorInt public int originalTextColor;

/*-------------------------------------------------------  Methods  --------*/

   @Override
   public boolean onTouch(final View view, final MotionEvent event)
      {
      switch (event.getAction())
         {
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
            ((ItineraryButtonView)view).getButtonImageView().setColorFilter(
               originalFilter
            );
            ((ItineraryButtonView)view).getButtonTextView().setTextColor(
               originalTextColor
            );
            view.invalidate();
            break;
         case MotionEvent.ACTION_DOWN:
            originalFilter = ((ItineraryButtonView)view).getButtonImageView().getColorFilter();
            originalTextColor =
               ((ItineraryButtonView)view).getButtonTextView().getCurrentTextColor();

            // MULTIPLY multiplies each image colour channel by grey's channels, which darkens the
            // image. Grey is fully opaque, so the image keeps its own transparency.
            int filterColor = Color.GRAY;

            ((ItineraryButtonView)view).getButtonImageView().setColorFilter(
               filterColor, PorterDuff.Mode.MULTIPLY
            );
            ((ItineraryButtonView)view).getButtonTextView().setTextColor(
               Color.GRAY
            );
            view.invalidate();
            break;
         }

      return false;
      }

   }
