package app.itinerary.view;

import android.view.ViewTreeObserver;

/**
 * {@link StationTextSizeListener} adjusts the text size of the station name or the expense report
 * button of an {@link ItineraryDetailView} car row.
 */
public final class StationTextSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * the index: 0 is the station name, any other value the expense report button text.
     */
    public final int index;

    /**
     * the owner.
     */
    public final ItineraryDetailView owner;

    public StationTextSizeListener(final ItineraryDetailView owner, final int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        switch (index) {
            case 0:
                // Unit 0 is COMPLEX_UNIT_PX, as scaleTextSize returns pixels.
                owner.getCarDetails().getStationName().setTextSize(0,
                    BaseOrderFileView.scaleTextSize(owner.getCarDetails().getStationName(), 20));
                break;
            default:
                owner.getMapTableView().getExpenseReportButtonView().getButtonTextView().setTextSize(0,
                    BaseOrderFileView.scaleTextSize(owner.getMapTableView().getExpenseReportButtonView().getButtonTextView(), 25));
                break;
        }
    }

}
