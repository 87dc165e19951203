/*
 * Non-cancellable wait dialog whose text is chosen from messageId, which must be set before the
 * view is created. Once the fragment resumes, the back key is consumed through BackKeyListener.
 * isDialogShowing reports whether a dialog exists and is currently visible. The hosting activity
 * must be a TabBarActivity.
 */
package app.util;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

public final class WaitDialogFragment
   extends androidx.fragment.app.DialogFragment
   {

/*---------------------------------------------------------  Fields  -----*/

   public int messageId;

/*-------------------------------------------------------  Methods  --------*/

   public boolean isDialogShowing()
      {
      // getDialog can return null when no dialog exists, so it is checked before isShowing is
      // called.
      return getDialog() != null && getDialog().isShowing();
      }

/*------------------------------------------------------  Overrides  -------*/

   @Override
   public View onCreateView(
      final LayoutInflater inflater,
      final ViewGroup container,
      final Bundle savedInstanceState)
      {
      getDialog().getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
      getDialog().setCancelable(false);
      getDialog().setCanceledOnTouchOutside(false);

      final View view =
         inflater.inflate(R.layout.waitpopup, container);
      view.setBackgroundResource(android.R.color.transparent);

      final TextView waitpopuptext = (TextView) view.findViewById(R.id.waitpopuptext);

      final String messageIdString = String.valueOf(messageId);

      final Resources resources = requireActivity().getResources();
      final String packageName = requireActivity().getPackageName();
      // getIdentifier looks for a drawable whose name is the decimal text of messageId, for
      // example "17" for 17. It returns 0 when no such drawable exists, and that result selects
      // the default wait text.
      final int resourceId =
         resources.getIdentifier(
            messageIdString,
            "drawable",
            packageName
         );

      if (resourceId == 0)
         {
         waitpopuptext.setText(
            ((TabBarActivity)requireActivity()).getStrings()
            .getString(R.string.PKHud_defaultWaitMessage)
         );
         }
      else
         {
         // Otherwise messageId itself is used as the string id.
         waitpopuptext.setText(
            ((TabBarActivity)requireActivity()).getStrings().getString(messageId));
         }

      return view;
      }

   @Override
   public void onResume()
      {
      super.onResume();

      if (getDialog() != null)
         {
         // The listener is set in onResume, after the dialog exists, rather than while the view is
         // created.
         getDialog().setOnKeyListener(new BackKeyListener());
         }
      }

   }
