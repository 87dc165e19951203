package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.layouts.OrderInfoRecyclerView;

import app.images.ItemDetails;
import app.util.AppUtils;
import app.util.ButtonTouchListener2;

public final class PassengerViewHolder
		extends BaseViewHolder {
	public final OrderInfoRecyclerView recyclerView;
	public TextView nameView;
	public TextView callText;
	public TextView detailView;
	/**
	 * Read by the click listeners at click time, so it must be set before any button can be
	 * pressed.
	 */
	public ItemDetails item;
	public Button callButton;
	public Button iAmFineButton;

	public PassengerViewHolder(OrderInfoRecyclerView orderInfoRecyclerView, View view) {
		super(view);
		recyclerView = orderInfoRecyclerView;
	}

	@Override
	public final void bind(ItemDetails itemDetails) {
		ItemDetails itemDetails2 = itemDetails;

		View itemView = this.itemView;
		View nameLayout = itemView.findViewById(R.id.nameLayout);
		nameLayout.setBackgroundColor(AppUtils.getHeadColor(recyclerView.getContext()));
		item = itemDetails2;
		if (nameView == null) {
			nameView = (TextView)itemView.findViewById(R.id.name);
		}
		nameView.setText(item.title.trim());
		if (item.selected) {
			// Selected items show the emergency label instead of the phone number.
			getCallText().setText(((TabBarActivity)recyclerView.getContext()).getStrings().getString(R.string.ONContact_EmergencyButton));
		} else {
			getCallText().setText(item.subtitle.trim());
		}
		getDetailView().setText(item.description.trim());
		// Colour, touch and click listeners are set only on the first bind; later binds reuse
		// them.
		if (callButton == null) {
			callButton = (Button)itemView.findViewById(R.id.callButton);
			callButton.setBackgroundColor(AppUtils.getSoldavikButtonColor(recyclerView.getContext()));
			callButton.setOnTouchListener(new ButtonTouchListener2());
			callButton.setOnClickListener(new CallButtonClickListener(this, 0));
		}
		if (getCallText().getText().toString().trim().isEmpty()) {
			callButton.setVisibility(View.GONE);
		} else {
			callButton.setVisibility(View.VISIBLE);
		}
		if (iAmFineButton == null) {
			// Visibility and listener are decided from the item bound first; later binds of this
			// holder do not revisit them.
			iAmFineButton = (Button)itemView.findViewById(R.id.iAmFineButton);
			ItemDetails itemDetails3 = item;
			if (itemDetails3.selected) {
				Context context = recyclerView.getContext();
				SharedPreferences sharedPreferences = context.getSharedPreferences("locationTrackingSharedPreferences", Context.MODE_PRIVATE);
				boolean booleanValue = sharedPreferences.getBoolean("emergencyTracking", false);
				if (booleanValue) {
					iAmFineButton.setVisibility(View.VISIBLE);
					iAmFineButton.setBackgroundColor(AppUtils.getSoldavikButtonColor(recyclerView.getContext()));
					iAmFineButton.setOnTouchListener(new ButtonTouchListener2());
					iAmFineButton.setOnClickListener(new CallButtonClickListener(this, 1));
				} else {
					iAmFineButton.setVisibility(View.GONE);
				}
			} else {
				iAmFineButton.setVisibility(View.GONE);
			}
		}
		if (getDetailView().getText().toString().trim().isEmpty()) {
			getDetailView().setVisibility(View.GONE);
		} else {
			getDetailView().setVisibility(View.VISIBLE);
		}
		if (getCallText().getText().toString().trim().isEmpty()) {
			getCallText().setVisibility(View.GONE);
		}
	}

	public final TextView getDetailView() {
		if (detailView == null) {
			detailView = (TextView)itemView.findViewById(R.id.detail);
		}
		return detailView;
	}

	public final TextView getCallText() {
		if (callText == null) {
			// Uses the same view id as callButton, so the call text is the button's own label.
			callText = (TextView)itemView.findViewById(R.id.callButton);
		}
		return callText;
	}
}
