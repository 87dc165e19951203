package app.itinerary.view;

import android.view.ViewTreeObserver;

/**
 * {@link HotelLabelSizeListener} adjusts the text size of the name label or the stay duration
 * of a {@link HotelItemView}.
 */
public final class HotelLabelSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * the index.
     */
    public final int index;

    /**
     * the owner.
     */
    public final HotelItemView owner;

    /**
     * {@link HotelLabelSizeListener} constructor.
     *
     * @param owner the owner.
     * @param index the index.
     */
    public HotelLabelSizeListener(final HotelItemView owner, final int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // Index 0 resizes the hotel name label. Any other value resizes the stay-duration text.
        switch (index) {
            case 0:
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled result is applied in pixels.
                // This runs on each global layout, after the label has been measured.
                owner.getHotelView().getNameLabel().setTextSize(0,
                    BaseOrderFileView.scaleTextSize(owner.getHotelView().getNameLabel(), 20));
                break;
            default:
                owner.getStayDurationView().getBookingNr().setTextSize(0,
                    BaseOrderFileView.scaleTextSize(owner.getStayDurationView().getBookingNr(), 20));
                break;
        }
    }

}
