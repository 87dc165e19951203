/*
 * Holds one PIN timeout row and lazily finds and caches its CheckedTextView; the adapter takes its
 * resources from the stored PinTimeoutRecyclerView.
 */
package app.ui;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.layouts.PinTimeoutRecyclerView;

public final class PinViewHolder
		extends RecyclerView.ViewHolder {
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
