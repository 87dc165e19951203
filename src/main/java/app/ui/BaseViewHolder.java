/*
 * Base holder for the itinerary adapter's rows, which the adapter casts to before calling bind
 * with the row's ItemDetails.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.images.ItemDetails;

public abstract class BaseViewHolder
		extends RecyclerView.ViewHolder {
	public final View itemView;

	public BaseViewHolder(View view) {
		super(view);
		itemView = view;
	}

	public abstract void bind(ItemDetails itemDetails);
}
