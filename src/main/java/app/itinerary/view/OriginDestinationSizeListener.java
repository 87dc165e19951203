/*
 * Keeps a route's origin and destination labels at one shared text size. After each layout pass,
 * the listener for one label stores that label's scaled size on the SummaryViewHolder and applies
 * the larger of the two stored sizes to both labels. Index 0 handles the origin and index 1 the
 * destination. Any other index rescales the detail column from a base of 14.
 */
package app.itinerary.view;

import android.util.TypedValue;
import android.view.ViewTreeObserver;

/**
 * {@link OriginDestinationSizeListener} adjusts the text size of the origin and destination
 * or the detail column of a {@link SummaryViewHolder}.
 */
public final class OriginDestinationSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * the index.
     */
    public final int index;

    /**
     * the owner.
     */
    public final SummaryViewHolder owner;

    /**
     * {@link OriginDestinationSizeListener} constructor.
     *
     * @param owner the owner.
     * @param index the index.
     */
    public OriginDestinationSizeListener(final SummaryViewHolder owner, final int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // Indexes 0 and 1 read each other's stored size, so the result depends on which listener
        // ran last. Until the other one has run, its field holds whatever value SummaryViewHolder
        // gave it.
        switch (index) {
            case 0:
                owner.originTextSize = BaseOrderFileView.scaleTextSize(owner.getRouteView().getOrigin(), 20);
                // Example: the origin scales to 30 px while the destination stored 24 px, so both
                // labels get 30. If the origin scaled to 18 instead, both would get 24. A tie
                // takes the else branch, which applies the same value.
                if (owner.originTextSize > owner.destinationTextSize) {
                    owner.getRouteView().getOrigin().setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.originTextSize);
                    owner.getRouteView().getDestination().setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.originTextSize);
                } else {
                    owner.getRouteView().getOrigin().setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.destinationTextSize);
                    owner.getRouteView().getDestination().setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.destinationTextSize);
                }
                break;
            case 1:
                owner.destinationTextSize = BaseOrderFileView.scaleTextSize(owner.getRouteView().getDestination(), 20);
                if (owner.destinationTextSize > owner.originTextSize) {
                    owner.getRouteView().getDestination().setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.destinationTextSize);
                    owner.getRouteView().getOrigin().setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.destinationTextSize);
                }  else {
                    owner.getRouteView().getDestination().setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.originTextSize);
                    owner.getRouteView().getOrigin().setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.originTextSize);
                }
                break;
            default:
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, the same pixel unit the cases above name
                // explicitly.
                owner.getDetailView().getDetailColumn().setTextSize(0,
                    BaseOrderFileView.scaleTextSize(owner.getDetailView().getDetailColumn(), 14));
                break;
        }
    }

}
