/*
 * Fills a hotel-style card from a TrainItinerary. bindItem casts the item, then fills a header, a
 * hotel block, a stay-duration row, a booking-number row, a price row and the map view's action
 * buttons, hiding each row whose source text is empty. Child views are found lazily by getters
 * that cache them in public fields. Two text rows get a HotelLabelSizeListener, which rescales
 * their text after layout by calling the getters here, so those getters must keep returning the
 * same views.
 */
package app.itinerary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.itinerary.BaseItinerary;
import app.itinerary.TrainItinerary;
import app.util.AppUtils;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.widget.tableViews.HeaderTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.HotelTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.MasterDetailTableView;

/**
 * The rows are bound in a fixed order, header first and map view last. The map view's background
 * color is set only after all of its buttons are configured.
 */
public final class HotelItemView extends ItineraryBaseView {

    /**
     * the header view.
     */
    public HeaderTableView headerView;

    /**
     * the hotel view.
     */
    public HotelTableView hotelView;

    /**
     * the stay duration view.
     */
    public MasterDetailTableView stayDurationView;

    /**
     * the view for the master detail info.
     */
    public MasterDetailTableView masterDetailView;

    /**
     * the view for the price info.
     */
    public MasterDetailTableView priceView;

    /**
     * The item view and context go to ItineraryBaseView, and every child lookup in this class
     * searches that inherited itemView.
     */
    public HotelItemView(final Context context, final View itemView) {
        super(context, itemView);
    }

    /**
     * @see BaseOrderFileView#bindItem(BaseItinerary)
     */
    @Override
    public void bindItem(final BaseItinerary itinerary) {
        // Each bind starts by resetting the inherited itemIndex to 0, before any row is filled.
        itemIndex = 0;
        // The cast is unchecked, so any BaseItinerary that is not a TrainItinerary raises
        // ClassCastException before anything is drawn.
        final TrainItinerary trainItinerary = (TrainItinerary) itinerary;
        // Header View.
        if (headerView == null) {
            headerView = (HeaderTableView) itemView.findViewById(
                R.id.headerview);
        }
        headerView.setDate(AppUtils.formatDateForLocale(
            trainItinerary.startDate, AppUtils.getLanguage2(context)));
        // The drawable is cast to BitmapDrawable below, so the train resource has to be a bitmap.
        Drawable drawable = context.getResources().getDrawable(
            R.drawable.train);
        final Bitmap b = ((BitmapDrawable) drawable).getBitmap();
        // Scales the icon to 70 % of its intrinsic size, truncated by the int cast. For example, a
        // 48 x 40 drawable gives 33 x 28 (33.6 and 28.0). The false filter flag selects unfiltered
        // scaling.
        final Bitmap bitmapImage = Bitmap.createScaledBitmap(b,
            (int) (0.7 * drawable.getIntrinsicWidth()),
            (int) (0.7 * drawable.getIntrinsicHeight()), false);
        if (headerView == null) {
            headerView = (HeaderTableView) itemView.findViewById(
                R.id.headerview);
        }
        headerView.setIconAndDescription(bitmapImage,
            ((TabBarActivity) context)
                .getStrings().getString(R.string.itinerary_type_label_rail));

        // Hotel info.
        String name = trainItinerary.departureCity;
        // The departure city serves as the name, upper-cased with the default locale and then
        // trimmed. A value that AppUtils.isStringEmpty reports as empty becomes "", so the
        // visibility test below treats it as absent.
        if (!AppUtils.isStringEmpty(name)) {
            name = name.toUpperCase().trim();
        } else {
            name = "";
        }
        // The hotel block shows the destination field as the address and arrivalCity as the
        // telephone text.
        final String address = trainItinerary.destination;
        final String telephone = trainItinerary.arrivalCity;

        // The block is hidden only when both name and address are empty. A telephone value on its
        // own does not make it visible.
        if (AppUtils.isStringEmpty(name) && AppUtils.isStringEmpty(address)) {
            getHotelView().setVisibility(View.GONE);
        } else {
            getHotelView().setVisibility(View.VISIBLE);
            getHotelView().setNameLabel(name);
            // Index 0 makes the listener rescale the name label, and it runs on every global
            // layout pass of that label's view tree.
            getHotelView().getNameLabel().getViewTreeObserver().addOnGlobalLayoutListener(
                    new HotelLabelSizeListener(this, 0));
            getHotelView().setAddressLabel(address);
            // Inside a visible block, the telephone row is shown or hidden on its own.
            if (AppUtils.isStringEmpty(telephone)) {
                getHotelView().getTelephoneLabel().setVisibility(View.GONE);
            } else {
                getHotelView().getTelephoneLabel().setVisibility(View.VISIBLE);
                getHotelView().setTelephoneLabel(telephone);
            }
            getHotelView().setBackgroundColor(getBackgroundColor());
        }

        // Stay duration.
        String dateText;
        // A compareTo result of 0 means start and end are equal, so a single "dd.MM.yy" date is
        // shown. Otherwise the text becomes a range in the form "dd.MM.yy - dd.MM.yy".
        if (trainItinerary.startDate.compareTo(trainItinerary.endDate) == 0) {
            dateText = AppUtils.formatDate(trainItinerary.startDate,
                "dd.MM.yy");
        } else {
            dateText = AppUtils.formatDate(trainItinerary.startDate,
                "dd.MM.yy");
            dateText = dateText + " - "
                + AppUtils.formatDate(trainItinerary.endDate,
                "dd.MM.yy");
        }
        // The row is hidden only if the formatted date text comes back empty.
        if (AppUtils.isStringEmpty(dateText)) {
            getStayDurationView().setVisibility(View.GONE);
        } else {
            getStayDurationView().setVisibility(View.VISIBLE);
            getStayDurationView().setBookingNrLabel(
                ((TabBarActivity) context).getStrings().getString(
                    R.string.itinerary_hotel_date));
            getStayDurationView().setBookingNr(dateText);
            // Index 1 makes the listener rescale this row's date text, not its label.
            getStayDurationView().getBookingNr().getViewTreeObserver().addOnGlobalLayoutListener(
                    new HotelLabelSizeListener(this, 1));
            getStayDurationView().setBackgroundColor(getBackgroundColor());
        }

        // Booking number.
        final String bookingNumber = trainItinerary.reservationNumber;
        // The booking-number row appears only when reservationNumber is non-empty.
        if (AppUtils.isStringEmpty(bookingNumber)) {
            getMasterDetailView().setVisibility(View.GONE);
        } else {
            getMasterDetailView().setVisibility(View.VISIBLE);
            getMasterDetailView().setBookingNrLabel(
                ((TabBarActivity) context)
                    .getStrings().getString(R.string.bookingNumberLabel));
            getMasterDetailView().setBookingNr(bookingNumber);
            getMasterDetailView().setBackgroundColor(getBackgroundColor());
        }

        // Price.
        final String price = trainItinerary.price;
        // The price row appears only when price is non-empty, using the price-with-currency label.
        if (AppUtils.isStringEmpty(price)) {
            getPriceView().setVisibility(View.GONE);
        } else {
            getPriceView().setVisibility(View.VISIBLE);
            getPriceView().setBookingNrLabel(
                ((TabBarActivity) context)
                    .getStrings().getString(R.string.priceWithCurrencyLabel));
            getPriceView().setBookingNr(price);
            getPriceView().setBackgroundColor(getBackgroundColor());
        }

        // Map view.
        getMapTableView().itinerary = trainItinerary;
        // updateMapView runs after this itinerary has been stored on the map view.
        updateMapView();

        // Use the map view for the cancel, archive, rebook and share buttons.
        drawable = context.getResources().getDrawable(R.drawable.cancel);
        // Each action button gets a bitmap and a localized label. Every drawable used here is cast
        // to BitmapDrawable.
        getMapTableView().configureCancelButton(
            ((BitmapDrawable) drawable).getBitmap(),
            ((TabBarActivity) context).getStrings().getString(R.string.performCancelButton));

        drawable = context.getResources().getDrawable(R.drawable.archive);
        getMapTableView().configureArchiveButton(
            ((BitmapDrawable) drawable).getBitmap(),
            ((TabBarActivity) context).getStrings().getString(R.string.performArchiveButton));
        // archiveItinerary() is called only when archivable is false. When it is true, the archive
        // button stays as configured above.
        if (!trainItinerary.archivable) {
            getMapTableView().archiveItinerary();
        }

        drawable = context.getResources().getDrawable(R.drawable.rebook);
        getMapTableView().configureRebookButton(
            ((BitmapDrawable) drawable).getBitmap(),
            ((TabBarActivity) context).getStrings().getString(R.string.rebook));
        // rebookItinerary() is called only when rebookable is false.
        if (!trainItinerary.rebookable) {
            getMapTableView().rebookItinerary();
        }

        drawable = context.getResources().getDrawable(R.drawable.share);
        getMapTableView().configureShareButton(
            ((BitmapDrawable) drawable).getBitmap(),
            ((TabBarActivity) context).getStrings().getString(R.string.share));

        // The map view is recolored after all of its buttons are set.
        getMapTableView().setBackgroundColor(getBackgroundColor());
    }

    /**
     * @return the view for the master detail info.
     */
    public MasterDetailTableView getMasterDetailView() {
        // Lazy lookup: the first call searches itemView for R.id.masterdetail and caches the
        // result. If the id is absent, the field stays null and the search repeats on the next
        // call.
        if (masterDetailView == null) {
            masterDetailView = (MasterDetailTableView) itemView.findViewById(
                R.id.masterdetail);
        }
        return masterDetailView;
    }

    /**
     * Getter for the hotel view.
     *
     * @return the hotel view.
     */
    public HotelTableView getHotelView() {
        // This lookup is also reached from HotelLabelSizeListener index 0 during layout, so the
        // cached instance is the one whose text gets rescaled.
        if (hotelView == null) {
            hotelView = (HotelTableView) itemView
                .findViewById(R.id.hoteltableview);
        }
        return hotelView;
    }

    /**
     * @return the price view.
     */
    public MasterDetailTableView getPriceView() {
        // Cached lookup of R.id.price, used only while binding the price row.
        if (priceView == null) {
            priceView = (MasterDetailTableView) itemView.findViewById(
                R.id.price);
        }
        return priceView;
    }

    /**
     * @return the stay duration view.
     */
    public MasterDetailTableView getStayDurationView() {
        // HotelLabelSizeListener index 1 reads the booking-number text of this view, so it must be
        // the same instance that bindItem filled.
        if (stayDurationView == null) {
            stayDurationView = (MasterDetailTableView) itemView.findViewById(
                R.id.stayduration);
        }
        return stayDurationView;
    }
}
