/*
 * Shows one booking number beside its label. Both are text children of one inflated layout, looked
 * up by id on first use and cached in public fields.
 */
package de.soldavik.android.soldavik2go2016.widget.tableViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;

/**
 * Table view used to display a booking number with its label
 */
public class MasterDetailTableView extends LinearLayout {
    public TextView bookingNrLabel;
    public TextView bookingNr;

    public MasterDetailTableView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.masterdetail_tableview, this);
    }

    private TextView getBookingNrLabel() {
        if (bookingNrLabel == null)
            bookingNrLabel = (TextView) findViewById(R.id.bookingnrlabel);

        return bookingNrLabel;
    }

    /**
     * This getter is public, unlike the label getter, so callers can style or handle the number's
     * TextView directly. The label is reachable only through its setter.
     */
    public TextView getBookingNr() {
        if (bookingNr == null)
            bookingNr = (TextView) findViewById(R.id.bookingnr);

        return bookingNr;
    }

    public void setBookingNr(final String bookingNr) {
        getBookingNr().setText(bookingNr);
    }

    public void setBookingNrLabel(final String bookingNrLabel) {
        getBookingNrLabel().setText(bookingNrLabel);
    }
}
