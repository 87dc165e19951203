package app.ui;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.f1_2;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.layouts.PinTimeoutRecyclerView;

/**
 * The checked view is looked up once on first access and then cached for the holder's lifetime.
 */
public final class PinViewHolder
		extends f1_2 {
	public final PinTimeoutRecyclerView recyclerView;
	public final View itemView;
	public CheckedTextView checkedView;

	public PinViewHolder(PinTimeoutRecyclerView pinTimeoutRecyclerView, View view) {
		super(view);
		recyclerView = pinTimeoutRecyclerView;
		itemView = view;
	}

	public final CheckedTextView getCheckedView() {
		if (checkedView == null) {
			checkedView = (CheckedTextView)itemView.findViewById(R.id.checkedTextView);
		}
		return checkedView;
	}
}
