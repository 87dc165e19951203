/*
 * Shows a logo image and a booking number beside its label, all from one inflated layout. Each
 * child is looked up by id on first use and cached. There is no setter for the logo, so callers
 * set its image through getLogo.
 */
package de.soldavik.android.soldavik2go2016.widget.tableViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;

/**
 * The table view used to display the hotel logo and a booking number with its label
 */
public class MasterDetailWithIconTableView extends LinearLayout {
    public TextView bookingNrLabel;
    public TextView bookingNr;
    public ImageView logo;

    public MasterDetailWithIconTableView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.masterdetail_with_icon_tableview, this);
    }

    /**
     * This getter is private, so the label text changes only through setBookingNrLabel.
     */
    private TextView getBookingNrLabel() {
        if (bookingNrLabel == null)
            bookingNrLabel = (TextView) findViewById(R.id.bookingnrlabel);

        return bookingNrLabel;
    }

    public TextView getBookingNr() {
        if (bookingNr == null)
            bookingNr = (TextView) findViewById(R.id.bookingnr);

        return bookingNr;
    }

    /**
     * Looks up the child with id hotelLogo and caches it like the text children.
     */
    public ImageView getLogo() {
        if (logo == null)
            logo = (ImageView) findViewById(R.id.hotelLogo);

        return logo;
    }

    public void setBookingNr(final String bookingNr) {
        getBookingNr().setText(bookingNr);
    }

    public void setBookingNrLabel(final String bookingNrLabel) {
        getBookingNrLabel().setText(bookingNrLabel);
    }
}
