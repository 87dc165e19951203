/*
 * Binds one itinerary to an inflated detail row, either as a car or taxi booking or as a terminal
 * transfer parking booking, depending on the item type fixed at construction. Each child table is
 * found by id on first use and cached in a field, so bindItem can call the getters many times
 * without searching the view tree again. bindItem fills the header and shows or hides each table
 * depending on which itinerary fields are empty. It then hands the itinerary to the map table and
 * configures its cancel, archive, rebook and share buttons. Several cache fields hold a different
 * view in each branch, which works because a holder never changes its item type.
 */
package app.itinerary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.widget.tableViews.CarRentTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.CombinedDateTimeTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.HeaderTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.MasterDetailTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.OneColumnTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.OneColumnWithDescription;
import de.soldavik.android.soldavik2go2016.widget.tableViews.OneColumnWithDetail;
import de.soldavik.android.soldavik2go2016.widget.tableViews.ParkPlaceTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.TwoImageColumnsTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.WarningWithTextView;

import app.itinerary.BaseItinerary;
import app.itinerary.CarItinerary;
import app.itinerary.TerminalTransfer;
import app.util.AppUtils;

import java.util.Date;

public final class ItineraryDetailView extends ItineraryBaseView {
    /**
     * Item type for car and taxi itineraries; the first case of bindItem matches this value, and
     * every other value is bound as a terminal transfer.
     */
    public static final int TYPE_CAR = 0;
    /**
     * Caches the booking-number table (id masterdetail), filled by getMasterDetailView and
     * getBookingView alike.
     */
    public MasterDetailTableView masterDetailView;
    /**
     * Holds the price row in the transfer branch but the opening-hours table in the car branch;
     * see getPriceRow and getOpeningTimes.
     */
    public MasterDetailTableView priceView;
    public HeaderTableView headerView;
    /**
     * Fixed at construction; it decides which branch of bindItem runs and so which view each
     * shared cache field ends up holding.
     */
    public final int itemType;
    /**
     * The inflated row; the same view the holder keeps as itemView.
     */
    public final View rootView;
    public OneColumnWithDetail remarkView;
    /**
     * Holds the station details table for cars, or the distance and time table for transfers;
     * typed as LinearLayout so one field can store either.
     */
    public LinearLayout carDetailsView;
    /**
     * Holds the telephone row for cars, or the parking-place table for transfers.
     */
    public LinearLayout parkPlaceContainer;
    /**
     * Holds the price table for cars, or the warning view for transfers.
     */
    public LinearLayout priceContainer;
    /**
     * Holds the sample-car row for cars, or the begin and end date table for transfers.
     */
    public LinearLayout carSampleView;

    /**
     * No child view is looked up here; each getter finds its own view on first use.
     */
    public ItineraryDetailView(int type, Context context, View view) {
        super(context, view);
        this.itemType = type;
        this.rootView = view;
    }

    /**
     * Looks the view up once and caches it; if the id is missing from the layout the field stays
     * null, so every later call searches again and returns null.
     */
    public final MasterDetailTableView getMasterDetailView() {
        if (masterDetailView == null) {
            masterDetailView = (MasterDetailTableView) rootView.findViewById(R.id.masterdetail);
        }
        return masterDetailView;
    }

    /**
     * Transfer-branch price row; it shares priceView with getOpeningTimes, so a holder must only
     * call the getter of its own type or it gets the other view back.
     */
    public final MasterDetailTableView getPriceRow() {
        if (priceView == null) {
            priceView = (MasterDetailTableView) rootView.findViewById(R.id.price);
        }
        return priceView;
    }

    /**
     * Same id and cache field as getMasterDetailView; the transfer branch uses this name for its
     * booking-number row.
     */
    public final MasterDetailTableView getBookingView() {
        if (masterDetailView == null) {
            masterDetailView = (MasterDetailTableView) rootView.findViewById(R.id.masterdetail);
        }
        return masterDetailView;
    }

    /**
     * Car-branch telephone row; it shares parkPlaceContainer with getParkPlaceView, and the cast
     * back to OneColumnTableView holds only if this getter filled the field first.
     */
    public final OneColumnTableView getTelephoneView() {
        if (parkPlaceContainer == null) {
            parkPlaceContainer = (OneColumnTableView) rootView.findViewById(R.id.telephone);
        }
        return (OneColumnTableView) parkPlaceContainer;
    }

    /**
     * Car-branch station table; it shares carDetailsView with getParkPlaceInfo, so the cached view
     * is whichever of the two getters ran first.
     */
    public final CarRentTableView getCarDetails() {
        if (carDetailsView == null) {
            carDetailsView = (CarRentTableView) rootView.findViewById(R.id.cardetails);
        }
        return (CarRentTableView) carDetailsView;
    }

    /**
     * Car-branch opening-hours table, cached in priceView, the same field getPriceRow uses for the
     * transfer price row.
     */
    public final MasterDetailTableView getOpeningTimes() {
        if (priceView == null) {
            priceView = (MasterDetailTableView) rootView.findViewById(R.id.openningtimeview);
        }
        return priceView;
    }

    /**
     * Car-branch sample-car row, cached in the field that getDateTimeView uses for transfers.
     */
    public final OneColumnWithDescription getCarSample() {
        if (carSampleView == null) {
            carSampleView = (OneColumnWithDescription) rootView.findViewById(R.id.carsample);
        }
        return (OneColumnWithDescription) carSampleView;
    }

    public final HeaderTableView getHeaderView() {
        if (headerView == null) {
            headerView = (HeaderTableView) rootView.findViewById(R.id.headerview);
        }
        return headerView;
    }

    /**
     * Transfer-branch distance and time table, cached in carDetailsView alongside getCarDetails.
     */
    public final TwoImageColumnsTableView getParkPlaceInfo() {
        if (carDetailsView == null) {
            carDetailsView = (TwoImageColumnsTableView) rootView.findViewById(R.id.parkplaceinfoview);
        }
        return (TwoImageColumnsTableView) carDetailsView;
    }

    /**
     * Same id and field as getRemarkView; the transfer branch calls this one.
     */
    public final OneColumnWithDetail getRemarkTable() {
        if (remarkView == null) {
            remarkView = (OneColumnWithDetail) rootView.findViewById(R.id.remarkView);
        }
        return remarkView;
    }

    /**
     * Transfer-branch begin and end date table, sharing carSampleView with getCarSample.
     */
    public final CombinedDateTimeTableView getDateTimeView() {
        if (carSampleView == null) {
            carSampleView = (CombinedDateTimeTableView) rootView.findViewById(R.id.beginenddatetime);
        }
        return (CombinedDateTimeTableView) carSampleView;
    }

    /**
     * Transfer-branch parking table, sharing parkPlaceContainer with getTelephoneView.
     */
    public final ParkPlaceTableView getParkPlaceView() {
        if (parkPlaceContainer == null) {
            parkPlaceContainer = (ParkPlaceTableView) rootView.findViewById(R.id.parkplacetableview);
        }
        return (ParkPlaceTableView) parkPlaceContainer;
    }

    /**
     * Transfer-branch warning view, sharing priceContainer with getPriceTable.
     */
    public final WarningWithTextView getWarningView() {
        if (priceContainer == null) {
            priceContainer = (WarningWithTextView) rootView.findViewById(R.id.warningView);
        }
        return (WarningWithTextView) priceContainer;
    }

    /**
     * Car-branch price table; it uses the same id as getPriceRow but is cached in priceContainer
     * instead of priceView.
     */
    public final MasterDetailTableView getPriceTable() {
        if (priceContainer == null) {
            priceContainer = (MasterDetailTableView) rootView.findViewById(R.id.price);
        }
        return (MasterDetailTableView) priceContainer;
    }

    public final OneColumnWithDetail getRemarkView() {
        if (remarkView == null) {
            remarkView = (OneColumnWithDetail) rootView.findViewById(R.id.remarkView);
        }
        return remarkView;
    }

    /**
     * Fills every table on each call and sets each conditional table's visibility in both
     * directions, so a recycled row takes its state from the new itinerary. The itinerary must be
     * a CarItinerary when itemType is 0 and a TerminalTransfer otherwise, or the casts throw
     * ClassCastException. The context must be a TabBarActivity, because every label string is read
     * through it.
     */
    @Override
    public final void bindItem(BaseItinerary baseItinerary) {
        switch (this.itemType) {
            case 0:
                this.itemIndex = 0;
                final BaseItinerary baseItinerary2 = baseItinerary;
                final Context context = this.context;
                // The header date uses the locale-aware formatter with the app's language, unlike
                // the fixed HH:mm pattern used for the station time below.
                String formatDateForLocale = AppUtils.formatDateForLocale(((CarItinerary) baseItinerary2).startDate, AppUtils.getLanguage2(context));
                HeaderTableView headerView = this.getHeaderView();
                final String headerDate;
                headerDate = formatDateForLocale;
                headerView.setDate(headerDate);
                // b is the groundTransportation flag; it picks the taxi or car header icon and
                // later hides the telephone and opening-hours rows.
                boolean b = ((CarItinerary) baseItinerary2).groundTransportation;
                if (b) {
                    final Drawable drawable = context.getResources().getDrawable(R.drawable.taxi);
                    // The drawable is cast to BitmapDrawable because the header takes a Bitmap; a
                    // resource of any other drawable type would throw here.
                    this.getHeaderView().setIconAndDescription(((BitmapDrawable) drawable).getBitmap(), ((TabBarActivity) context).getStrings().getString(R.string.itinerary_type_label_taxi));
                } else {
                    final Drawable drawable = context.getResources().getDrawable(R.drawable.car);
                    this.getHeaderView().setIconAndDescription(((BitmapDrawable) drawable).getBitmap(), ((TabBarActivity) context).getStrings().getString(R.string.itinerary_type_label_car));
                }
                final String stationName = CarItinerary.resolveName(((CarItinerary) baseItinerary2).origin,
                        ((CarItinerary) baseItinerary2).itineraryInfo);
                final String stationAddress = ((CarItinerary) baseItinerary2).itineraryInfo.address.format();
                final boolean stationNameEmpty = AppUtils.isStringEmpty(stationName);
                final boolean pickup = ((CarItinerary) baseItinerary2).pickup;
                // The station table is hidden only when both name and address are empty; with just
                // one of them present it is still shown.
                if (stationNameEmpty && AppUtils.isStringEmpty(stationAddress)) {
                    this.getCarDetails().setVisibility(View.GONE);
                } else {
                    this.getCarDetails().setVisibility(View.VISIBLE);
                    // Upper-cases and then trims, so " main station " is shown as "MAIN STATION".
                    this.getCarDetails().setStationName((AppUtils.isStringEmpty(stationName)) ? "" : stationName.toUpperCase().trim());
                    final CarRentTableView carDetails = this.getCarDetails();
                    // The global-layout listener is registered after the text is set, so it runs
                    // once layout has measured the new station name.
                    carDetails.getStationName().getViewTreeObserver().addOnGlobalLayoutListener(new StationTextSizeListener(this, 0));
                    this.getCarDetails().setProviderLogo(((CarItinerary) baseItinerary2).logo);
                    this.getCarDetails().setAddress(stationAddress);
                    // Without a start date the station type text is cleared, so no earlier
                    // text stays visible.
                    if (((CarItinerary) baseItinerary2).startDate != null) {
                        // Only the clock time is shown, as HH:mm (for example 09:30), and it
                        // replaces every $time$ placeholder in the label.
                        final String formatDate = AppUtils.formatDate(((CarItinerary) baseItinerary2).startDate, "HH:mm");
                        // Pickup and return bookings use different labels around the same time
                        // text.
                        if (pickup) {
                            final String label = ((TabBarActivity) context).getStrings().getString(R.string.itinerary_car_pickupTime);
                            this.getCarDetails().setStationType(label.replace("$time$", formatDate));
                        } else {
                            final String label2 = ((TabBarActivity) context).getStrings().getString(R.string.itinerary_car_returnTime);
                            this.getCarDetails().setStationType(label2.replace("$time$", formatDate));
                        }
                    } else {
                        this.getCarDetails().setStationType("");
                    }
                    this.getCarDetails().setBackgroundColor(this.getBackgroundColor());
                }
                // The telephone row appears only for non-taxi bookings that have a non-empty
                // number.
                if (!b && !AppUtils.isStringEmpty(((CarItinerary) baseItinerary2).itineraryInfo.telephone)) {
                    this.getTelephoneView().setVisibility(View.VISIBLE);
                    final String telephone = ((CarItinerary) baseItinerary2).itineraryInfo.telephone;
                    this.getTelephoneView().setOneColumn(((CarItinerary) baseItinerary2).itineraryInfo.telephone);
                    // The listener gets this view and the number captured at bind time, so each
                    // rebind installs a new listener with its own number.
                    this.getTelephoneView().getOneColumn().setOnClickListener(new androidx.appcompat.widget.c_2(23, this, telephone));
                    this.getTelephoneView().setBackgroundColor(this.getBackgroundColor());
                    this.getTelephoneView().setContentDescription(((TabBarActivity) context).getStrings().getString(R.string.telephoneNumber_label));
                } else {
                    this.getTelephoneView().setVisibility(View.GONE);
                }
                final String carExample = ((CarItinerary) baseItinerary2).carExample;
                final boolean carExampleEmpty = AppUtils.isStringEmpty(carExample);
                // The sample car appears only on pickup bookings; return bookings hide it even
                // when the text is present.
                if (!carExampleEmpty && pickup) {
                    this.getCarSample().setVisibility(View.VISIBLE);
                    this.getCarSample().setOneColumn(((TabBarActivity) context).getStrings().getString(R.string.sample_car));
                    this.getCarSample().setDetailColumn(carExample);
                    this.getCarSample().setBackgroundColor(this.getBackgroundColor());
                } else {
                    this.getCarSample().setVisibility(View.GONE);
                }
                final String openingHours = ((CarItinerary) baseItinerary2).itineraryInfo.openingHours;
                final boolean openingHoursEmpty = AppUtils.isStringEmpty(openingHours);
                // Opening hours appear only for non-taxi bookings with non-empty text.
                if (!openingHoursEmpty && !b) {
                    this.getOpeningTimes().setVisibility(View.VISIBLE);
                    this.getOpeningTimes().setBookingNrLabel(((TabBarActivity) context).getStrings().getString(R.string.itinerary_car_openinghours));
                    this.getOpeningTimes().setBookingNr(openingHours);
                    this.getOpeningTimes().setBackgroundColor(this.getBackgroundColor());
                } else {
                    this.getOpeningTimes().setVisibility(View.GONE);
                }
                final String reservationNumber = ((CarItinerary) baseItinerary2).reservationNumber;
                if (AppUtils.isStringEmpty(reservationNumber)) {
                    this.getMasterDetailView().setVisibility(View.GONE);
                } else {
                    this.getMasterDetailView().setVisibility(View.VISIBLE);
                    this.getMasterDetailView().setBookingNrLabel(((TabBarActivity) context).getStrings().getString(R.string.bookingNumberLabel));
                    this.getMasterDetailView().setBookingNr(reservationNumber);
                    this.getMasterDetailView().setBackgroundColor(this.getBackgroundColor());
                }
                final String price = ((CarItinerary) baseItinerary2).price;
                // The price text is shown as stored, under the priceWithCurrencyLabel string.
                if (AppUtils.isStringEmpty(price)) {
                    this.getPriceTable().setVisibility(View.GONE);
                } else {
                    this.getPriceTable().setVisibility(View.VISIBLE);
                    this.getPriceTable().setBookingNrLabel(((TabBarActivity) context).getStrings().getString(R.string.priceWithCurrencyLabel));
                    this.getPriceTable().setBookingNr(price);
                    this.getPriceTable().setBackgroundColor(this.getBackgroundColor());
                }
                final String remark = ((CarItinerary) baseItinerary2).remark;
                if (!AppUtils.isStringEmpty(remark)) {
                    this.getRemarkView().setVisibility(View.VISIBLE);
                    this.getRemarkView().setOneColumn(((TabBarActivity) context).getStrings().getString(R.string.remark_label));
                    this.getRemarkView().setDetailColumn(remark);
                    this.getRemarkView().setBackgroundColor(this.getBackgroundColor());
                } else {
                    this.getRemarkView().setVisibility(View.GONE);
                }
                // The itinerary is assigned straight to the map table's field before
                // updateMapView, which takes no argument.
                this.getMapTableView().itinerary = (CarItinerary) baseItinerary2;
                this.updateMapView();
                final Drawable drawable = context.getResources().getDrawable(R.drawable.cancel);
                this.getMapTableView().configureCancelButton(((BitmapDrawable) drawable).getBitmap(), ((TabBarActivity) context).getStrings().getString(R.string.performCancelButton));
                final Drawable drawable2 = context.getResources().getDrawable(R.drawable.archive);
                this.getMapTableView().configureArchiveButton(((BitmapDrawable) drawable2).getBitmap(), ((TabBarActivity) context).getStrings().getString(R.string.performArchiveButton));
                // archiveItinerary is called only when archivable is false, and only after the
                // archive button has been configured.
                if (!((CarItinerary) baseItinerary2).archivable) {
                    this.getMapTableView().archiveItinerary();
                }
                final Drawable drawable3 = context.getResources().getDrawable(R.drawable.rebook);
                this.getMapTableView().configureRebookButton(((BitmapDrawable) drawable3).getBitmap(), ((TabBarActivity) context).getStrings().getString(R.string.rebook));
                if (!((CarItinerary) baseItinerary2).rebookable) {
                    this.getMapTableView().rebookItinerary();
                }
                final Drawable drawable4 = context.getResources().getDrawable(R.drawable.share);
                this.getMapTableView().configureShareButton(((BitmapDrawable) drawable4).getBitmap(), ((TabBarActivity) context).getStrings().getString(R.string.share));
                // The expense report button needs the full-integration setting plus a non-empty
                // orderNumber and groupId, read from the base itinerary fields.
                if (AppUtils.isCirculaFullIntegration(context) && !AppUtils.isStringEmpty(baseItinerary.orderNumber) && !AppUtils.isStringEmpty(baseItinerary.groupId)) {
                    this.getMapTableView().getExpenseReportButtonView().setVisibility(View.VISIBLE);
                    final Drawable drawable5 = context.getResources().getDrawable(R.drawable.expense_report);
                    this.getMapTableView().configureExpenseReportButton(((BitmapDrawable) drawable5).getBitmap(), ((TabBarActivity) context).getStrings().getString(R.string.button_expensereport));
                    // Kind 1 of the station text listener watches the expense report button text
                    // instead of the station name.
                    this.getMapTableView().getExpenseReportButtonView().getButtonTextView().getViewTreeObserver().addOnGlobalLayoutListener(new StationTextSizeListener(this, 1));
                } else {
                    this.getMapTableView().getExpenseReportButtonView().setVisibility(View.GONE);
                }
                this.getMapTableView().setBackgroundColor(this.getBackgroundColor());
                return;
            default:
                // Any item type other than 0 lands here, and the itinerary is treated as a
                // TerminalTransfer.
                this.itemIndex = 0;
                final BaseItinerary baseItinerary3 = baseItinerary;
                final Context context2 = this.context;
                String formatDateForLocale2 = AppUtils.formatDateForLocale(((TerminalTransfer) baseItinerary3).startDate, AppUtils.getLanguage2(context2));
                // An inline lookup with the same effect as getHeaderView.
                if (this.headerView == null) {
                    this.headerView = (HeaderTableView) rootView.findViewById(R.id.headerview);
                }
                this.headerView.setDate(formatDateForLocale2);
                final Drawable drawable6 = context2.getResources().getDrawable(R.drawable.parkplace);
                // Scales the parking icon to 70% of its intrinsic size without filtering; the int
                // cast truncates, so 45 x 55 px becomes 31 x 38.
                final Bitmap resized = Bitmap.createScaledBitmap(((BitmapDrawable) drawable6).getBitmap(), (int) (drawable6.getIntrinsicWidth() * 0.7), (int) (drawable6.getIntrinsicHeight() * 0.7), false);
                if (this.headerView == null) {
                    this.headerView = (HeaderTableView) rootView.findViewById(R.id.headerview);
                }
                this.headerView.setIconAndDescription(resized, ((TabBarActivity) context2).getStrings().getString(R.string.itinerary_type_label_parkplace));
                final String warning = ((TerminalTransfer) baseItinerary3).warning;
                if (!AppUtils.isStringEmpty(warning)) {
                    this.getWarningView().setVisibility(View.VISIBLE);
                    final ViewGroup.LayoutParams layoutParams = this.getWarningView().getWarningIcon().getLayoutParams();
                    // Renders the warning drawable to a bitmap at the icon's current layout width
                    // and height, so it matches the size the layout gives the icon.
                    this.getWarningView().setWarningIcon(AppUtils.drawableToBitmap(context2, R.drawable.warning, layoutParams.width, layoutParams.height));
                    this.getWarningView().setWarningText(warning);
                } else {
                    this.getWarningView().setVisibility(View.GONE);
                }
                String stationName2 = ((TerminalTransfer) baseItinerary3).details;
                // The details text is upper-cased and trimmed, while the area text below is only
                // trimmed.
                stationName2 = (AppUtils.isStringEmpty(stationName2)) ? "" : stationName2.toUpperCase().trim();
                String areaLabel = ((TerminalTransfer) baseItinerary3).area;
                areaLabel = (AppUtils.isStringEmpty(areaLabel)) ? "" : areaLabel.trim();
                // The parking table is hidden only when both the details and the area are empty.
                if (AppUtils.isStringEmpty(areaLabel) && AppUtils.isStringEmpty(stationName2)) {
                    this.getParkPlaceView().setVisibility(View.GONE);
                } else {
                    this.getParkPlaceView().setVisibility(View.VISIBLE);
                    this.getParkPlaceView().setDetailsLabel(stationName2);
                    final ParkPlaceTableView parkPlaceView = this.getParkPlaceView();
                    // Kinds 0, 1 and 2 of DetailTextSizeListener watch the details label, the
                    // begin description and the end description.
                    parkPlaceView.getDetailsLabel().getViewTreeObserver().addOnGlobalLayoutListener(new DetailTextSizeListener(this, 0));
                    this.getParkPlaceView().setAreaLabel(areaLabel);
                    this.getParkPlaceView().setBackgroundColor(this.getBackgroundColor());
                }
                final Date startDate = ((TerminalTransfer) baseItinerary3).startDate;
                final Date endDate = ((TerminalTransfer) baseItinerary3).endDate;
                // The date table is hidden only when both dates are null; otherwise each line is
                // toggled on its own, so a booking with only an end date shows just the second
                // line.
                if (startDate == null && endDate == null) {
                    this.getDateTimeView().setVisibility(View.GONE);
                } else {
                    this.getDateTimeView().setVisibility(View.VISIBLE);
                    if (((TerminalTransfer) baseItinerary3).startDate == null) {
                        this.getDateTimeView().getFirstLineLayout().setVisibility(View.GONE);
                    } else {
                        this.getDateTimeView().getFirstLineLayout().setVisibility(View.VISIBLE);
                        // Date and time go into separate fields: dd.MM.yyyy and a bullet-prefixed
                        // HH:mm time.
                        this.getDateTimeView().setFirstLineDate(AppUtils.formatDate(((TerminalTransfer) baseItinerary3).startDate, "dd.MM.yyyy"));
                        this.getDateTimeView().setFirstLineTime(AppUtils.formatDate(((TerminalTransfer) baseItinerary3).startDate, "\u2022 HH:mm"));
                        this.getDateTimeView().setFirstLineDesc(((TabBarActivity) context2).getStrings().getString(R.string.itinerary_begin_parking));
                        final CombinedDateTimeTableView dateTimeView = this.getDateTimeView();
                        dateTimeView.getFirstLineDesc().getViewTreeObserver().addOnGlobalLayoutListener(new DetailTextSizeListener(this, 1));
                    }
                    if (endDate == null) {
                        this.getDateTimeView().getSecondLineLayout().setVisibility(View.GONE);
                    } else {
                        this.getDateTimeView().getSecondLineLayout().setVisibility(View.VISIBLE);
                        this.getDateTimeView().setSecondLineDate(AppUtils.formatDate(endDate, "dd.MM.yyyy"));
                        this.getDateTimeView().setSecondLineTime(AppUtils.formatDate(endDate, "\u2022 HH:mm"));
                        this.getDateTimeView().setSecondLineDesc(((TabBarActivity) context2).getStrings().getString(R.string.itinerary_end_parking));
                        final CombinedDateTimeTableView dateTimeView2 = this.getDateTimeView();
                        dateTimeView2.getSecondLineDesc().getViewTreeObserver().addOnGlobalLayoutListener(new DetailTextSizeListener(this, 2));
                    }
                    this.getDateTimeView().setBackgroundColor(this.getBackgroundColor());
                }
                // This branch never changes the table's visibility; it only sets the texts, the
                // icon and the color.
                this.getParkPlaceInfo().setFirstColumn(((TabBarActivity) context2).getStrings().getString(R.string.itinerary_distance_to_terminal));
                this.getParkPlaceInfo().setFirstColumnDetail(((TerminalTransfer) baseItinerary3).distanceToTerminal);
                this.getParkPlaceInfo().setSecondColumn(((TabBarActivity) context2).getStrings().getString(R.string.itinerary_time_to_terminal));
                this.getParkPlaceInfo().setSecondColumnDetail(((TerminalTransfer) baseItinerary3).timeToTerminal);
                final TwoImageColumnsTableView parkPlaceInfo = this.getParkPlaceInfo();
                final String travelType = ((TerminalTransfer) baseItinerary3).travelType;
                // Walking icon is used for a missing or unknown travel type
                int drawable7 = R.drawable.parkplace_walk;
                // The null check is needed because a switch on a null String throws
                // NullPointerException; matching is case-sensitive, so "Bus" falls to the default.
                if (travelType != null) {
                    // Two-step mapping: "bus" gives 0 and the bus icon, "train" keeps 2 and gets
                    // the train icon, while "walk" (1) and any other text (-1) both keep the
                    // walking icon.
                    int typeIndex = 2;
                    switch (travelType) {
                        case "bus":
                            typeIndex = 0;
                            break;
                        case "walk":
                            typeIndex = 1;
                            break;
                        case "train":
                            break;
                        default:
                            typeIndex = -1;
                            break;
                    }
                    switch (typeIndex) {
                        case 0:
                            drawable7 = R.drawable.parkplace_bus;
                            break;
                        case 2:
                            drawable7 = R.drawable.parkplace_train;
                            break;
                        case 1:
                        default:
                            break;
                    }
                }
                final Drawable drawable8 = context2.getResources().getDrawable(drawable7);
                parkPlaceInfo.setSecondColumnImage(((BitmapDrawable) drawable8).getBitmap());
                this.getParkPlaceInfo().setBackgroundColor(this.getBackgroundColor());
                final String remark2 = ((TerminalTransfer) baseItinerary3).remark;
                if (!AppUtils.isStringEmpty(remark2)) {
                    this.getRemarkTable().setVisibility(View.VISIBLE);
                    this.getRemarkTable().setOneColumn(((TabBarActivity) context2).getStrings().getString(R.string.remark_label));
                    final OneColumnWithDetail remarkTable = this.getRemarkTable();
                    // TextUtils.split keeps empty pieces, including a trailing one, so "a\n"
                    // yields "a" followed by an empty last line.
                    final String[] split = TextUtils.split(remark2, "\n");
                    final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    // Builds one paragraph per line: each line except the last is followed by a
                    // newline, and a bullet span covers the first character of each paragraph. For
                    // "a\n\nb" the spans start at 0, 2 and 3, and the middle one covers the empty
                    // line's newline.
                    for (int i = 0; i < split.length; ++i) {
                        final String line = split[i];
                        final int length = spannableStringBuilder.length();
                        spannableStringBuilder.append(line);
                        // An empty last line gets a zero-width space so the bullet span has a character to cover
                        String suffix;
                        if (i != split.length - 1) {
                            suffix = "\n";
                        } else if (!TextUtils.isEmpty(line)) {
                            suffix = null;
                        } else {
                            suffix = "\u200b";
                        }
                        if (suffix != null) {
                            spannableStringBuilder.append(suffix);
                        }
                        // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, and 30 is the gap in pixels
                        // between the bullet and the text.
                        spannableStringBuilder.setSpan(new BulletSpan(30), length, length + 1, 17);
                    }
                    remarkTable.setDetailColumn(spannableStringBuilder);
                    this.getRemarkTable().setBackgroundColor(this.getBackgroundColor());
                } else {
                    this.getRemarkTable().setVisibility(View.GONE);
                }
                final String reservationNumber2 = ((TerminalTransfer) baseItinerary3).reservationNumber;
                if (AppUtils.isStringEmpty(reservationNumber2)) {
                    this.getBookingView().setVisibility(View.GONE);
                } else {
                    this.getBookingView().setVisibility(View.VISIBLE);
                    this.getBookingView().setBookingNrLabel(((TabBarActivity) context2).getStrings().getString(R.string.bookingNumberLabel));
                    this.getBookingView().setBookingNr(reservationNumber2);
                    this.getBookingView().setBackgroundColor(this.getBackgroundColor());
                }
                final String price2 = ((TerminalTransfer) baseItinerary3).price;
                if (AppUtils.isStringEmpty(price2)) {
                    this.getPriceRow().setVisibility(View.GONE);
                } else {
                    this.getPriceRow().setVisibility(View.VISIBLE);
                    this.getPriceRow().setBookingNrLabel(((TabBarActivity) context2).getStrings().getString(R.string.priceWithCurrencyLabel));
                    this.getPriceRow().setBookingNr(price2);
                    this.getPriceRow().setBackgroundColor(this.getBackgroundColor());
                }
                // The map table is set up as in the car branch, except that the expense report
                // button is not touched here.
                this.getMapTableView().itinerary = (TerminalTransfer) baseItinerary3;
                this.updateMapView();
                final Drawable drawable9 = context2.getResources().getDrawable(R.drawable.cancel);
                this.getMapTableView().configureCancelButton(((BitmapDrawable) drawable9).getBitmap(), ((TabBarActivity) context2).getStrings().getString(R.string.performCancelButton));
                final Drawable drawable10 = context2.getResources().getDrawable(R.drawable.archive);
                this.getMapTableView().configureArchiveButton(((BitmapDrawable) drawable10).getBitmap(), ((TabBarActivity) context2).getStrings().getString(R.string.performArchiveButton));
                if (!((TerminalTransfer) baseItinerary3).archivable) {
                    this.getMapTableView().archiveItinerary();
                }
                final Drawable drawable11 = context2.getResources().getDrawable(R.drawable.rebook);
                this.getMapTableView().configureRebookButton(((BitmapDrawable) drawable11).getBitmap(), ((TabBarActivity) context2).getStrings().getString(R.string.rebook));
                if (!((TerminalTransfer) baseItinerary3).rebookable) {
                    this.getMapTableView().rebookItinerary();
                }
                final Drawable drawable12 = context2.getResources().getDrawable(R.drawable.share);
                this.getMapTableView().configureShareButton(((BitmapDrawable) drawable12).getBitmap(), ((TabBarActivity) context2).getStrings().getString(R.string.share));
                this.getMapTableView().setBackgroundColor(this.getBackgroundColor());
                break;
        }
    }
}
