/*
 * Shows the PIN entry screen and acts on the entered PIN according to pinMode. Mode 1 sets up a
 * first PIN and stores the credentials in savedPin. Mode 2 changes the PIN under the existing
 * login. Mode 3 unlocks the app and may also offer fingerprint authentication. onCreateView builds
 * the view and wires the PIN input listener. The static helpers onPinEntered, verifyPin and
 * resetApp take the fragment as an argument and act through its activity. pinMode, and for mode 1
 * savedPin, must be set before the view is created; onPause cancels any fingerprint request that
 * onCreateView started.
 */
package app.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.b_2;
import androidx.appcompat.widget.c_2;

import com.google.android.gms.internal.measurement.l3_2;

import app.login.Credentials;
import app.login.LoginDatabaseHelper;
import app.login.LoginStore;
import app.screens2.BaseFragment;
import app.util.AppUtils;
import app.util.FingerprintAuthCallback;
import app.util.InternalFileStorage;
import app.util.TaggedValue;
import app.compat2.SystemServiceCompat;
import app.dialog.AppAlertDialog;
import compat.DrawableLoader;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.widget.PinEditText;

public final class PinFragment extends BaseFragment {
	
	/**
	 * The entered PIN, which onPinEntered passes to setCompanyId in modes 1 and 2.
	 */
	public String pin;
	/**
	 * 1 is first setup, 2 is change and 3 is unlock; other values get no explanation text and
	 * hidden navigation.
	 */
	public int pinMode;
	public int failCount = 0;
	public boolean pinSet = false;
	public Credentials savedPin;
	public PinEditText pinInput;
	public FingerprintAuthCallback fingerprintAuth;
	public boolean touchIdEnabled = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the change mode shows a back button; every other mode hides the back and action
		// buttons, so the screen offers no way back.
		if (this.pinMode != 2) {
			setNavigationVisibility(false, false);
			((TabBarActivity) getActivity()).hideBackButton();
			((TabBarActivity) getActivity()).hideActionButton();
		} else {
			setNavigationVisibility(true, false);
			((TabBarActivity) getActivity()).hideActionButton();
			((TabBarActivity) getActivity()).setBackButtonText(((TabBarActivity) getActivity()).getStrings().getString(R.string.button_back));
			((TabBarActivity) getActivity()).getLeftTextButton().setOnClickListener(new b_2(13, this));
		}
		final LinearLayout pinWindow = (LinearLayout) inflater.inflate(
				R.layout.pin_view, container, false);
		setImage(pinWindow.findViewById(R.id.imageView1), "login_logo");
		setBackgroundImage(pinWindow);
		if (this.pinMode == 1) {
			TextView pinExplanationText = (TextView) pinWindow
					.findViewById(R.id.explanationtext);
			pinExplanationText.setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.ONPasswordSetupViewController_explanationFirstEntry));
		} else if (pinMode == 2) {
			TextView pinExplanationText = (TextView) pinWindow
					.findViewById(R.id.explanationtext);
			pinExplanationText.setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.pinChange_ExplanationNewEntryFirstStep));
		} else if (pinMode == 3) {
			TextView pinExplanationText = (TextView) pinWindow
					.findViewById(R.id.explanationtext);
			pinExplanationText.setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.appUnlock_explainationPinEntry));
		}
		AppUtils.setHeadingAccessibility(pinWindow
				.findViewById(R.id.explanationtext));
		pinInput = (PinEditText) pinWindow.findViewById(R.id.inputpinview);
		pinInput
				.setListener(new l3_2(this, pinWindow, 26));
		// Focus goes to the first digit field, and a task is posted to the UI thread so it runs
		// after this method returns.
		pinInput.firstDigit.setFocusableInTouchMode(true); 
		pinInput.firstDigit.requestFocus(); 
		pinInput.firstDigit.postDelayed(new androidx.activity.b_2(19, pinInput), 0L);
		// The PIN is cleared only on a fresh creation, not when the fragment is rebuilt from saved
		// state.
		if (savedInstanceState == null) {
			pinInput.clearPin();
		}
		// check for TouchID functionality
		if (((TabBarActivity) getActivity()).isFingerprintAvailable() && this.pinMode == 3
				&& getActivity().getSharedPreferences("touchIDUseSharedPreferences", Context.MODE_PRIVATE).getBoolean("touchIDUse", false)) {
			// touchID available and enabled
			String touchIDTitle = ((TabBarActivity) getActivity()).getStrings().getString(R.string.onkeychainwrapper_touchidpromptTitle);
			String touchIDText = ((TabBarActivity) getActivity()).getStrings().getString(R.string.onkeychainwrapper_touchidprompt);
			String cancelText = ((TabBarActivity) getActivity()).getStrings().getString(R.string.button_abort);
			// Fingerprint unlock is offered only in mode 3, on a device with fingerprint support,
			// and only when the touchIDUse preference, default false, is on. The dialog carries
			// only a cancel button.
			AppAlertDialog dialog = new AppAlertDialog(getActivity(),false,touchIDTitle, touchIDText, null, null, cancelText);
			Drawable d = getResources().getDrawable(R.drawable.icon_touchid);
			// mutate() gives this drawable its own state, so the red tint does not spread to other
			// users of the same icon resource.
			d.mutate().setColorFilter(getActivity().getResources().getColor(R.color.primary_red), PorterDuff.Mode.MULTIPLY);
			ImageView imageView = dialog.alertImage;
			if (imageView != null) {
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageDrawable(d);
			}
			dialog.setCancelListener(new c_2(12, this, dialog));
			dialog.showAndRegister();
			
			this.fingerprintAuth = new FingerprintAuthCallback(getActivity(), dialog);
			FingerprintManager manager = ((TabBarActivity) getActivity()).fingerprintManager;
			// A fresh CancellationSignal is stored before authenticating so that onPause can
			// cancel this request.
			this.fingerprintAuth.cancellationSignal = new CancellationSignal();
			// authenticate only when the fingerprint permission is granted
			if (DrawableLoader.checkPermission(this.fingerprintAuth.context, "android.permission.USE_FINGERPRINT") == 0) {
				// When the permission check fails, no authentication starts, but the dialog stays
				// shown with its cancel button.
				SystemServiceCompat.authenticateFingerprint(manager, this.fingerprintAuth.cancellationSignal, this.fingerprintAuth);
			}
		}
		return pinWindow;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// fingerprintAuth is set only when the fingerprint prompt was started, so other modes skip
		// this; cancelling stops the pending authentication when the screen is paused.
		if (this.fingerprintAuth != null) {
			this.fingerprintAuth.cancellationSignal.cancel();
		}
	}

	
	/**
	 * Runs once a full PIN has been entered. Mode 2 rewrites the login under the new PIN, the
	 * keyboard is then hidden, and mode 1 stores the first PIN and credentials. Every mode ends by
	 * telling the activity which mode finished.
	 */
	public static void onPinEntered(PinFragment pinFragment) {
		if (pinFragment.pinMode == 2) {
			// The login is read before setCompanyId replaces the PIN and is written back after it,
			// so the saved login follows the new PIN.
			Credentials loginData = AppUtils.getLoginData(pinFragment.getActivity());
			// set new pin
			AppUtils.setCompanyId(pinFragment.getActivity(), pinFragment.pin);
			// save new login with new pin
			AppUtils.saveLogin(pinFragment.getActivity(), loginData);
			AppUtils.getApp(pinFragment.getActivity()).lastUsed = 0L;
			((TabBarActivity) pinFragment.getActivity()).onPinChanged(); 
		}
		// close soft keyboard
		InputMethodManager imm = (InputMethodManager) pinFragment.getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// getView() must not be null, so this may only run while the fragment's view exists.
		imm.hideSoftInputFromWindow(pinFragment.getView().getWindowToken(), 0);
		// Mode 1 stores the credentials held in savedPin, which must be set before the PIN is
		// entered, and announces the new settings as a log-in with a PIN defined does.
		if (pinFragment.pinMode == 1) {
			AppUtils.setCompanyId(pinFragment.getActivity(), pinFragment.pin);
			AppUtils.setPinCodeDefined(pinFragment.getActivity(), true);
			AppUtils.saveLogin(pinFragment.getActivity(), pinFragment.savedPin);
			AppUtils.getApp(pinFragment.getActivity()).lastUsed = 0L;
			pinFragment.getActivity().sendBroadcast(new Intent("de.soldavik.android.soldavik2go.SETTINGS_CHANGED"));
		}
		((TabBarActivity) pinFragment.getActivity()).onPinEntryFinished(pinFragment.pinMode);
	}
	
	/**
	 * Opens a LoginStore, checks the PIN and closes the store. checkPin's result is returned
	 * whatever the database version is. When the version read after the check is not 8, the app's
	 * files directory is deleted before returning.
	 */
	public static boolean verifyPin(PinFragment pinFragment, String pin, Activity activity) {
		final LoginStore store = new LoginStore(activity);
		store.open();
		store.dbVersion = store.getDbVersion();
		final boolean ok = store.checkPin(pin);
		final int dbVersion = store.getDbVersion();
		final String databaseName = "soldavik2go.db";
		// stored files of another database version are discarded
		if (dbVersion != 8) {
			InternalFileStorage.deleteDirectory(activity.getFilesDir());
		}
		store.close();
		return ok;
	}
	
	/**
	 * Clears the PIN and the PIN-defined flag, wipes app data, locks the tabs and shows the login
	 * screen. The reset alert is stored on the activity before closeSession and showLoginScreen
	 * run, so it is already in place when the login screen is shown.
	 */
	public static void resetApp(PinFragment pinFragment) {
		AppUtils.setCompanyId(pinFragment.getActivity(), "");
		AppUtils.setPinCodeDefined(pinFragment.getActivity(), false);
		AppUtils.resetAppData(pinFragment.getActivity());
		// SOFT_INPUT_STATE_UNCHANGED leaves the keyboard state as it is when this window next
		// gains focus.
		pinFragment.getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		((TabBarActivity) pinFragment.getActivity()).tabsUnlocked = false;
		((TabBarActivity) pinFragment.getActivity()).pendingError = new TaggedValue(((TabBarActivity) pinFragment.getActivity()).getStrings().getString(R.string.appResetAlertTitle), R.string.appResetAlertText);
		((TabBarActivity) pinFragment.getActivity()).closeSession(false);
		((TabBarActivity) pinFragment.getActivity()).showLoginScreen(true);
	}
}
