/*
 * Touch listener that greys a button's text while it is pressed. On down it saves the current text
 * colour in originalTextColor, and on up or cancel it writes that colour back. The view must be a
 * Button, because every branch casts to it.
 */
package app.util;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.annotation.ColorInt;

public final class ButtonTouchListener2
   implements View.OnTouchListener
   {

/*-----------------------------------------------------  Fields  -----------*/

   @ColorInt public int originalTextColor;

/*------------------------------------------------------  Overrides  -------*/

   @Override
   public boolean onTouch(final View view, final MotionEvent event)
      {
      switch (event.getAction())
         {
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
            ((Button)view).setTextColor(originalTextColor);
            view.invalidate();
            break;
         case MotionEvent.ACTION_DOWN:
            originalTextColor = ((Button)view).getCurrentTextColor();
            ((Button)view).setTextColor(Color.GRAY);
            view.invalidate();
            break;
         }

      // False keeps the event unconsumed, so the button's click still fires.
      return (false);
      }

   }
