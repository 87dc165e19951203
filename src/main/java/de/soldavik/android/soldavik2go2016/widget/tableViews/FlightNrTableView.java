/*
 * Shows a flight number, an airline logo and an operating-airline row with a label and a value,
 * all inflated from one layout in the constructor. Each child is found by id on its first getter
 * call and cached in the matching public field, and setters write text or a bitmap through those
 * getters. The operating-airline row is exposed as a LinearLayout so callers can show or hide it
 * as a whole, which the setters here never do.
 */
package de.soldavik.android.soldavik2go2016.widget.tableViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;

/**
 * The table view used to display the flight number and operating airline
 */
public class FlightNrTableView extends RelativeLayout {
    public TextView flightNr;
    public ImageView logo;
    public TextView operatingAirline;
    public TextView operatingAirlineLabel;
    public LinearLayout operatingAirlineLayout;

    public FlightNrTableView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.flightnr_tableview, this);
    }

    /**
     * This getter is private, so from outside the logo changes only through setLogo, which hands
     * the bitmap to setImageBitmap; a null bitmap clears the image.
     */
    private ImageView getLogo() {
        if (logo == null)
            logo = (ImageView) findViewById(R.id.logo);

        return logo;
    }

    public final TextView getFlightNr() {
        if (flightNr == null)
            flightNr = (TextView) findViewById(R.id.flightnr);

        return flightNr;
    }

    public final TextView getOperatingAirline() {
        if (operatingAirline == null)
            operatingAirline = (TextView) findViewById(R.id.operatingairline);

        return operatingAirline;
    }

    public final TextView getOperatingAirlineLabel() {
        if (operatingAirlineLabel == null)
            operatingAirlineLabel = (TextView) findViewById(R.id.operatingairlinelabel);

        return operatingAirlineLabel;
    }

    /**
     * This is cached like the text children, so repeated visibility changes reuse one lookup.
     */
    public final LinearLayout getOperatingAirlineLayout() {
        if (operatingAirlineLayout == null)
            operatingAirlineLayout = (LinearLayout) findViewById(R.id.operatingairlinelayout);

        return operatingAirlineLayout;
    }

    public void setFlightNr(final String flightNr) {
        getFlightNr().setText(flightNr);
    }

    public void setLogo(final Bitmap logo) {
        getLogo().setImageBitmap(logo);
    }

    public void setOperatingAirline(final String operatingAirline) {
        getOperatingAirline().setText(operatingAirline);
    }

    public void setOperatingAirlineLabel(final String operatingAirlineLabel) {
        getOperatingAirlineLabel().setText(operatingAirlineLabel);
    }
}
