package app.itinerary.view;

import android.view.ViewTreeObserver;

/**
 * {@link ColumnTextSizeListener} adjusts the text size of the ticket column or the expense report
 * button of a {@link TrainItemView}.
 */
public final class ColumnTextSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * the index.
     */
    public final int index;

    /**
     * the owner.
     */
    public final TrainItemView owner;

    /**
     * {@link ColumnTextSizeListener} constructor.
     *
     * @param owner the owner.
     * @param index the index.
     */
    public ColumnTextSizeListener(final TrainItemView owner, final int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // Index 0 resizes the ticket's second column with 14. Any other value resizes the expense
        // report button text with 25.
        switch (index) {
            case 0:
                // Unit 0 is COMPLEX_UNIT_PX; the value from scaleTextSize is applied in pixels
                // after each global layout.
                owner.getTicketView().getSecondColumn().setTextSize(0,
                    BaseOrderFileView.scaleTextSize(owner.getTicketView().getSecondColumn(), 14));
                break;
            default:
                owner.getMapTableView().getExpenseReportButtonView().getButtonTextView().setTextSize(0,
                    BaseOrderFileView.scaleTextSize(owner.getMapTableView().getExpenseReportButtonView().getButtonTextView(), 25));
                break;
        }
    }

}
