/*
 * Resizes one text view of an ItineraryDetailView2 on each global layout pass, choosing the view
 * by the sizeKind given at construction. The new size comes from BaseOrderFileView.scaleTextSize,
 * called with 14 for the flight number and operating airline texts and 25 for the expense report
 * button text.
 */
package app.itinerary.view;

import android.util.TypedValue;
import android.view.ViewTreeObserver;

public final class TextSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * 0 selects the flight number, 1 the operating airline, and any other value the expense report
     * button text.
     */
    public final int sizeKind;
    public final ItineraryDetailView2 parent;

    public TextSizeLayoutListener(ItineraryDetailView2 parent, int sizeKind) {
        this.sizeKind = sizeKind;
        this.parent = parent;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.sizeKind) {
            case 0:
                this.parent.getFlightNrView().getFlightNr().setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseOrderFileView.scaleTextSize(this.parent.getFlightNrView().getFlightNr(), 14));
                break;
            case 1:
                this.parent.getFlightNrView().getOperatingAirline().setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseOrderFileView.scaleTextSize(this.parent.getFlightNrView().getOperatingAirline(), 14));
                break;
            default:
                this.parent.getMapTableView().getExpenseReportButtonView().getButtonTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseOrderFileView.scaleTextSize(this.parent.getMapTableView().getExpenseReportButtonView().getButtonTextView(), 25));
        }
    }
}
