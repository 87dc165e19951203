/*
 * Binds a TrainTrip into a card of stacked table views: header, optional purchase-on-site warning,
 * train number, route, track/wagon/seat, ticket, booking number, price, and the map view's action
 * buttons. bindItem fills these top to bottom and hides each section whose source text is empty.
 * Child views are found lazily by getters that cache them in public fields. The ticket section
 * chooses between a purchase-on-site notice, a button that opens one order file, a button that
 * starts ShowTicketActivity with all segments, and an invisible button. Two text views get a
 * ColumnTextSizeListener that rescales them after layout through this class's getters.
 */
package app.itinerary.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import app.itinerary.BaseItinerary;
import app.itinerary.OrderFileItinerary;
import app.itinerary.TrainTrip;
import app.util.AppUtils;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.widget.tableViews.HeaderTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.MasterDetailTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.ThreeColumnsTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.TicketTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.TrainNrTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.TrainTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.WarningWithTextView;

import java.util.ArrayList;

/**
 * ticketData and tickets are written only in bindItem's ticket branch, so they keep their last
 * values when a later bind takes another branch.
 */
public final class TrainItemView extends ItineraryBaseView {

    /**
     * the view of the route info.
     */
    public TrainTableView routeInfoView;

    /**
     * the view of the master detail info.
     */
    public MasterDetailTableView masterDetailView;

    /**
     * the view for warnings.
     */
    public WarningWithTextView warningView;

    /**
     * the view for the price info.
     */
    public MasterDetailTableView priceView;

    /**
     * the view of the ticket info.
     */
    public TicketTableView ticketView;

    /**
     * the view of the places info.
     */
    public ThreeColumnsTableView placesView;

    /**
     * the view of the train number info.
     */
    public TrainNrTableView trainNrView;

    /**
     * index when no position is defined.
     */
    public static final int NO_POSITION = 0;

    /**
     * ticket data as byte array.
     */
    public byte[] ticketData;

    /**
     * Tickets.
     */
    public ArrayList tickets;

    /**
     * the header view.
     */
    public HeaderTableView headerView;

    /**
     * {@link TrainItemView} constructor.
     *
     * @param context  the context.
     * @param itemView the view.
     */
    public TrainItemView(final Context context, final View itemView) {
        super(context, itemView);
        // Starts non-null. A bind with segments replaces it with the trip's own segment list, not a
        // copy.
        tickets = new ArrayList();
    }

    /**
     * Getter for the route info view.
     *
     * @return the view of the route info.
     */
    public TrainTableView getRouteInfoView() {
        // Lazy lookup: the first call searches itemView and caches the result. If the id is
        // absent, the field stays null and the search repeats on the next call.
        if (routeInfoView == null) {
            routeInfoView = (TrainTableView) itemView.findViewById(
                R.id.routeinfo);
        }
        return routeInfoView;
    }

    /**
     * Getter for the ticket view.
     *
     * @return the view of the ticket info.
     */
    public TicketTableView getTicketView() {
        // ColumnTextSizeListener index 0 reaches the second column through this getter, so it must
        // return the instance bindItem filled.
        if (ticketView == null) {
            ticketView = (TicketTableView) itemView.findViewById(
                R.id.ticketview);
        }
        return ticketView;
    }

    /**
     * Getter for the train number view.
     *
     * @return the view of the train number info.
     */
    public TrainNrTableView getTrainNrView() {
        // Cached lookup of R.id.railnrview, used by the train-number section.
        if (trainNrView == null) {
            trainNrView = (TrainNrTableView) itemView.findViewById(
                R.id.railnrview);
        }
        return trainNrView;
    }

    /**
     * Getter for the warning view.
     *
     * @return the view for warnings.
     */
    public WarningWithTextView getWarningView() {
        // Cached lookup of R.id.warningView, used by the purchase-on-site section.
        if (warningView == null) {
            warningView = (WarningWithTextView) itemView.findViewById(
                R.id.warningView);
        }
        return warningView;
    }

    @Override
    public void bindItem(final BaseItinerary itinerary) {
        // NO_POSITION is 0, so every bind resets itemIndex to 0.
        itemIndex = NO_POSITION;
        // The cast is unchecked, so a non-TrainTrip raises ClassCastException before anything is
        // drawn.
        final TrainTrip trainTrip = (TrainTrip) itinerary;
        // Header View.
        if (headerView == null) {
            headerView = (HeaderTableView) itemView.findViewById(
                R.id.headerview);
        }
        headerView.setDate(AppUtils.formatDateForLocale(
            trainTrip.startDate, AppUtils.getLanguage2(context)));
        // The train resource must be a BitmapDrawable for the cast below.
        Drawable drawable = context.getResources().getDrawable(
            R.drawable.train);
        final Bitmap b = ((BitmapDrawable) drawable).getBitmap();
        // Scales the icon to 70 % of its intrinsic size, truncated by the int cast. For example,
        // 48 x 40 gives 33 x 28.
        final Bitmap bitmapImage = Bitmap.createScaledBitmap(b,
            (int) (0.7 * drawable.getIntrinsicWidth()),
            (int) (0.7 * drawable.getIntrinsicHeight()), false);
        if (headerView == null) {
            headerView = (HeaderTableView) itemView.findViewById(
                R.id.headerview);
        }
        headerView.setIconAndDescription(bitmapImage, ((TabBarActivity) context)
            .getStrings().getString(R.string.itinerary_type_label_rail));

        // Warning view.
        final boolean showWarning = trainTrip.purchaseOnSite;
        // purchaseOnSite drives both this warning and, further down, whether the ticket section
        // shows the purchase notice instead of a ticket button.
        if (showWarning) {
            getWarningView().setVisibility(View.VISIBLE);
            // The warning bitmap is rendered at the icon view's current layout-param width and
            // height, so its size follows the layout rather than the drawable.
            final ViewGroup.LayoutParams params = getWarningView().getWarningIcon().getLayoutParams();
            getWarningView().setWarningIcon(AppUtils.drawableToBitmap(
                context, R.drawable.warning, params.width, params.height));
            getWarningView().setWarningText(
                ((TabBarActivity) context).getStrings().getString(
                    R.string.warning_purchaseOnSite));
        } else {
            getWarningView().setVisibility(View.GONE);
        }

        // Train number info.
        final String trainNumber = trainTrip.trainNumber;
        // The train number, logo and background are set only when the number is non-empty.
        // Otherwise the row is hidden and the logo is left untouched.
        if (AppUtils.isStringEmpty(trainNumber)) {
            getTrainNrView().setVisibility(View.GONE);
        } else {
            getTrainNrView().setVisibility(View.VISIBLE);
            getTrainNrView().setTrainNr(trainNumber);
            getTrainNrView().setLogo(trainTrip.logo);
            getTrainNrView().setBackgroundColor(getBackgroundColor());
        }

        // Route info.
        String name = trainTrip.origin;
        // Names are upper-cased with the default locale, then trimmed. An empty source becomes "".
        if (!AppUtils.isStringEmpty(name)) {
            name = name.toUpperCase().trim();
        } else {
            name = "";
        }
        getRouteInfoView().setOrigin(name);
        getRouteInfoView().setOriginTime(AppUtils.formatDate(
            trainTrip.startDate, "HH:mm"));
        name = trainTrip.destination;
        if (!AppUtils.isStringEmpty(name)) {
            name = name.toUpperCase().trim();
        } else {
            name = "";
        }
        getRouteInfoView().setDestination(name);
        getRouteInfoView().setDestinationTime(AppUtils.formatDate(
            trainTrip.endDate, "HH:mm"));
        final String arrivalDays = trainTrip.arrivalDays;
        // arrivalDays is passed to the route view unchanged.
        getRouteInfoView().setArrivalDays(arrivalDays);

        final String originStation = trainTrip.departureLine;
        final String originCity = trainTrip.departureCity;
        // This tests for null, not emptiness. With both values set the row reads "line, city", and
        // with only the city it reads the city. With a line but no city, or neither, the row is
        // hidden. Empty strings pass the null test and are still shown.
        if (originStation != null && originCity != null) {
            getRouteInfoView().getOriginStation().setVisibility(View.VISIBLE);
            getRouteInfoView().setOriginStation(originStation + ", " + originCity);
        } else if (originCity != null) {
            getRouteInfoView().getOriginStation().setVisibility(View.VISIBLE);
            getRouteInfoView().setOriginStation(originCity);
        } else {
            getRouteInfoView().getOriginStation().setVisibility(View.GONE);
        }

        final String destinationStation =  trainTrip.arrivalLine;
        final String destinationCity = trainTrip.arrivalCity;
        // Same rule on the arrival side, using arrivalLine and arrivalCity.
        if (destinationStation != null && destinationCity != null) {
            getRouteInfoView().getDestinationStation().setVisibility(View.VISIBLE);
            getRouteInfoView().setDestinationStation(destinationStation + ", " + destinationCity);
        } else if (destinationCity != null) {
            getRouteInfoView().getDestinationStation().setVisibility(View.VISIBLE);
            getRouteInfoView().setDestinationStation(destinationCity);
        } else {
            getRouteInfoView().getDestinationStation().setVisibility(View.GONE);
        }
        getRouteInfoView().setBackgroundColor(getBackgroundColor());

        // Places info.
        final String originTrack = trainTrip.departureLine;
        final String wagonNumber = trainTrip.wagonNumber;
        final String seatNumber = trainTrip.seatNumber;
        // departureLine is shown both in the origin station row and as the track here. The section
        // is hidden only when track, wagon and seat are all empty. Otherwise all three columns are
        // written, empty ones included.
        if ((AppUtils.isStringEmpty(originTrack))
                && (AppUtils.isStringEmpty(wagonNumber))
                && (AppUtils.isStringEmpty(seatNumber))) {
            getPlacesView().setVisibility(View.GONE);
        } else {
            getPlacesView().setVisibility(View.VISIBLE);
            getPlacesView().setFirstColumn(((TabBarActivity) context)
                    .getStrings().getString(R.string.itinerary_rail_track));
            getPlacesView().setFirstColumnDetail(originTrack);
            getPlacesView().setSecondColumn(((TabBarActivity) context)
                    .getStrings().getString(R.string.itinerary_rail_waggon));
            getPlacesView().setSecondColumnDetail(wagonNumber);
            getPlacesView().setThirdColumn(((TabBarActivity) context)
                    .getStrings().getString(R.string.itinerary_rail_seat));
            getPlacesView().setThirdColumnDetail(seatNumber);
            getPlacesView().setBackgroundColor(getBackgroundColor());
        }

        // Ticket.
        dateText = AppUtils.formatDate(trainTrip.startDate,
          "dd.MM.yyyy");

        final String travelClass = trainTrip.railClass;
        final String dbNavigatorUrl = trainTrip.dbNavigatorUrl;
        // The ticket section is hidden only when both the class and the navigator URL are empty.
        if (AppUtils.isStringEmpty(travelClass) && AppUtils.isStringEmpty(dbNavigatorUrl)) {
            getTicketView().setVisibility(View.GONE);
        } else {
            getTicketView().setVisibility(View.VISIBLE);
            // The text is the raw class, then ". ", then the localized class word. For example,
            // "2" gives "2. " followed by that word.
            getTicketView().setOneColumn(travelClass + ". "
                + ((TabBarActivity) context).getStrings().getString(R.string.itinerary_class));
            // With purchase on site, the ticket button is hidden and the second column shows the
            // purchase-on-site text instead. The button color is still set while it is hidden.
            if (showWarning) {
                getTicketView().getTicketButton().setVisibility(View.GONE);
                getTicketView().getSecondColumn().setVisibility(View.VISIBLE);
                getTicketView().getTicketButton().setBackgroundColor(
                        AppUtils.getSoldavikButtonColor(context));
                getTicketView().setSecondColumn(((TabBarActivity) context).getStrings().getString(
                        R.string.itinerary_rail_purchaseOnSite));
                // Index 0 makes the listener rescale this second column after layout from a base
                // size of 14.
                getTicketView().getSecondColumn().getViewTreeObserver().addOnGlobalLayoutListener(
                        new ColumnTextSizeListener(this, 0));
            } else {
                getTicketView().getSecondColumn().setVisibility(View.GONE);
                // The ticket button is shown only when the trip has at least one segment.
                if (!trainTrip.segments.isEmpty()) {
                    getTicketView().getTicketButton().setVisibility(View.VISIBLE);
                    getTicketView().setTicketButton(((TabBarActivity) context)
                            .getStrings().getString(R.string.showTicketButton));
                    getTicketView().getTicketButton().setBackgroundColor(
                            AppUtils.getSoldavikButtonColor(context));
                    // tickets now refers to the trip's own segment list, which the multi-segment
                    // handler below sends.
                    tickets = trainTrip.segments;
                    // With exactly one segment, it must be an OrderFileItinerary because of the
                    // cast. Its file data is loaded into ticketData at bind time, and a tap opens
                    // that file's actions.
                    if (trainTrip.segments.size() == 1) {
                        final OrderFileItinerary orderFile = (OrderFileItinerary) trainTrip.segments.get(0);
                        ticketData = orderFile.getFileData2(context);
                        getTicketView().getTicketButton().setOnClickListener(v ->
                                showOrderFileActions(orderFile));
                    } else {
                        // With two or more segments, the handler reads the tickets field at tap
                        // time, not at bind time, so it sends whatever list the latest bind
                        // stored. The result returns under ITINERARY_OPEN_TICKET_REQUEST_CODE.
                        getTicketView().getTicketButton().setOnClickListener(v -> {
                            final Intent intent = new Intent(context, ShowTicketActivity.class);
                            intent.putExtra(Const.INTENT_ORDERFILE, tickets);
                            ((Activity) context).startActivityForResult(intent,
                                    Const.ITINERARY_OPEN_TICKET_REQUEST_CODE);
                        });
                    }
                } else {
                    // INVISIBLE keeps the button's layout space, unlike GONE, so the ticket row
                    // keeps its shape when there are no segments.
                    getTicketView().getTicketButton().setVisibility(View.INVISIBLE);
                }
            }
            getTicketView().setBackgroundColor(getBackgroundColor());

            // The navigator button appears when the trimmed URL is non-empty. A tap opens the
            // parsed URI with ACTION_VIEW, and the result returns under
            // ITINERARY_OPEN_DBNAVIGATOR_REQUEST_CODE.
            if (!dbNavigatorUrl.trim().isEmpty()) {
                getTicketView().getDBNavigatorButton().setVisibility(View.VISIBLE);
                getTicketView().getDBNavigatorButton().setOnClickListener(v -> {
                    final Intent intent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(dbNavigatorUrl));
                    ((Activity) context).startActivityForResult(intent, Const.ITINERARY_OPEN_DBNAVIGATOR_REQUEST_CODE);
                });
            } else {
                getTicketView().getDBNavigatorButton().setVisibility(View.GONE);
            }
        }

        // Booking number.
        final String bookingNumber = trainTrip.reservationNumber;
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
        final String price = trainTrip.price;
        // The price row appears only when price is non-empty, with the price-with-currency label.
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
        getMapTableView().itinerary = trainTrip;
        // updateMapView is called after this trip has been stored on the map view.
        updateMapView();

        // Use the map view for the cancel, archive, rebook and share buttons.
        drawable = context.getResources().getDrawable(R.drawable.cancel);
        // Each action button gets a bitmap and a localized label. Every drawable here is cast to
        // BitmapDrawable.
        getMapTableView().configureCancelButton(
            ((BitmapDrawable) drawable).getBitmap(),
            ((TabBarActivity) context).getStrings().getString(R.string.performCancelButton));

        drawable = context.getResources().getDrawable(R.drawable.archive);
        getMapTableView().configureArchiveButton(
            ((BitmapDrawable) drawable).getBitmap(),
            ((TabBarActivity) context).getStrings().getString(R.string.performArchiveButton));
        // archiveItinerary() is called only when archivable is false.
        if (!trainTrip.archivable) {
            getMapTableView().archiveItinerary();
        }

        drawable = context.getResources().getDrawable(R.drawable.rebook);
        getMapTableView().configureRebookButton(
            ((BitmapDrawable) drawable).getBitmap(),
            ((TabBarActivity) context).getStrings().getString(R.string.rebook));
        // rebookItinerary() is called only when rebookable is false.
        if (!trainTrip.rebookable) {
            getMapTableView().rebookItinerary();
        }

        drawable = context.getResources().getDrawable(R.drawable.share);
        getMapTableView().configureShareButton(
            ((BitmapDrawable) drawable).getBitmap(),
            ((TabBarActivity) context).getStrings().getString(R.string.share));

        // Show the expense report button.
        if (AppUtils.isCirculaFullIntegration(context)) {
            // The expense report button is visible only when the integration check on the context
            // passes and the item has both an order number and a group id. Every other case sets
            // it to GONE, so a reused view never keeps the button from an earlier bind.
            if (!AppUtils.isStringEmpty(itinerary.orderNumber) && !AppUtils.isStringEmpty(itinerary.groupId)) {
                getMapTableView().getExpenseReportButtonView().setVisibility(View.VISIBLE);
                drawable = context.getResources().getDrawable(R.drawable.expense_report);
                getMapTableView().configureExpenseReportButton(
                        ((BitmapDrawable) drawable).getBitmap(),
                        ((TabBarActivity) context).getStrings().getString(R.string.button_expensereport));
                // Index 1 makes the listener rescale the button text after layout from a base size
                // of 25.
                getMapTableView().getExpenseReportButtonView().getButtonTextView().getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ColumnTextSizeListener(this, 1));
            } else {
                getMapTableView().getExpenseReportButtonView().setVisibility(View.GONE);
            }
        } else {
            getMapTableView().getExpenseReportButtonView().setVisibility(View.GONE);
        }

        // The map view is recolored after all of its buttons are configured.
        getMapTableView().setBackgroundColor(getBackgroundColor());
    }

    /**
     * @return the view for the master detail info.
     */
    public MasterDetailTableView getMasterDetailView() {
        // Cached lookup of R.id.masterdetail, used by the booking-number section.
        if (masterDetailView == null) {
            masterDetailView = (MasterDetailTableView) itemView.findViewById(
                R.id.masterdetail);
        }
        return masterDetailView;
    }

    /**
     * @return the places view.
     */
    public ThreeColumnsTableView getPlacesView() {
        // Cached lookup of R.id.places for the track, wagon and seat columns.
        if (placesView == null) {
            placesView = (ThreeColumnsTableView) itemView.findViewById(
                R.id.places);
        }
        return placesView;
    }

    /**
     * @return the price view.
     */
    public MasterDetailTableView getPriceView() {
        // Cached lookup of R.id.price, used by the price section.
        if (priceView == null) {
            priceView = (MasterDetailTableView) itemView.findViewById(
                R.id.price);
        }
        return priceView;
    }
}
