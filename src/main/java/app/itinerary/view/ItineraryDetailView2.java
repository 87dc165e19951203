/*
 * Fills one already inflated itinerary detail row from a flight or a hotel itinerary. The final
 * type picks the branch in bindItem: 0 casts the item to FlightItinerary and any other value casts
 * it to HotelItinerary, so the caller must pass the matching subclass. Each section reads its
 * fields, hides its sub-view when there is nothing to show, and otherwise fills the labels and
 * sets the shared background colour. Labels that need rescaling get layout listeners. The getters
 * find sub-views lazily and cache them in fields that the flight and hotel getters share, which
 * holds only because type never changes on an instance.
 */
package app.itinerary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.widget.tableViews.FlightNrTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.FlightTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.HeaderTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.HotelTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.MasterDetailFlightTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.MasterDetailTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.MasterDetailWithIconTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.OneColumnTableViewMultipleLines;
import de.soldavik.android.soldavik2go2016.widget.tableViews.OneColumnWithDetail;
import de.soldavik.android.soldavik2go2016.widget.tableViews.ThreeColumnsTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.TicketTableView;
import de.soldavik.android.soldavik2go2016.widget.tableViews.WarningWithTextView;

import app.itinerary.BaseItinerary;
import app.itinerary.FlightItinerary;
import app.itinerary.HotelItinerary;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * context, itemIndex, getBackgroundColor(), getMapTableView(), updateMapView() and openUrl() are
 * not declared here and are inherited from ItineraryBaseView.
 */
public final class ItineraryDetailView2 extends ItineraryBaseView {

  /**
   * Fixed for the instance's lifetime. Because it never changes, the shared view-cache fields
   * below only ever hold views from one layout.
   */
  public final int type;
  /**
   * The inflated row; the same view the holder keeps as itemView.
   */
  public final View view;
  public static final int TYPE_START = 0;
  /**
   * FLIGHT equals TYPE_START, so a type of 0 selects the flight branch and every other value falls
   * to the hotel default.
   */
  private static final int FLIGHT = TYPE_START;

  public ItineraryDetailView2(int type, Context context, View view) {
    super(context, view);
    this.type = type;
    this.view = view;
  }

  @Override
  public final void bindItem(BaseItinerary baseItinerary) {
    // The row view is used only to find the header here; the getters below search the same view
    // through the view field.
    final View ctx = view;
    itemIndex = 0;
    switch (type) {

      case (FLIGHT): {

        final FlightItinerary flightItinerary = (FlightItinerary) baseItinerary;

        //Header
        if (headerView == null) {
          // The flight and hotel layouts use different header ids. The header is looked up on the
          // first bind only and reused on later binds of the same row.
          headerView = (HeaderTableView) ctx.findViewById(R.id.headerview);
        }
        headerView.setDate(AppUtils.formatDateForLocale(flightItinerary.startDate, AppUtils.getLanguage2(context)));
        Drawable drawable = context.getResources().getDrawable(R.drawable.flight);
        // The cast requires the drawable resource to be a BitmapDrawable; any other drawable type
        // throws ClassCastException here. The same holds for every icon loaded below.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Every label string in this method goes through ((TabBarActivity) context).getStrings(),
        // so the context given to the constructor must be a TabBarActivity.
        headerView.setIconAndDescription(bitmap, ((TabBarActivity) context).getStrings().getString(R.string.itinerary_type_label_flight));

        //Warning
        final String warning = flightItinerary.warning;
        // The warning row is shown or hidden on every bind. bindItem may run again on the same
        // row, and any section left untouched would keep the visibility from the previous item.
        if (!AppUtils.isStringEmpty(warning)) {
          getWarningView().setVisibility(View.VISIBLE);
          ViewGroup.LayoutParams params = getWarningView().getWarningIcon().getLayoutParams();
          // The icon bitmap is drawn at the width and height taken from the icon view's layout
          // params.
          Bitmap icon = AppUtils.drawableToBitmap(context, R.drawable.warning, params.width, params.height);
          getWarningView().setWarningIcon(icon);
          getWarningView().setWarningText(warning);
        } else {
          getWarningView().setVisibility(View.GONE);
        }

        //FlightNr
        StringBuilder strbuilder = new StringBuilder();
        final String airlineName = flightItinerary.airlineName;
        if (!AppUtils.isStringEmpty(airlineName)) {
          String airline = airlineName.trim();
          // Lower-case the name, then upper-case the first letter of each word
          if (airline.length() != 0) {
            char[] chars = airline.toLowerCase().toCharArray();
            boolean capitalizeNext = true;
            // Trace: "LUFTHANSA CITYLINE" becomes "lufthansa cityline". capitalizeNext starts
            // true, so 'l' becomes 'L'. The space sets it true again, so 'c' becomes 'C', giving
            // "Lufthansa Cityline". Runs of spaces are kept as they are.
            for (int i = 0; i < chars.length; i++) {
              char c = chars[i];
              if (Character.isWhitespace(c)) {
                capitalizeNext = true;
              } else if (capitalizeNext) {
                chars[i] = Character.toTitleCase(c);
                capitalizeNext = false;
              }
            }
            airline = new String(chars);
          }
          strbuilder.append(airline);
        }
        String flightNumber = flightItinerary.flightNumber;
        if (!AppUtils.isStringEmpty(flightNumber)) {
          // A separator is added only when an airline name was appended, so a lone flight number
          // has no leading space. For example, "Lufthansa" plus "LH123" gives "Lufthansa LH123".
          if (!AppUtils.isStringEmpty(strbuilder.toString())) {
            strbuilder.append(" ");
          }
          strbuilder.append(flightNumber);
        }
        final String flightNr = strbuilder.toString();
        if (AppUtils.isStringEmpty(flightNr)) {
          getFlightNrView().setVisibility(View.GONE);
        } else {
          getFlightNrView().setVisibility(View.VISIBLE);
          getFlightNrView().setFlightNr(flightNr);
          // Flight rows register TextSizeLayoutListener with indices 0 (flight number), 1
          // (operating airline) and 2 (expense button). Hotel rows use AutoTextSizeListener
          // instead.
          getFlightNrView().getFlightNr().getViewTreeObserver().addOnGlobalLayoutListener(new TextSizeLayoutListener(this, 0));
          final Bitmap logoUrl = flightItinerary.airlineLogo;
          getFlightNrView().setLogo(logoUrl);

          final String operatingAirline = flightItinerary.operatingAirline;
          if (AppUtils.isStringEmpty(operatingAirline)) {
            getFlightNrView().getOperatingAirlineLayout().setVisibility(View.GONE);
          } else {
            getFlightNrView().getOperatingAirlineLayout().setVisibility(View.VISIBLE);
            getFlightNrView().setOperatingAirlineLabel(((TabBarActivity) context).getStrings().getString(R.string.operating_airline_label));
            getFlightNrView().setOperatingAirline(operatingAirline);
            getFlightNrView().getOperatingAirline().getViewTreeObserver().addOnGlobalLayoutListener(new TextSizeLayoutListener(this, 1));
          }
          // The background colour is set only when the row is visible. The same pattern repeats
          // for every section below.
          getFlightNrView().setBackgroundColor(getBackgroundColor());
        }

        //RouteInfo

        //Lefthandside
        final String destinationAirport = joinNonEmpty(flightItinerary.destination, flightItinerary.destinationAirport);
        getRouteInfoView().setDestinationAirport(destinationAirport);
        String destinationIataCode = flightItinerary.destinationCode;
        if (!AppUtils.isStringEmpty(destinationIataCode)) {
          // A present code is upper-cased and trimmed. A missing code becomes "" so the label is
          // cleared rather than keeping the text from an earlier bind.
          destinationIataCode = destinationIataCode.toUpperCase().trim();
        } else {
          destinationIataCode = "";
        }
        getRouteInfoView().setDestinationCode(destinationIataCode);
        // Times are formatted with the 24-hour "HH:mm" pattern: arrival from endDate, departure
        // from startDate.
        final String destinationTime = AppUtils.formatDate(flightItinerary.endDate, "HH:mm");
        getRouteInfoView().setDestinationTime(destinationTime);

        //Righthandside
        final String origin = flightItinerary.origin;
        final String originAirport = flightItinerary.originAirport;
        final String originAirportFull = joinNonEmpty(origin, originAirport);
        getRouteInfoView().setOriginAirport(originAirportFull);
        String originIataCode = flightItinerary.originCode;
        if (!AppUtils.isStringEmpty(originIataCode)) {
          originIataCode = originIataCode.toUpperCase().trim();
        } else {
          originIataCode = "";
        }
        getRouteInfoView().setOriginCode(originIataCode);
        final String originTime = AppUtils.formatDate(flightItinerary.startDate, "HH:mm");
        getRouteInfoView().setOriginTime(originTime);
        getRouteInfoView().setArrivalDays(flightItinerary.arrivalDays);

        getRouteInfoView().setBackgroundColor(getBackgroundColor());

        //Places

        String gate = flightItinerary.gate;
        // gate may be null, like the other places values. A single "-", in either
        // case, counts as no gate.
        if ("-".equalsIgnoreCase(gate)) {
          // Turning "-" into "" lets the all-empty check below hide the places row when the gate
          // is the only value and it is just a dash.
          gate = "";
        }
        final String terminal = flightItinerary.departurePlace;
        final String seat = flightItinerary.seat;

        // The row is shown if any one of terminal, gate or seat has a value. All three columns are
        // then filled, and missing values are passed through as they are.
        if (AppUtils.isStringEmpty(terminal) && AppUtils.isStringEmpty(gate) && AppUtils.isStringEmpty(seat)) {
          getPlacesView().setVisibility(View.GONE);
        } else {
          getPlacesView().setVisibility(View.VISIBLE);

          getPlacesView().setFirstColumn(((TabBarActivity) context).getStrings().getString(R.string.itinerary_flight_Terminal));
          getPlacesView().setFirstColumnDetail(terminal);
          getPlacesView().setSecondColumn(((TabBarActivity) context).getStrings().getString(R.string.itinerary_flight_Gate));
          getPlacesView().setSecondColumnDetail(gate);
          getPlacesView().setThirdColumn(((TabBarActivity) context).getStrings().getString(R.string.itinerary_rail_seat));
          getPlacesView().setThirdColumnDetail(seat);

          getPlacesView().setBackgroundColor(getBackgroundColor());
        }

        // Flight Class

        final String flightClass = flightItinerary.flightClass;
        final String checkInLink = flightItinerary.checkInLink;

        // checkInLink is tested for null, not emptiness. A non-null link, even an empty one, keeps
        // the row visible and shows the check-in button.
        if (AppUtils.isStringEmpty(flightClass) && checkInLink == null) {
          getFlightClassView().setVisibility(View.GONE);
        }
        else {
          getFlightClassView().setVisibility(View.VISIBLE);
          getFlightClassView().setOneColumn(flightClass);
          if (checkInLink != null) {
            getFlightClassView().getTicketButton().setVisibility(View.VISIBLE);
            getFlightClassView().setTicketButton(((TabBarActivity) context).getStrings().getString(R.string.performCheckInButton));
            getFlightClassView().getTicketButton().setBackgroundColor(AppUtils.getSoldavikButtonColor(context));
            getFlightClassView().getTicketButton().setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                // The click handler captures the final checkInLink from this bind and opens that
                // exact value.
                openUrl(checkInLink);
              }
            });
          }
          else {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the class text
            // keeps its position whether or not a link exists.
            getFlightClassView().getTicketButton().setVisibility(View.INVISIBLE);
          }
          getFlightClassView().setBackgroundColor(getBackgroundColor());
        }

        // Booking and Ticket number
        final String reservationNumber = flightItinerary.reservationNumber;
        final String ticketnr = flightItinerary.ticketNumber;

        // The row appears when either the booking number or the ticket number is present. The
        // missing one is still passed to its setter.
        if (AppUtils.isStringEmpty(reservationNumber) && AppUtils.isStringEmpty(ticketnr)) {
          getMasterDetailFlightView().setVisibility(View.GONE);
        } else {
          getMasterDetailFlightView().setVisibility(View.VISIBLE);

          getMasterDetailFlightView().setBookingNrLabel(((TabBarActivity) context).getStrings().getString(R.string.bookingNumberLabel));
          getMasterDetailFlightView().setBookingNr(reservationNumber);
          getMasterDetailFlightView().setTicketNrLabel(((TabBarActivity) context).getStrings().getString(R.string.ticketNumberLabel));
          getMasterDetailFlightView().setTicketNr(ticketnr);

          getMasterDetailFlightView().setBackgroundColor(getBackgroundColor());
        }

        // Price
        final String price = flightItinerary.price;
        if (AppUtils.isStringEmpty(price)) {
          getPriceView().setVisibility(View.GONE);
        } else {
          getPriceView().setVisibility(View.VISIBLE);
          getPriceView().setBookingNrLabel(((TabBarActivity) context).getStrings().getString(R.string.priceWithCurrencyLabel));
          getPriceView().setBookingNr(price);
          getPriceView().setBackgroundColor(getBackgroundColor());
        }

        // Remark
        final String remark = flightItinerary.remark;
        if (!AppUtils.isStringEmpty(remark)) {
          getRemarkView().setVisibility(View.VISIBLE);
          getRemarkView().setOneColumn(((TabBarActivity) context).getStrings().getString(R.string.remark_label));
          getRemarkView().setDetailColumn(remark);
          getRemarkView().setBackgroundColor(getBackgroundColor());
        } else {
          getRemarkView().setVisibility(View.GONE);
        }

        // Map
        getMapTableView().itinerary = flightItinerary;
        // The map preview is assigned before updateMapView() runs; keep that order when moving
        // either line.
        updateMapView();

        // Cancel Button
        Drawable cancelIcon = context.getResources().getDrawable(R.drawable.cancel);
        Bitmap cancelIconBitmap = ((BitmapDrawable) cancelIcon).getBitmap();

        String text = ((TabBarActivity) context).getStrings().getString(R.string.performCancelButton);
        getMapTableView().configureCancelButton(cancelIconBitmap, text);

        // Archive button
        Drawable archiveIcon = context.getResources().getDrawable(R.drawable.archive);
        Bitmap archiveIconBitmap = ((BitmapDrawable) archiveIcon).getBitmap();

        String archiveText = ((TabBarActivity) context).getStrings().getString(R.string.performArchiveButton);
        getMapTableView().configureArchiveButton(archiveIconBitmap, archiveText);

        if (!flightItinerary.archivable) {
          getMapTableView().archiveItinerary();
        }

        // Share button
        Drawable shareIcon = context.getResources().getDrawable(R.drawable.share);
        Bitmap shareIconBitmap = ((BitmapDrawable) shareIcon).getBitmap();

        String shareText = ((TabBarActivity) context).getStrings().getString(R.string.share);
        getMapTableView().configureShareButton(shareIconBitmap, shareText);

        // Rebook button
        Drawable rebookIcon = context.getResources().getDrawable(R.drawable.rebook);
        Bitmap rebookIconBitmap = ((BitmapDrawable) rebookIcon).getBitmap();

        String rebookText = ((TabBarActivity) context).getStrings().getString(R.string.rebook);
        getMapTableView().configureRebookButton(rebookIconBitmap, rebookText);

        if (!flightItinerary.rebookable) {
          getMapTableView().rebookItinerary();
        }

        // Expense report integration
        if (AppUtils.isCirculaFullIntegration(context)
                && !AppUtils.isStringEmpty(baseItinerary.orderNumber)
                && !AppUtils.isStringEmpty(baseItinerary.groupId)) {
          getMapTableView().getExpenseReportButtonView().setVisibility(View.VISIBLE);

          // Expense Report Button
          Drawable expenseIcon = context.getResources().getDrawable(R.drawable.expense_report);
          Bitmap expenseIconBitmap = ((BitmapDrawable) expenseIcon).getBitmap();
          String expenseText = ((TabBarActivity) context).getStrings().getString(R.string.button_expensereport);
          getMapTableView().configureExpenseReportButton(expenseIconBitmap, expenseText);

          ViewTreeObserver viewTreeObserver = getMapTableView().
                  getExpenseReportButtonView().getButtonTextView().getViewTreeObserver();
          // Index 2 on TextSizeLayoutListener is the flight counterpart of index 5 on
          // AutoTextSizeListener in the hotel branch.
          viewTreeObserver.addOnGlobalLayoutListener(new TextSizeLayoutListener(this, 2));
        }
        else {
          getMapTableView().getExpenseReportButtonView().setVisibility(View.GONE);
        }

        getMapTableView().setBackgroundColor(getBackgroundColor());

        break;
      }

      default: {

        // Every non-flight type lands here, and the cast throws if the item is not a
        // HotelItinerary.
        final HotelItinerary hotelItinerary = (HotelItinerary) baseItinerary;

        //Header
        if (headerView == null) {
          // The hotel layout names its header hotelHeaderView, unlike the headerview id used by
          // flights.
          headerView = (HeaderTableView) ctx.findViewById(R.id.hotelHeaderView);
        }
        headerView.setDate(AppUtils.formatDateForLocale(hotelItinerary.startDate, AppUtils.getLanguage2(context)));
        Drawable drawable = context.getResources().getDrawable(R.drawable.hotel);
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        headerView.setIconAndDescription(bitmap, ((TabBarActivity) context).getStrings().getString(R.string.itinerary_type_label_hotel));

        //Hotel and Address
        final String name = hotelItinerary.name;
        String nameUpperCase = "";
        if (!AppUtils.isStringEmpty(name)) {
          // Upper-casing and trimming run only for a present name; otherwise nameUpperCase stays
          // "" and counts as empty in the check below.
          nameUpperCase = name.toUpperCase().trim();
        }
        // address must be non-null here, since format() is called on it unconditionally.
        final String address = hotelItinerary.address.format();
        if (AppUtils.isStringEmpty(nameUpperCase) && AppUtils.isStringEmpty(address)) {
          getHotelView().setVisibility(View.GONE);
        } else {
          getHotelView().setVisibility(View.VISIBLE);
          getHotelView().setNameLabel(nameUpperCase);
          // Index 0 makes AutoTextSizeListener rescale this name label with base 20 after layout.
          getHotelView().getNameLabel().getViewTreeObserver().addOnGlobalLayoutListener(new AutoTextSizeListener(this, 0));
          getHotelView().setAddressLabel(address);
          final String telephone = hotelItinerary.telephone;
          // Without a telephone number the label is hidden. With one, tapping it opens the call
          // dialog for the captured number.
          if (AppUtils.isStringEmpty(telephone)) {
            getHotelView().getTelephoneLabel().setVisibility(View.GONE);
          } else {
            getHotelView().getTelephoneLabel().setVisibility(View.VISIBLE);
            getHotelView().setTelephoneLabel(telephone);
            getHotelView().getTelephoneLabel().setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                AppUtils.makeCallDialog(context, telephone);
              }
            });
          }

          getHotelView().setBackgroundColor(getBackgroundColor());
        }

        // Stay Duration
        String timeInterval;
        // compareTo needs both dates to be non-null. Equal dates give a single "dd.MM.yy" date;
        // otherwise the text is "start - end" in the same format.
        if (hotelItinerary.startDate.compareTo(hotelItinerary.endDate) == 0) {
          timeInterval = AppUtils.formatDate(hotelItinerary.startDate, "dd.MM.yy");
        } else {
          timeInterval = AppUtils.formatDate(hotelItinerary.startDate, "dd.MM.yy")
              + " - " + AppUtils.formatDate(hotelItinerary.endDate, "dd.MM.yy");
        }

        if (AppUtils.isStringEmpty(timeInterval)) {
          getStayDurationView().setVisibility(View.GONE);
        } else {
          getStayDurationView().setVisibility(View.VISIBLE);
          getStayDurationView().setBookingNrLabel(((TabBarActivity) context).getStrings().getString(R.string.itinerary_hotel_date));
          getStayDurationView().setBookingNr(timeInterval);
          // Index 1 rescales this stay-duration value after layout; the room-type index 2 and
          // breakfast index 3 below follow the same scheme.
          getStayDurationView().getBookingNr().getViewTreeObserver().addOnGlobalLayoutListener(new AutoTextSizeListener(this, 1));
          getStayDurationView().setBackgroundColor(getBackgroundColor());
        }

        // Room type
        final String roomType = hotelItinerary.roomType;
        if (AppUtils.isStringEmpty(roomType)) {
          getRoomTypeView().setVisibility(View.GONE);
        } else {
          getRoomTypeView().setVisibility(View.VISIBLE);
          getRoomTypeView().setBookingNrLabel(((TabBarActivity) context).getStrings().getString(R.string.itinerary_hotel_roomtype));
          getRoomTypeView().setBookingNr(roomType);
          getRoomTypeView().getBookingNr().getViewTreeObserver().addOnGlobalLayoutListener(new AutoTextSizeListener(this, 2));
          getRoomTypeView().setBackgroundColor(getBackgroundColor());
        }

        // Breakfast
        final String breakfast = hotelItinerary.breakfast;
        if (AppUtils.isStringEmpty(breakfast)) {
          getBreakfastView().setVisibility(View.GONE);
        } else {
          getBreakfastView().setVisibility(View.VISIBLE);
          getBreakfastView().setBookingNrLabel(((TabBarActivity) context).getStrings().getString(R.string.itinerary_hotel_breakfast));
          // The hotel-type label is reused as the logo's content description and is set only when
          // that string is non-empty.
          if (hotelItinerary.smartHotel) {
            getBreakfastView().getLogo().setVisibility(View.VISIBLE);
            Drawable smarthotelIcon = context.getResources().getDrawable(R.drawable.smarthotel);
            Bitmap smarthotelIconBitmap = ((BitmapDrawable) smarthotelIcon).getBitmap();
            String contentDescription = ((TabBarActivity) context).getStrings().getString(R.string.itinerary_type_label_hotel);
            getBreakfastView().getLogo().setImageBitmap(smarthotelIconBitmap);
            if (!AppUtils.isStringEmpty(contentDescription)) {
              getBreakfastView().getLogo().setContentDescription(contentDescription);
            }
          } else {
            getBreakfastView().getLogo().setVisibility(View.GONE);
          }
          getBreakfastView().setBookingNr(breakfast);
          getBreakfastView().getBookingNr().getViewTreeObserver().addOnGlobalLayoutListener(new AutoTextSizeListener(this, 3));
          getBreakfastView().setBackgroundColor(getBackgroundColor());
        }

        // Opening Hours
        final String openingHours = hotelItinerary.openingHours;
        if (AppUtils.isStringEmpty(openingHours)) {
          getOpeningHoursView().setVisibility(View.GONE);
        } else {
          getOpeningHoursView().setVisibility(View.VISIBLE);
          getOpeningHoursView().setFirstLine(((TabBarActivity) context).getStrings().getString(R.string.itinerary_hotel_openinghours));
          // Index 4 rescales the opening-hours heading with base 25. The value lines below are not
          // rescaled.
          getOpeningHoursView().getFirstLine().getViewTreeObserver().addOnGlobalLayoutListener(new AutoTextSizeListener(this, 4));

          ArrayList<String> openingHoursNextLines = new ArrayList<String>();
          if (openingHours != null && !openingHours.isEmpty()) {
            // The text is split on the literal "</br>" marker, one list entry per line. For
            // example, "Mo-Fr 8-18</br>Sa 9-12" gives two lines.
            Collections.addAll(openingHoursNextLines, openingHours.split("</br>"));
          }
          getOpeningHoursView().setNextLines(openingHoursNextLines);
          getOpeningHoursView().setBackgroundColor(getBackgroundColor());
        }

        // Cancel Info
        final String cancelInfo = hotelItinerary.cancelInfo;
        if (AppUtils.isStringEmpty(cancelInfo)) {
          getCancelInfoView().setVisibility(View.GONE);
        } else {
          getCancelInfoView().setVisibility(View.VISIBLE);
          getCancelInfoView().setOneColumn(((TabBarActivity) context).getStrings().getString(R.string.itinerary_hotel_cancelinfo));
          getCancelInfoView().setDetailColumn(cancelInfo);
          getCancelInfoView().setBackgroundColor(getBackgroundColor());
        }

        // Booking Number
        final String reservationNumber = hotelItinerary.reservationNumber;
        if (AppUtils.isStringEmpty(reservationNumber)) {
          getMasterDetailView().setVisibility(View.GONE);
        } else {
          getMasterDetailView().setVisibility(View.VISIBLE);
          getMasterDetailView().setBookingNrLabel(((TabBarActivity) context).getStrings().getString(R.string.bookingNumberLabel));
          getMasterDetailView().setBookingNr(reservationNumber);
          getMasterDetailView().setBackgroundColor(getBackgroundColor());
        }

        // Price
        final String price = hotelItinerary.price;
        if (AppUtils.isStringEmpty(price)) {
          getPriceDetailView().setVisibility(View.GONE);
        } else {
          getPriceDetailView().setVisibility(View.VISIBLE);
          getPriceDetailView().setBookingNrLabel(((TabBarActivity) context).getStrings().getString(R.string.priceWithCurrencyLabel));
          getPriceDetailView().setBookingNr(price);
          getPriceDetailView().setBackgroundColor(getBackgroundColor());
        }

        // Map
        getMapTableView().itinerary = hotelItinerary;
        updateMapView();

        // Cancel Button
        Drawable cancelIcon = context.getResources().getDrawable(R.drawable.cancel);
        Bitmap cancelIconBitmap = ((BitmapDrawable) cancelIcon).getBitmap();

        String cancelText = ((TabBarActivity) context).getStrings().getString(R.string.performCancelButton);
        getMapTableView().configureCancelButton(cancelIconBitmap, cancelText);

        // Archive button
        Drawable archiveIcon = context.getResources().getDrawable(R.drawable.archive);
        Bitmap archiveIconBitmap = ((BitmapDrawable) archiveIcon).getBitmap();

        String archiveText = ((TabBarActivity) context).getStrings().getString(R.string.performArchiveButton);
        getMapTableView().configureArchiveButton(archiveIconBitmap, archiveText);

        if (!hotelItinerary.archivable) {
          getMapTableView().archiveItinerary();
        }

        // Rebook button
        Drawable rebookIcon = context.getResources().getDrawable(R.drawable.rebook);
        Bitmap rebookIconBitmap = ((BitmapDrawable) rebookIcon).getBitmap();

        String rebookText = ((TabBarActivity) context).getStrings().getString(R.string.rebook);
        getMapTableView().configureRebookButton(rebookIconBitmap, rebookText);

        if (!hotelItinerary.rebookable) {
          getMapTableView().rebookItinerary();
        }

        // Share button
        Drawable shareIcon = context.getResources().getDrawable(R.drawable.share);
        Bitmap shareIconBitmap = ((BitmapDrawable) shareIcon).getBitmap();

        String shareText = ((TabBarActivity) context).getStrings().getString(R.string.share);
        getMapTableView().configureShareButton(shareIconBitmap, shareText);

        // Expense report integration
        if (AppUtils.isCirculaFullIntegration(context)
                && !AppUtils.isStringEmpty(baseItinerary.orderNumber)
                && !AppUtils.isStringEmpty(baseItinerary.groupId)) {
          getMapTableView().getExpenseReportButtonView().setVisibility(View.VISIBLE);

          // Expense Report Button
          Drawable expenseIcon = context.getResources().getDrawable(R.drawable.expense_report);
          Bitmap expenseIconBitmap = ((BitmapDrawable) expenseIcon).getBitmap();
          String expenseText = ((TabBarActivity) context).getStrings().getString(R.string.button_expensereport);
          getMapTableView().configureExpenseReportButton(expenseIconBitmap, expenseText);

          ViewTreeObserver viewTreeObserver = getMapTableView().
                  getExpenseReportButtonView().getButtonTextView().getViewTreeObserver();
          // Index 5 has no case of its own in AutoTextSizeListener and falls to its default case,
          // which rescales the expense button text with base 25.
          viewTreeObserver.addOnGlobalLayoutListener(new AutoTextSizeListener(this, 5));
        }
        else {
          getMapTableView().getExpenseReportButtonView().setVisibility(View.GONE);
        }

        getMapTableView().setBackgroundColor(getBackgroundColor());

        break;
      }
    }

  }

  // Views. Each instance shows either a flight or a hotel, so the
  // flight and hotel layouts share these fields.
  public MasterDetailTableView priceView;
  /**
   * Shared cache: in flight rows this holds the warning view from getWarningView(), in hotel rows
   * the price row from getPriceDetailView(). priceView likewise holds the flight price or the
   * hotel stay duration.
   */
  public LinearLayout priceDetailView;
  /**
   * Holds the remark view in flight rows and the cancel-info view in hotel rows.
   */
  public OneColumnWithDetail remarkView;

  /**
   * Set on the first bind from whichever header id matches the type.
   */
  public HeaderTableView headerView;

  /**
   * Holds the flight-number view for flights and the hotel name and address view for hotels.
   */
  public RelativeLayout relativeView;

  /**
   * Holds the route-info view for flights and the hotel booking-number row for hotels.
   */
  public ViewGroup maybeAlltogetherView;

  /**
   * Holds the terminal, gate and seat row for flights and the opening-hours view for hotels.
   */
  public LinearLayout placesView;

  /**
   * Holds the flight-class and check-in view for flights and the breakfast view for hotels.
   */
  public LinearLayout ticketView;

  /**
   * Holds the flight booking and ticket number view for flights and the room-type view for hotels.
   */
  public LinearLayout maybeAlltogetherThreeView;

  /**
   * @return warning-view
   */
  public final WarningWithTextView getWarningView() {
    // Each getter looks its view up by id on the first call, caches it in the shared field, and
    // casts it back to the class the caller expects. Calling a getter from the other branch on the
    // same instance would return the cached view of the wrong class.
    if (priceDetailView == null) {
      priceDetailView = (WarningWithTextView) view.findViewById(R.id.warningView);
    }
    return (WarningWithTextView) priceDetailView;
  }

  public final FlightNrTableView getFlightNrView() {
    if (relativeView == null) {
      relativeView = (FlightNrTableView) view.findViewById(R.id.flightnrview);
    }
    return (FlightNrTableView) relativeView;
  }

  public final FlightTableView getRouteInfoView() {
    if (maybeAlltogetherView == null) {
      maybeAlltogetherView = (FlightTableView) view.findViewById(R.id.routeinfo);
    }
    return (FlightTableView) maybeAlltogetherView;
  }

  public final ThreeColumnsTableView getPlacesView() {
    if (placesView == null) {
      placesView = (ThreeColumnsTableView) view.findViewById(R.id.places);
    }
    return (ThreeColumnsTableView) placesView;
  }

  public final TicketTableView getFlightClassView() {
    if (ticketView == null) {
      ticketView = (TicketTableView) view.findViewById(R.id.flightclass);
    }
    return (TicketTableView) ticketView;
  }

  public final MasterDetailFlightTableView getMasterDetailFlightView() {
    if (maybeAlltogetherThreeView == null) {
      maybeAlltogetherThreeView = (MasterDetailFlightTableView) view.findViewById(R.id.masterdetail);
    }
    return (MasterDetailFlightTableView) maybeAlltogetherThreeView;
  }

  public final MasterDetailTableView getPriceView() {
    if (priceView == null) {
      priceView = (MasterDetailTableView) view.findViewById(R.id.price);
    }
    return priceView;
  }

  public final OneColumnWithDetail getRemarkView() {
    if (remarkView == null) {
      remarkView = (OneColumnWithDetail) view.findViewById(R.id.remarkView);
    }
    return remarkView;
  }

  public final HotelTableView getHotelView() {
    if (relativeView == null) {
      relativeView = (HotelTableView) view.findViewById(R.id.hoteltableview);
    }
    return (HotelTableView) relativeView;
  }

  /**
   * Shares priceView with getPriceView(); on a hotel row the field is filled from the stayduration
   * id.
   */
  public final MasterDetailTableView getStayDurationView() {
    if (priceView == null) {
      priceView = (MasterDetailTableView) view.findViewById(R.id.stayduration);
    }

    return priceView;
  }

  public final MasterDetailTableView getRoomTypeView() {
    if (maybeAlltogetherThreeView == null) {
      maybeAlltogetherThreeView = (MasterDetailTableView) view.findViewById(R.id.roomType);
    }
    return (MasterDetailTableView) maybeAlltogetherThreeView;
  }

  public final MasterDetailWithIconTableView getBreakfastView() {
    if (ticketView == null) {
      ticketView = (MasterDetailWithIconTableView) view.findViewById(R.id.breakfast);
    }
    return (MasterDetailWithIconTableView) ticketView;
  }

  public final MasterDetailTableView getMasterDetailView() {
    if (maybeAlltogetherView == null) {
      // Uses the same masterdetail id as getMasterDetailFlightView() but caches in a different
      // field. The cast requires the hotel layout's view under that id to be a
      // MasterDetailTableView.
      maybeAlltogetherView = (MasterDetailTableView) view.findViewById(R.id.masterdetail);
    }
    return (MasterDetailTableView) maybeAlltogetherView;
  }

  public final MasterDetailTableView getPriceDetailView() {
    if (priceDetailView == null) {
      // Uses the same price id as getPriceView() but caches in priceDetailView, the field the
      // flight branch uses for the warning view.
      priceDetailView = (MasterDetailTableView) view.findViewById(R.id.price);
    }
    return (MasterDetailTableView) priceDetailView;
  }

  public final OneColumnWithDetail getCancelInfoView() {
    if (remarkView == null) {
      remarkView = (OneColumnWithDetail) view.findViewById(R.id.cancelInfo);
    }
    return remarkView;
  }

  public final OneColumnTableViewMultipleLines getOpeningHoursView() {
    if (placesView == null) {
      placesView = (OneColumnTableViewMultipleLines) view.findViewById(R.id.openingHours);
    }
    return (OneColumnTableViewMultipleLines) placesView;
  }

  /**
   * Joins two optional parts with ", ", skipping empty ones. For example, ("A", "B") gives "A, B",
   * ("", "B") gives "B", ("A", null) gives "A", and two empty parts give "".
   */
  public static String joinNonEmpty(String s1, String s2) {
    StringBuilder strBuilder = new StringBuilder();
    if (!AppUtils.isStringEmpty(s1)) {
      strBuilder.append(s1);
    }

    if (!AppUtils.isStringEmpty(s2)) {
      // The separator is written only after a first part, so the result never starts with ", ".
      if (!AppUtils.isStringEmpty(strBuilder.toString())) {
        strBuilder.append(", ");
      }
      strBuilder.append(s2);
    }

    return strBuilder.toString();
  }

}
