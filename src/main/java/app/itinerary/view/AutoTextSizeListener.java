/*
 * Rescales the text of one label in an ItineraryDetailView2 hotel row each time the view tree
 * reports a layout pass while this listener is registered. The iterator picks the label,
 * BaseOrderFileView.scaleTextSize computes the size from that label and a base value, and the
 * result is applied in pixels.
 */
package app.itinerary.view;

import android.util.TypedValue;
import android.view.ViewTreeObserver;

public final class AutoTextSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

  /**
   * Picks the label to rescale: 0 is the hotel name, 1 the stay duration, 2 the room type, 3
   * breakfast and 4 opening hours. Any other value, such as the 5 the hotel branch passes, falls
   * to the expense report button text.
   */
  public final int iterator;

  public final ItineraryDetailView2 owner;

  public AutoTextSizeListener(ItineraryDetailView2 owner, int iterator) {
    super();
    this.iterator = iterator;
    this.owner = owner;
  }

  @Override
  public void onGlobalLayout() {

    switch (iterator) {

      case (0): {
        // The value from scaleTextSize is set with COMPLEX_UNIT_PX, so it is taken as raw pixels.
        // The name, stay, room and breakfast labels pass 20; opening hours and the expense button
        // pass 25.
        owner.getHotelView().getNameLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX,
            BaseOrderFileView.scaleTextSize(owner.getHotelView().getNameLabel(), 20));
        break;
      }
      case (1): {
        owner.getStayDurationView().getBookingNr().setTextSize(TypedValue.COMPLEX_UNIT_PX,
            BaseOrderFileView.scaleTextSize(owner.getStayDurationView().getBookingNr(), 20));
        break;
      }
      case (2): {
        owner.getRoomTypeView().getBookingNr().setTextSize(TypedValue.COMPLEX_UNIT_PX,
            BaseOrderFileView.scaleTextSize(owner.getRoomTypeView().getBookingNr(), 20));
        break;
      }
      case (3): {
        owner.getBreakfastView().getBookingNr().setTextSize(TypedValue.COMPLEX_UNIT_PX,
            BaseOrderFileView.scaleTextSize(owner.getBreakfastView().getBookingNr(), 20));
        break;
      }
      case (4): {
        owner.getOpeningHoursView().getFirstLine().setTextSize(TypedValue.COMPLEX_UNIT_PX,
            BaseOrderFileView.scaleTextSize(owner.getOpeningHoursView().getFirstLine(), 25));
        break;
      }
      // Expense Report
      default: {
        owner.getMapTableView().getExpenseReportButtonView().getButtonTextView()
              .setTextSize(TypedValue.COMPLEX_UNIT_PX,
                  BaseOrderFileView.scaleTextSize(owner.getMapTableView().getExpenseReportButtonView().getButtonTextView(), 25));
        break;
      }

    }

  }

}
