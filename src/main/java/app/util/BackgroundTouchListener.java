/*
 * Touch listener that gives a view a pressed background while a finger is down and clears it on
 * release or cancel. The type chosen at construction picks the look: 0 uses a solid colour
 * resource, and any other value uses a drawable resource, both read from the stored context's
 * resources. It never consumes the event.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import de.soldavik.android.myto.R;

public final class BackgroundTouchListener
   implements View.OnTouchListener
   {

/*----------------------------------------------------------  Constants  ---*/

   public final int type;
   public final Context context;

/*-----------------------------------------------------  Constructors  -----*/

   public BackgroundTouchListener(@NonNull final Context context,
                                  final int type)
      {
      super();

      this.type = type;
      this.context = context;
      }

/*-------------------------------------------------------  Methods  --------*/

   @Override
   public boolean onTouch(final View view, final MotionEvent event)
      {
      // type 0 highlights with the cell colour, any other type with the dialog drawable
      switch (type)
         {
         case 0:

            switch (event.getAction())
               {
               case MotionEvent.ACTION_UP:
               case MotionEvent.ACTION_CANCEL:
                  // Release and cancel both end the press. Setting transparent replaces whatever
                  // background the view had before the touch, because nothing saves or restores
                  // it.
                  view.setBackgroundColor(Color.TRANSPARENT);
                  view.invalidate();
                  break;
               case MotionEvent.ACTION_DOWN:
                  view.setBackgroundColor(
                     context.getResources().getColor(R.color.viewcelldark)
                  );
                  view.invalidate();
                  break;
               }
            break;
         default:

            switch (event.getAction())
               {
               case MotionEvent.ACTION_UP:
               case MotionEvent.ACTION_CANCEL:
                  view.setBackgroundColor(Color.TRANSPARENT);
                  view.invalidate();
                  break;
               case MotionEvent.ACTION_DOWN:
                  // This branch swaps in a whole drawable, while the type 0 branch only sets a
                  // plain colour.
                  view.setBackground(
                     context.getResources().getDrawable(
                        R.drawable.alertdialog_soldavik_downside_focused
                                                       )
                  );
                  view.invalidate();
                  break;
               }
            break;
         }

      // Returning false leaves the event unconsumed, so the view's own click and long-press
      // handling still receive it.
      return false;
      }

   }
