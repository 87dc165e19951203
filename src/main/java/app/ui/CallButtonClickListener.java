package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.dialog.AppAlertDialog;
import app.images.ItemDetails;
import app.util.AppUtils;

import java.util.ArrayList;

public final class CallButtonClickListener
		implements View.OnClickListener {
	public final int kind;
	public final PassengerViewHolder holder;

	public CallButtonClickListener(PassengerViewHolder passengerViewHolder, int kind) {
		this.kind = kind;
		this.holder = passengerViewHolder;
	}

	@Override
	public final void onClick(View view) {
		int kind = this.kind;
		PassengerViewHolder holder = this.holder;
		switch (kind) {
			case 0:
				ItemDetails item = holder.item;
				if (item.selected) {
					Context context = holder.recyclerView.getContext();
					// Read at click time, so toggling the preference takes effect without
					// rebinding the row.
					SharedPreferences sharedPreferences = context.getSharedPreferences("locationTrackingSharedPreferences", Context.MODE_PRIVATE);
					ArrayList arrayList = AppUtils.sensitiveParamNames;
					boolean booleanValue = sharedPreferences.getBoolean("emergencyTracking", false);
					if (booleanValue) {
						String message = ((TabBarActivity)holder.recyclerView.getContext()).getStrings().getString(R.string.ONContact_EmergencyAlertMessage);
						String sendPosition = ((TabBarActivity)holder.recyclerView.getContext()).getStrings().getString(R.string.ONContact_EmergencyAlertSendPossition);
						String notSendPosition = ((TabBarActivity)holder.recyclerView.getContext()).getStrings().getString(R.string.ONContact_EmergencyAlertNotSendPossition);
						String cancelCall = ((TabBarActivity)holder.recyclerView.getContext()).getStrings().getString(R.string.ONContact_EmergencyAlertCancelCall);
						AppAlertDialog alertDialog = new AppAlertDialog(holder.recyclerView.getContext(), true, message, null, sendPosition, notSendPosition, cancelCall);
						// Kind 0 runs the emergency path with position sending; kind 1 only places
						// the call.
						ActionClickListener actionClickListener = new ActionClickListener(this, alertDialog, 0);
						ActionClickListener actionClickListener2 = new ActionClickListener(this, alertDialog, 1);
						alertDialog.setPositiveListener(actionClickListener);
						View view2 = alertDialog.negativeButton;
						// The negative button may be absent, in which case only the positive
						// listener is attached.
						if (view2 != null) {
							view2.setOnClickListener(actionClickListener2);
						}
						alertDialog.showAndRegister();
						return;
					}
				}
				((TabBarActivity)holder.recyclerView.getContext()).callNumber = holder.item.subtitle;
				((TabBarActivity)holder.recyclerView.getContext()).startCall();
				return;
		    default:
				String okText = ((TabBarActivity)holder.recyclerView.getContext()).getStrings().getString(R.string.button_ok);
				CallButtonClickListener callButtonClickListener = this;
				String prompt = ((TabBarActivity)holder.recyclerView.getContext()).getStrings().getString(R.string.iamfine_prompt);
				// A single-button prompt; its cancel listener is built from this handler and the
				// dialog.
				AppAlertDialog alertDialog2 = new AppAlertDialog(holder.recyclerView.getContext(), true, prompt, null, null, null, okText);
				alertDialog2.setCancelListener(new androidx.appcompat.widget.c_2(18, callButtonClickListener, alertDialog2));
				alertDialog2.showAndRegister();
				return;
		}
	}
}
