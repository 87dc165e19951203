/*
 * Dialog key listener that consumes the back key, for both its down and up events, so the dialog
 * stays open. Every other key returns false and gets the default handling.
 */
package app.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener
   implements DialogInterface.OnKeyListener
   {

/*------------------------------------------------------  Overrides  -------*/

   @Override
   public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event)
      {
      return keyCode == KeyEvent.KEYCODE_BACK;
      }
   }
