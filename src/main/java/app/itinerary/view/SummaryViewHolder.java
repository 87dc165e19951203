/*
 * Fills the cached section views of one itinerary row from a CarPickup. Each getter looks its view
 * up in itemView on first use and keeps it in a field, so later binds of the same holder skip the
 * lookup. bindItem runs top to bottom: header, route, then the car sample, booking number and
 * price sections (each hidden when its text is empty), and last the map table with its action
 * buttons. The two private helpers shape the station texts shown in the route.
 */
package app.itinerary.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.widget.tableViews.HeaderTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.MasterDetailTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.OneColumnWithDescription;
import de.soldavik.android.soldavik2go2016.widget.tableViews.TaxiTableView;

import app.itinerary.Address;
import app.itinerary.BaseItinerary;
import app.itinerary.CarPickup;
import app.itinerary.Station;
import app.util.AppUtils;

/**
 * Binds a CarPickup (view type 5): a trip from an origin station to a destination station, with
 * header, route, car sample, booking number, price and map sections.
 */
public final class SummaryViewHolder extends ItineraryBaseView {

    /**
     * Section views, null until their getter first finds them in itemView; after that the same
     * view is reused on every bind.
     */
    public HeaderTableView headerView;
    public TaxiTableView routeView;
    public OneColumnWithDescription detailView;
    public MasterDetailTableView masterDetailView;
    public MasterDetailTableView priceView;

    /**
     * Text sizes last computed for the origin and the destination. OriginDestinationSizeListener
     * gives both labels the larger of the two, so the route reads in one size.
     */
    public float originTextSize;
    public float destinationTextSize;

    public SummaryViewHolder(final Context context, final View itemView) {
        super(context, itemView);
    }

    public HeaderTableView getHeaderView() {
        if (headerView == null) {
            headerView = (HeaderTableView) itemView.findViewById(R.id.headerview);
        }
        return headerView;
    }

    public TaxiTableView getRouteView() {
        if (routeView == null) {
            routeView = (TaxiTableView) itemView.findViewById(R.id.taxitableview);
        }
        return routeView;
    }

    public OneColumnWithDescription getDetailView() {
        if (detailView == null) {
            detailView = (OneColumnWithDescription) itemView.findViewById(R.id.carsample);
        }
        return detailView;
    }

    public MasterDetailTableView getMasterDetailView() {
        if (masterDetailView == null) {
            masterDetailView = (MasterDetailTableView) itemView.findViewById(R.id.masterdetail);
        }
        return masterDetailView;
    }

    public MasterDetailTableView getPriceView() {
        if (priceView == null) {
            priceView = (MasterDetailTableView) itemView.findViewById(R.id.price);
        }
        return priceView;
    }

    /**
     * @see BaseOrderFileView#bindItem(BaseItinerary)
     */
    @Override
    public void bindItem(final BaseItinerary itinerary) {
        // Reset at the start of every bind because the holder, with its cached views, is bound
        // again for later items.
        itemIndex = 0;
        // Any other itinerary type throws ClassCastException here.
        final CarPickup carPickup = (CarPickup) itinerary;

        // Header View: taxi or car icon and label, as on the car rows.
        getHeaderView().setDate(AppUtils.formatDateForLocale(carPickup.startDate, AppUtils.getLanguage2(context)));
        // The cast on the next line needs these drawables to be bitmap resources; a non-bitmap
        // drawable throws ClassCastException there.
        final Drawable icon = context.getResources().getDrawable(carPickup.groundTransportation ? R.drawable.taxi : R.drawable.car);
        getHeaderView().setIconAndDescription(((BitmapDrawable) icon).getBitmap(),
            ((TabBarActivity) context).getStrings().getString(carPickup.groundTransportation
                ? R.string.itinerary_type_label_taxi : R.string.itinerary_type_label_car));

        // Route: origin and destination station, each with time, street and zip code with city.
        getRouteView().setProviderLogo(carPickup.logo);
        // The origin and destination stations and their addresses must be non-null; only time,
        // street, zip code and city are checked for null below.
        final Station origin = carPickup.station;
        // The name goes through CarPickup.cleanStationName and then upperCaseName, so " Berlin Hbf
        // " ends up as "BERLIN HBF" if the cleaning step keeps it.
        getRouteView().setOrigin(upperCaseName(CarPickup.cleanStationName(carPickup.originName, origin)));
        // A null time gives an empty label, not a placeholder; a set time shows as 24-hour
        // "HH:mm", e.g. 07:05.
        getRouteView().setOriginTime(origin.time != null ? AppUtils.formatDate(origin.time, "HH:mm") : "");
        getRouteView().setOriginStreet(origin.address.street != null ? origin.address.street : "");
        getRouteView().setOriginCityZip(cityZip(origin.address));
        // Listener index 0 is the origin label, 1 the destination and 2 the car sample detail
        // column; each is added on every bind, on the view's tree observer.
        getRouteView().getOrigin().getViewTreeObserver().addOnGlobalLayoutListener(new OriginDestinationSizeListener(this, 0));
        final Station destination = carPickup.destinationStation;
        getRouteView().setDestination(upperCaseName(CarPickup.cleanStationName(carPickup.destinationName, destination)));
        getRouteView().setDestinationTime(destination.time != null ? AppUtils.formatDate(destination.time, "HH:mm") : "");
        getRouteView().setDestinationStreet(destination.address.street != null ? destination.address.street : "");
        getRouteView().setDestinationCityZip(cityZip(destination.address));
        getRouteView().getDestination().getViewTreeObserver().addOnGlobalLayoutListener(new OriginDestinationSizeListener(this, 1));
        // Only sections that are shown get the background colour; a section hidden with GONE keeps
        // whatever it had.
        getRouteView().setBackgroundColor(getBackgroundColor());

        // Car sample.
        if (AppUtils.isStringEmpty(carPickup.carExample)) {
            // GONE takes the section out of the layout, so the rows below move up instead of
            // leaving a gap.
            getDetailView().setVisibility(View.GONE);
        } else {
            // Set back to VISIBLE explicitly, since a reused holder may have hidden this section
            // for an earlier item.
            getDetailView().setVisibility(View.VISIBLE);
            getDetailView().setOneColumn(((TabBarActivity) context).getStrings().getString(R.string.sample_car));
            getDetailView().setDetailColumn(carPickup.carExample);
            getDetailView().getDetailColumn().getViewTreeObserver().addOnGlobalLayoutListener(new OriginDestinationSizeListener(this, 2));
            getDetailView().setBackgroundColor(getBackgroundColor());
        }

        // Booking number.
        if (AppUtils.isStringEmpty(carPickup.reservationNumber)) {
            getMasterDetailView().setVisibility(View.GONE);
        } else {
            getMasterDetailView().setVisibility(View.VISIBLE);
            getMasterDetailView().setBookingNrLabel(((TabBarActivity) context).getStrings().getString(R.string.bookingNumberLabel));
            getMasterDetailView().setBookingNr(carPickup.reservationNumber);
            getMasterDetailView().setBackgroundColor(getBackgroundColor());
        }

        // Price.
        if (AppUtils.isStringEmpty(carPickup.price)) {
            getPriceView().setVisibility(View.GONE);
        } else {
            getPriceView().setVisibility(View.VISIBLE);
            // The price view reuses the booking-number setters of MasterDetailTableView, with the
            // price label and value in their place.
            getPriceView().setBookingNrLabel(((TabBarActivity) context).getStrings().getString(R.string.priceWithCurrencyLabel));
            getPriceView().setBookingNr(carPickup.price);
            getPriceView().setBackgroundColor(getBackgroundColor());
        }

        // Map view with the cancel, archive, rebook and share buttons.
        getMapTableView().itinerary = carPickup;
        // The map table receives the pickup in its itinerary field before updateMapView is called.
        updateMapView();
        Drawable drawable = context.getResources().getDrawable(R.drawable.cancel);
        getMapTableView().configureCancelButton(((BitmapDrawable) drawable).getBitmap(),
            ((TabBarActivity) context).getStrings().getString(R.string.performCancelButton));
        drawable = context.getResources().getDrawable(R.drawable.archive);
        getMapTableView().configureArchiveButton(((BitmapDrawable) drawable).getBitmap(),
            ((TabBarActivity) context).getStrings().getString(R.string.performArchiveButton));
        // archiveItinerary is called only when the pickup is not archivable; an archivable pickup
        // leaves the configured archive button as it is.
        if (!carPickup.archivable) {
            getMapTableView().archiveItinerary();
        }
        drawable = context.getResources().getDrawable(R.drawable.rebook);
        getMapTableView().configureRebookButton(((BitmapDrawable) drawable).getBitmap(),
            ((TabBarActivity) context).getStrings().getString(R.string.rebook));
        // Same pattern as archiving: rebookItinerary runs only when the pickup is not rebookable.
        if (!carPickup.rebookable) {
            getMapTableView().rebookItinerary();
        }
        drawable = context.getResources().getDrawable(R.drawable.share);
        getMapTableView().configureShareButton(((BitmapDrawable) drawable).getBitmap(),
            ((TabBarActivity) context).getStrings().getString(R.string.share));
        // Hidden on every bind of this row type, whatever the map table had before.
        getMapTableView().getExpenseReportButtonView().setVisibility(View.GONE);
        getMapTableView().setBackgroundColor(getBackgroundColor());
    }

    /**
     * Upper case and trimmed, as the other rows show station names; null becomes "".
     */
    private static String upperCaseName(final String name) {
        // Trimming happens after upper-casing, so "  Hbf " becomes "HBF".
        return AppUtils.isStringEmpty(name) ? "" : name.toUpperCase().trim();
    }

    /**
     * Zip code and city separated by a space; a missing part is left out.
     */
    private static String cityZip(final Address address) {
        // Each part is trimmed on its own and a null part becomes "".
        final String zipCode = address.zipCode != null ? address.zipCode.trim() : "";
        final String city = address.city != null ? address.city.trim() : "";
        // The outer trim removes the space when a part is missing: zip "10115" with null city
        // gives "10115", both null give "", and " 80331 " with "Munich" gives "80331 Munich".
        return (zipCode + " " + city).trim();
    }
}
