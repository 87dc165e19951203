/*
 * Adds bottom space under the last itinerary only, so that the item plus the space fills the frame
 * height of the ItinerariesRecyclerView.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.base.AppLog;

import de.soldavik.android.soldavik2go2016.layouts.ItinerariesRecyclerView;

public final class ItineraryItemDecoration extends RecyclerView.ItemDecoration {
	public final ItinerariesRecyclerView recyclerView;

	public ItineraryItemDecoration(ItinerariesRecyclerView itinerariesRecyclerView) {
		this.recyclerView = itinerariesRecyclerView;
	}

	@Override
	public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
		RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
		int position = -1;
		if (holder != null) {
			position = holder.getAbsoluteAdapterPosition();
		}
		int b = state.getItemCount() - 1;
		// Skips when the list is empty (b is -1) or the view is not the last item; a view with no
		// holder gets position -1 and is skipped too.
		if (b < 0 || position != b) {
			return;
		}
		// E.g. a frame of 1000 and an item of 300 give a bottom offset of 700; items at least as
		// tall as the frame get none.
		int frameHeight = recyclerView.getFrameHeight() - view.getMeasuredHeight();
		if (frameHeight > 0) {
			rect.bottom = frameHeight;

			AppLog.logDebug(ItineraryItemDecoration.class.getName(), "getItemOffsets", "Set bottom padding of last itinerary to " + frameHeight, null);
		}
	}
}
