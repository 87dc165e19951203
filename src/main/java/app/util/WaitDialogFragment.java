package app.util;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

/**
 * Wait popup whose text comes from messageId.
 */
public final class WaitDialogFragment
   extends androidx.fragment.app.c_2
   {

/*---------------------------------------------------------  Fields  -----*/

   public int messageId;

/*-------------------------------------------------------  Methods  --------*/

   public boolean isDialogShowing()
      {
      return b0 != null && b0.isShowing();
      }

/*------------------------------------------------------  Overrides  -------*/

   @Override
   public View o(
      final LayoutInflater inflater,
      final ViewGroup container)
      {
      b0.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
      b0.setCancelable(false);
      b0.setCanceledOnTouchOutside(false);

      final View view =
         inflater.inflate(R.layout.waitpopup, container);
      view.setBackgroundResource(android.R.color.transparent);

      final TextView waitpopuptext = (TextView) view.findViewById(R.id.waitpopuptext);

      // messageId is looked up as a drawable name; for example, 42 looks for a drawable named
      // "42". getIdentifier returns 0 when none exists, and then the default wait message is
      // shown; otherwise messageId itself is translated.
      final String messageIdString = String.valueOf(messageId);

      final Resources resources = j().getResources();
      final String packageName = j().getPackageName();
      final int resourceId =
         resources.getIdentifier(
            messageIdString,
            "drawable",
            packageName
         );

      if (resourceId == 0)
         {
         waitpopuptext.setText(
            ((TabBarActivity)j()).getLocalization()
            .translate(R.string.PKHud_defaultWaitMessage)
         );
         }
      else
         {
         waitpopuptext.setText(
            ((TabBarActivity)j()).getLocalization().translate(messageId));
         }

      return view;
      }

   @Override
   public void t()
      {
      D = true;

      if (b0 != null)
         {
         // BackKeyListener swallows the back key so the popup stays open.
         b0.setOnKeyListener(new BackKeyListener());
         }
      }

   }
