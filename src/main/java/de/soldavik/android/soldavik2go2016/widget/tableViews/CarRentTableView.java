/*
 * Shows a car rental pickup as four child views (provider logo, station name, station type and
 * address), all inflated from one layout in the constructor. Each setter goes through a lazy
 * getter that finds its child by id on first use and caches it in the matching public field, so
 * the layout must already be inflated before any setter runs.
 */
package de.soldavik.android.soldavik2go2016.widget.tableViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;

/**
 * The table view used to display the pickup address of a car rental
 */
public class CarRentTableView extends LinearLayout {
    public TextView address;

    public ImageView providerLogo;
    public TextView stationType;
    public TextView stationName;

    public CarRentTableView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.carrent_tableview, this);
    }

    /**
     * Returns the cached field when it is set, and otherwise looks up the address child once. A
     * field that a caller assigned directly is returned as is, with no lookup.
     */
    private TextView getAddress() {
        if (address == null)
            address = (TextView) findViewById(R.id.address);

        return address;
    }

    private ImageView getProviderLogo() {
        if (providerLogo == null)
            providerLogo = (ImageView) findViewById(R.id.providerlogo);

        return providerLogo;
    }

    /**
     * The station type text goes into the child with id pickuptypetime.
     */
    private TextView getStationType() {
        if (stationType == null)
            stationType = (TextView) findViewById(R.id.pickuptypetime);

        return stationType;
    }

    public final TextView getStationName() {
        if (stationName == null)
            stationName = (TextView) findViewById(R.id.stationname);

        return stationName;
    }

    public void setAddress(final String address) {
        getAddress().setText(address);
    }

    public void setProviderLogo(final Bitmap providerLogo) {
        getProviderLogo().setImageBitmap(providerLogo);
    }

    public void setStationName(final String stationName) {
        getStationName().setText(stationName);
    }

    public void setStationType(final String stationType) {
        getStationType().setText(stationType);
    }
}
