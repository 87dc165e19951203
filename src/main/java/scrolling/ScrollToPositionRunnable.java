package scrolling;

import androidx.recyclerview.widget.RecyclerView;

import app.base.AppLog;
import app.screens2.ItinerariesFragment;

/**
 * Posted by ItinerariesFragment.reload: scrolls the itinerary list smoothly to the item the adapter
 * reports as current, once the list has been laid out.
 */
public final class ScrollToPositionRunnable implements Runnable {
    public final ItinerariesFragment fragment;
    public final RecyclerView recyclerView;
    public final RecyclerView.SmoothScroller smoothScroller;
    public final int position;

    public ScrollToPositionRunnable(ItinerariesFragment fragment, RecyclerView recyclerView, RecyclerView.SmoothScroller smoothScroller, int position) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.smoothScroller = smoothScroller;
        this.position = position;
    }

    @Override
    public void run() {
        // The scroller already carries the target position.
        recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
        AppLog.logDebug(ItinerariesFragment.class.getName(), "scrollToClosestItinerary", "Scrolled to itinerary at position " + position, null);
    }
}
