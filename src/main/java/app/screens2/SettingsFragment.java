/*
 * Builds the settings screen: onCreateView inflates a scroll view, fills its labels through
 * bindSettingsText, and wires each row, switch and button to a listener that receives this
 * fragment and an index. Switch states come from private shared preferences. Two optional
 * sections, scanner agreements and location tracking, are shown or hidden by app configuration and
 * stored flags. reload only re-runs bindSettingsText on the current view, so labels and the
 * timeout detail refresh without rebuilding listeners or switch states.
 */
package app.screens2;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.dialog.AppAlertDialog;
import app.screens.ActionClickListener;
import app.util.AppUtils;
import app.util.ButtonTouchListener2;

import java.util.ArrayList;

public final class SettingsFragment extends BaseFragment {
   public static final int DEFAULT_FLAG;

   static {
      DEFAULT_FLAG = 0;
   }

   @Override
   public final void reload() {
      // getView returns the root built in onCreateView, an inflated ScrollView, so the cast holds
      // once the view exists; before then getView is null.
      this.bindSettingsText((ScrollView)this.getView());
   }

   /**
    * Sets every row label from the activity's string source and shows the stored PIN timeout as
    * its readable entry. It takes the view as a parameter so onCreateView can call it before the
    * fragment's view is attached.
    */
   public final void bindSettingsText(ScrollView view) {
      TextView textView = (TextView)view.findViewById(R.id.pintimeout_text);
      textView.setText(((TabBarActivity)this.getActivity()).getStrings().getString(R.string.settings_pinTimeOutTitle));
      Context appContext = this.getActivity().getApplicationContext();
      ArrayList sensitiveParams = AppUtils.sensitiveParamNames;
      // The timeout is stored as a string under pin_check_timeout and defaults to "10" when it was
      // never set.
      String timeout = PreferenceManager.getDefaultSharedPreferences(appContext.getApplicationContext()).getString("pin_check_timeout", "10");
      // entries and values are parallel arrays, so the label for values[i] is entries[i]. Both
      // must keep the same order and length even though they are read from different resource
      // sources.
      String[] entries = ((Resources)((TabBarActivity)this.getActivity()).getStrings().e).getStringArray(R.array.PinCheckTimeoutEntries);
      String[] values = this.getActivity().getResources().getStringArray(R.array.PinCheckTimeoutValues);

      // Example: if stored "10" matches the value at index i, the detail shows entries[i]; if
      // nothing matches, the detail text keeps whatever it had.
      for(int index = 0; index < values.length; ++index) {
         if(values[index].equalsIgnoreCase(timeout)) {
            textView = (TextView)view.findViewById(R.id.pintimeout_detail);
            textView.setText(entries[index]);
            break;
         }
      }

      ((TextView)view.findViewById(R.id.pinchange_text)).setText(((TabBarActivity)this.getActivity()).getStrings().getString(R.string.settings_appPinTitle));
      ((SwitchCompat)view.findViewById(R.id.slidebutton)).setText(((TabBarActivity)this.getActivity()).getStrings().getString(R.string.settings_touchidtitle));
      ((TextView)view.findViewById(R.id.journey_time_frame_text)).setText(((TabBarActivity)this.getActivity()).getStrings().getString(R.string.settings_journeyTimeFrameTitle));
      ((TextView)view.findViewById(R.id.useraccountitem)).setText(((TabBarActivity)this.getActivity()).getStrings().getString(R.string.Account_Title));
      ((Button)view.findViewById(R.id.logoutbutton)).setText(((TabBarActivity)this.getActivity()).getStrings().getString(R.string.performSignoutButton));
      ((TextView)view.findViewById(R.id.useraccountdetail)).setText(((TabBarActivity)this.getActivity()).getStrings().getString(R.string.userAccountFooter));
      ((TextView)view.findViewById(R.id.imprint_text)).setText(((TabBarActivity)this.getActivity()).getStrings().getString(R.string.settings_imprintTitle));
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.setNavigationVisibility(true, true);
      this.getActivity().setTitle(((TabBarActivity)this.getActivity()).getStrings().getString(R.string.Settings_Title));
      ((TabBarActivity)this.getActivity()).hideNavigationButtons();
      ((TabBarActivity)this.getActivity()).updateTabs();
      // The layout root must be a ScrollView, because both bindSettingsText and reload cast to it.
      ScrollView rootView = (ScrollView)inflater.inflate(R.layout.settings_activity_view, container, false);
      this.bindSettingsText(rootView);
      // Each tappable row gets its own ProfileClickListener with a distinct index: 0 to 3 here and
      // 4 for the logout button, all sharing this fragment.
      ProfileClickListener clickListener = new ProfileClickListener(this, 0);
      rootView.findViewById(R.id.pinchange_item).setOnClickListener(clickListener);
      clickListener = new ProfileClickListener(this, 1);
      rootView.findViewById(R.id.pintimeout_item).setOnClickListener(clickListener);
      clickListener = new ProfileClickListener(this, 2);
      rootView.findViewById(R.id.imprintitem).setOnClickListener(clickListener);
      clickListener = new ProfileClickListener(this, 3);
      rootView.findViewById(R.id.journey_time_frame).setOnClickListener(clickListener);
      SwitchCompat touchIdSwitch = (SwitchCompat)rootView.findViewById(R.id.slidebutton);
      // The listener is attached before setChecked, so restoring a stored true value changes the
      // state and reaches ToggleListener too.
      ToggleListener touchIdListener = new ToggleListener(this, 0);
      touchIdSwitch.setOnCheckedChangeListener(touchIdListener);
      // Without fingerprint support the switch is forced off and disabled, whatever the stored
      // touchIDUse flag says. Otherwise it reflects that flag, which defaults to false.
      if(((TabBarActivity)this.getActivity()).isFingerprintAvailable()) {
         Context context = this.getActivity();
         ArrayList sensitiveParams = AppUtils.sensitiveParamNames;
         touchIdSwitch.setChecked(context.getSharedPreferences("touchIDUseSharedPreferences", Context.MODE_PRIVATE).getBoolean("touchIDUse", false));
         touchIdSwitch.setClickable(true);
         touchIdSwitch.setEnabled(true);
      } else {
         touchIdSwitch.setChecked(false);
         touchIdSwitch.setClickable(false);
         touchIdSwitch.setEnabled(false);
      }

      Button logoutButton = (Button)rootView.findViewById(R.id.logoutbutton);
      logoutButton.setBackgroundColor(AppUtils.getSoldavikButtonColor(this.getActivity()));
      ButtonTouchListener2 touchListener = new ButtonTouchListener2();
      logoutButton.setOnTouchListener(touchListener);
      logoutButton.setOnClickListener(new ProfileClickListener(this, 4));
      this.setImage((ImageView)rootView.findViewById(R.id.imageView1), "imprint_logo");
      LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.scanner_agreements_reset_layout);
      // The scanner agreements section exists only when a barcode type is configured and full
      // integration is off. Otherwise it is hidden with GONE.
      if(!AppUtils.isStringEmpty(AppUtils.getBarCodeType(this.getActivity())) && !AppUtils.isCirculaFullIntegration(this.getActivity())) {
         layout.setVisibility(View.VISIBLE);
         SwitchCompat agreementsSwitch = (SwitchCompat)rootView.findViewById(R.id.scanner_agreements_switch);
         agreementsSwitch.setText(((TabBarActivity)this.getActivity()).getStrings().getString(R.string.ScannerShowAgreementsExplaination));
         ToggleListener agreementsListener = new ToggleListener(this, 1);
         agreementsSwitch.setOnCheckedChangeListener(agreementsListener);
         boolean showAgreements;
         // The switch shows the inverse of the stored flag: scannerAgreements true leaves the
         // switch off, and false or unset turns it on.
         if(this.getActivity().getSharedPreferences("scannerAgreementsSharedPreferences", Context.MODE_PRIVATE).getBoolean("scannerAgreements", false)) {
            showAgreements = false;
         } else {
            showAgreements = true;
         }

         agreementsSwitch.setChecked(showAgreements);
         agreementsSwitch.setClickable(true);
         agreementsSwitch.setEnabled(true);
      } else {
         layout.setVisibility(View.GONE);
      }

      layout = (LinearLayout)rootView.findViewById(R.id.location_tracking_layout);
      // The location tracking section appears only when emergencyTracking is true in its
      // preferences. Otherwise the layout is hidden with GONE and no dialog is created.
      if(this.getActivity().getSharedPreferences("locationTrackingSharedPreferences", Context.MODE_PRIVATE).getBoolean("emergencyTracking", false)) {
         String header = ((TabBarActivity)this.getActivity()).getStrings().getString(R.string.Disclaimer_header);
         String text = ((TabBarActivity)this.getActivity()).getStrings().getString(R.string.Disclaimer_text_location_services);
         String okLabel = ((TabBarActivity)this.getActivity()).getStrings().getString(R.string.button_ok);
         // The disclaimer dialog is built here but not shown; it is handed to
         // LocationToggleListener together with this fragment.
         AppAlertDialog disclaimerDialog = new AppAlertDialog(this.getActivity(), true, header, text, (String)null, (String)null, okLabel);
         disclaimerDialog.setCancelListener(new androidx.appcompat.widget.c_2(17, this, disclaimerDialog));
         layout.setVisibility(View.VISIBLE);
         SwitchCompat trackingSwitch = (SwitchCompat)rootView.findViewById(R.id.location_tracking_switch);
         trackingSwitch.setText(((TabBarActivity)this.getActivity()).getStrings().getString(R.string.setttings_locationTracking));
         LocationToggleListener trackingListener = new LocationToggleListener(this, disclaimerDialog);
         trackingSwitch.setOnCheckedChangeListener(trackingListener);
         boolean tracking = AppUtils.isLocationTracking(this.getActivity());
         // This is set after the listener is attached, so a true value from isLocationTracking
         // reaches LocationToggleListener as a state change.
         trackingSwitch.setChecked(tracking);
         trackingSwitch.setClickable(true);
         trackingSwitch.setEnabled(true);
      } else {
         layout.setVisibility(View.GONE);
      }

      RelativeLayout privacyItem = (RelativeLayout)rootView.findViewById(R.id.privacyPolicyItem);
      ((TextView)privacyItem.findViewById(R.id.privacyPolicyTextView)).setText(((TabBarActivity)this.getActivity()).getStrings().getString(R.string.privacy_policy_label));
      // The privacy row uses ActionClickListener with index 2, a different listener class from the
      // ProfileClickListener rows.
      ActionClickListener privacyListener = new ActionClickListener(this, 2);
      privacyItem.setOnClickListener(privacyListener);
      return rootView;
   }
}
