/*
 * Shows a booking number and a ticket number, each beside its label, as four text children of one
 * inflated layout. Every child is found by id on the first getter call and cached in its public
 * field. All getters are private, so text changes go through the setters.
 */
package de.soldavik.android.soldavik2go2016.widget.tableViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;

/**
 * The table view used to display the booking number and the ticket number with their labels
 */
public class MasterDetailFlightTableView extends LinearLayout {
    public TextView bookingNrLabel;
    public TextView bookingNr;
    public TextView ticketNrLabel;
    public TextView ticketNr;

    public MasterDetailFlightTableView(final  Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.masterdetail_flight_tableview, this);
    }

    /**
     * Uses id flightbookingnr, not the bookingnr id used by the simpler booking-number views.
     */
    private TextView getBookingNr() {
        if (bookingNr == null)
            bookingNr = (TextView) findViewById(R.id.flightbookingnr);

        return bookingNr;
    }

    private TextView getBookingNrLabel() {
        if (bookingNrLabel == null)
            bookingNrLabel = (TextView) findViewById(R.id.flightbookingnrlabel);

        return bookingNrLabel;
    }

    private TextView getTicketNr() {
        if (ticketNr == null)
            ticketNr = (TextView) findViewById(R.id.ticketnr);

        return ticketNr;
    }

    private TextView getTicketNrLabel() {
        if (ticketNrLabel == null)
            ticketNrLabel = (TextView) findViewById(R.id.ticketnrlabel);

        return ticketNrLabel;
    }

    /**
     * Labels and values are set separately and nothing ties a label to its value, so callers must
     * fill both.
     */
    public void setBookingNr(final String bookingNr) {
        getBookingNr().setText(bookingNr);
    }

    public void setBookingNrLabel(final String bookingNrLabel) {
        getBookingNrLabel().setText(bookingNrLabel);
    }

    public void setTicketNr(final String ticketNr) {
        getTicketNr().setText(ticketNr);
    }

    public void setTicketNrLabel(final String ticketNrLabel) {
        getTicketNrLabel().setText(ticketNrLabel);
    }
}
