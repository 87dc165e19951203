package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.c1_2;
import androidx.recyclerview.widget.f1_2;
import androidx.recyclerview.widget.n0_2;

import app.base.AppLog;

import de.soldavik.android.soldavik2go2016.layouts.ItinerariesRecyclerView;

/**
 * Adds space only below the last item, so that item can fill the frame.
 */
public final class ItineraryItemDecoration extends n0_2 {
	public final ItinerariesRecyclerView recyclerView;

	public ItineraryItemDecoration(ItinerariesRecyclerView itinerariesRecyclerView) {
		this.recyclerView = itinerariesRecyclerView;
	}

	@Override
	public final void a(Rect rect, View view, RecyclerView parent, c1_2 state) {
		f1_2 holder = RecyclerView.F(view);
		// Stays -1 when the holder or its owner is missing, so no offset is added.
		int position = -1;
		if (holder != null) {
			RecyclerView owner = holder.r;
			if (owner != null) {
				position = owner.D(holder);
			}
		}
		int b = state.b() - 1;
		if (b < 0 || position != b) {
			return;
		}
		// For example, a 1200 frame and a 400 item give an 800 bottom offset. A zero or negative
		// result adds nothing.
		int frameHeight = recyclerView.getFrameHeight() - view.getMeasuredHeight();
		if (frameHeight > 0) {
			rect.bottom = frameHeight;

			AppLog.logDebug(ItineraryItemDecoration.class.getName(), "getItemOffsets", "Set bottom padding of last itinerary to " + frameHeight, null);
		}
	}
}
