/*
 * Handles the buttons of the emergency dialog built by CallButtonClickListener. Kind 0 runs the
 * emergency path, and any other kind dismisses the dialog and phones the item's subtitle number
 * through TabBarActivity.startCall. The emergency path needs a known location. With one, it may
 * call a server URL templated from the item's summary, then either opens the SMS composer with a
 * templated body or falls back to the phone call. Without a location it shows an alert and starts
 * nothing.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.View;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.base.AppLog;
import app.dialog.AppAlertDialog;
import app.images.ItemDetails;
import app.util.AppUtils;
import app.util.ServerConnection;

import net.jalvovia.ApiException;

import java.io.IOException;

public final class ActionClickListener
		implements View.OnClickListener {
	public final int kind;
	public final CallButtonClickListener owner;
	/**
	 * The dialog that owns the clicked button; each branch dismisses it first.
	 */
	public final AppAlertDialog dialog;

	public ActionClickListener(CallButtonClickListener callButtonClickListener, AppAlertDialog dialog, int kind) {
		this.kind = kind;
		this.owner = callButtonClickListener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		int kind = this.kind;
		CallButtonClickListener owner = this.owner;
		AppAlertDialog dialog = this.dialog;
		switch (kind) {
			case 0:
				dialog.dismiss();
				PassengerViewHolder holder = owner.holder;
				TabBarActivity activity1 = (TabBarActivity)holder.recyclerView.getContext();
				ItemDetails item = holder.item;
				// Set before any branch, so the activity holds the number even when the SMS or
				// error path is taken.
				activity1.callNumber = item.subtitle;
				Location location = AppUtils.getApp(activity1).location;
				if (location != null) {
					String loginName = AppUtils.getLoginData(activity1).username;
					// A "!" in the login name marks a suffix that is cut off before the name goes
					// into templates, e.g. "user!x" becomes "user".
					if (!AppUtils.isStringEmpty(loginName) && loginName.contains("!")) {
						AppLog.logInfo(activity1.getClass().getName(), "handleEmergencyProcess(ContactData)", "Admin override removed. Original login name: ".concat(loginName), null);
						loginName = loginName.substring(0, loginName.indexOf("!"));
					}
					if (AppUtils.isNetworkAvailable(activity1)) {
						if (item.summary != null && item.summary.length() > 0) {
							// Fills the {{username}}, {{latitude}} and {{longitude}} placeholders
							// and blanks {{message}}; a failed request is only logged and does not
							// stop the SMS or call step.
							String replace = item.summary.replace("{{username}}", loginName).replace("{{latitude}}", String.valueOf(location.getLatitude())).replace("{{longitude}}", String.valueOf(location.getLongitude())).replace("{{message}}", "");
							ServerConnection serverConnection = new ServerConnection(activity1);
							try {
								serverConnection.getContentStream(Uri.parse(replace).buildUpon().build().toString(), 2);
							} catch (IOException e) {
								AppLog.logError(activity1.getClass().getName(), "handleEmergencyProcess(ContactData)", "Response failed with exception.", e);
							} catch (ApiException e1) {
								AppLog.logError(activity1.getClass().getName(), "handleEmergencyProcess(ContactData)", "Acme exception thrown with message: " + e1.getMessage(), e1);
							}
						}
					}
					// SMS is used only when both the recipient (value) and the body template
					// (code) are non-empty; otherwise control falls through to the call.
					if (item.value != null && item.value.length() > 0) {
						if (item.code != null && item.code.length() > 0) {
							String replace2 = item.code.replace("{{latitude}}", String.valueOf(location.getLatitude())).replace("{{longitude}}", String.valueOf(location.getLongitude())).replace("{{username}}", loginName);
							Intent intent = new Intent("android.intent.action.VIEW");
							intent.setData(Uri.parse("smsto:"));
							intent.setType("vnd.android-dir/mms-sms");
							intent.putExtra("address", item.value);
							intent.putExtra("sms_body", replace2);
							activity1.callNumber = item.subtitle;
							try {
								// Returns after starting the SMS activity, or after failing to
								// find one, so no call is placed on this path; request code 6
								// comes back in the activity's result callback.
								activity1.startActivityForResult(intent, 6);
								AppLog.logInfo(activity1.getClass().getName(), "handleEmergencyProcess", "Finished sending SMS.", null);
								return;
							} catch (ActivityNotFoundException e2) {
								AppLog.logInfo(activity1.getClass().getName(), "handleEmergencyProcess", "SMS failed, please try again later.", null);
								return;
							}
						}
					}
					activity1.callNumber = item.subtitle;
					activity1.startCall();
				} else {
					String message = activity1.getStrings().getString(R.string.ONContact_UpdateLocationErrorAlertMessage);
					String buttonText = activity1.getStrings().getString(R.string.ONContact_UpdateLocationErrorAlertButton);
					// A single-button alert; nothing is sent or called until a location is
					// available.
					AppAlertDialog loc = new AppAlertDialog(activity1, true, message, null, null, null, buttonText);
					loc.setCancelListener(new androidx.appcompat.widget.c_2(4, activity1, loc));
					loc.showAndRegister();
				}
				return;
		    default:
				dialog.dismiss();
				((TabBarActivity)owner.holder.recyclerView.getContext()).callNumber = owner.holder.item.subtitle;
				((TabBarActivity)owner.holder.recyclerView.getContext()).startCall();
				return;
		}
	}
}
