/*
 * Fills one flight segment: the origin and the destination each get an airport name, a code and a
 * time, and there is also an arrival-days text. All seven children come from one inflated layout.
 * Each private getter finds its child by id on first use and caches it in its public field, and
 * the public setters are the only methods that write text. Setters can run in any order, but only
 * after construction, because the lookups need the inflated layout.
 */
package de.soldavik.android.soldavik2go2016.widget.tableViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;

/**
 * The table view used to display information for a single flight segment
 */
public class FlightTableView extends RelativeLayout {
    public TextView arrivalDays;
    public TextView destinationAirport;
    public TextView destinationCode;
    public TextView destinationTime;
    public TextView originAirport;
    public TextView originCode;
    public TextView originTime;

    public FlightTableView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.flight_tableview, this);
    }

    /**
     * Like the other getters this one is private, so a caller changes segment text only through
     * the setters. Assigning a public field directly still redirects the matching setter to that
     * view.
     */
    private TextView getArrivalDays() {
        if (arrivalDays == null)
            arrivalDays = (TextView) findViewById(R.id.arrivaldays);

        return arrivalDays;
    }

    private TextView getDestinationAirport() {
        if (destinationAirport == null)
            destinationAirport = (TextView) findViewById(R.id.destinationairport);

        return destinationAirport;
    }

    private TextView getDestinationCode() {
        if (destinationCode == null)
            destinationCode = (TextView) findViewById(R.id.destinationcode);

        return destinationCode;
    }

    private TextView getDestinationTime() {
        if (destinationTime == null)
            destinationTime = (TextView) findViewById(R.id.destinationtime);

        return destinationTime;
    }

    private TextView getOriginAirport() {
        if (originAirport == null)
            originAirport = (TextView) findViewById(R.id.originairport);

        return originAirport;
    }

    private TextView getOriginCode() {
        if (originCode == null)
            originCode = (TextView) findViewById(R.id.origincode);

        return originCode;
    }

    private TextView getOriginTime() {
        if (originTime == null)
            originTime = (TextView) findViewById(R.id.origintime);

        return originTime;
    }

    /**
     * The text is shown verbatim; nothing here formats the value or works out a day offset from
     * the times.
     */
    public void setArrivalDays(final String arrivalDays) {
        getArrivalDays().setText(arrivalDays);
    }

    public void setDestinationAirport(final String destinationAirport) {
        getDestinationAirport().setText(destinationAirport);
    }

    public void setDestinationCode(final String destinationCode) {
        getDestinationCode().setText(destinationCode);
    }

    /**
     * Times are plain strings, so this view does no parsing and no time-zone handling.
     */
    public void setDestinationTime(final String destinationTime) {
        getDestinationTime().setText(destinationTime);
    }

    public void setOriginAirport(final String originAirport) {
        getOriginAirport().setText(originAirport);
    }

    public void setOriginCode(final String originCode) {
        getOriginCode().setText(originCode);
    }

    public void setOriginTime(final String originTime) {
        getOriginTime().setText(originTime);
    }
}
