package app.itinerary.view;

import android.view.ViewTreeObserver;

/**
 * {@link DetailTextSizeListener} adjusts the text size of the details label and the date lines
 * of an {@link ItineraryDetailView}.
 */
public final class DetailTextSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * the index.
     */
    public final int index;

    /**
     * the owner.
     */
    public final ItineraryDetailView owner;

    /**
     * {@link DetailTextSizeListener} constructor.
     *
     * @param owner the owner.
     * @param index the index.
     */
    public DetailTextSizeListener(final ItineraryDetailView owner, final int index) {
        // Index selects the label: 0 is the park place details, 1 the first date line, and
        // anything else the second date line.
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        switch (index) {
            case 0:
                // Unit 0 is COMPLEX_UNIT_PX, so the scaled size is in pixels. This runs after
                // layout so the label's measured size is available.
                owner.getParkPlaceView().getDetailsLabel().setTextSize(0,
                    BaseOrderFileView.scaleTextSize(owner.getParkPlaceView().getDetailsLabel(), 20));
                break;
            case 1:
                owner.getDateTimeView().getFirstLineDesc().setTextSize(0,
                    BaseOrderFileView.scaleTextSize(owner.getDateTimeView().getFirstLineDesc(), 20));
                break;
            default:
                owner.getDateTimeView().getSecondLineDesc().setTextSize(0,
                    BaseOrderFileView.scaleTextSize(owner.getDateTimeView().getSecondLineDesc(), 20));
                break;
        }
    }

}
