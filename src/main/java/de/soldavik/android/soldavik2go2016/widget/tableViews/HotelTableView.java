/*
 * Shows a hotel's name, address and telephone as three text children of one inflated layout. Each
 * child is looked up by id on first use and cached in its public field, and setters write text
 * through these getters.
 */
package de.soldavik.android.soldavik2go2016.widget.tableViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;

/**
 * The table view used to display information for a single hotel reservation
 */
public class HotelTableView extends RelativeLayout {
    public TextView addressLabel;
    public TextView nameLabel;
    public TextView telephoneLabel;

    /**
     * Only inflates the layout; the children are found later, on first access.
     */
    public HotelTableView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.hotel_tableview, this);

    }

    private TextView getAddressLabel() {
        if (addressLabel == null)
            addressLabel = (TextView) findViewById(R.id.addresslabel);

        return addressLabel;
    }

    public final TextView getNameLabel() {
        if (nameLabel == null)
            nameLabel = (TextView) findViewById(R.id.namelabel);

        return nameLabel;
    }

    /**
     * Looks up the child with id telephone. The TextView is returned publicly, so callers can
     * style it or attach handlers beyond the text set by setTelephoneLabel.
     */
    public final TextView getTelephoneLabel() {
        if (telephoneLabel == null)
            telephoneLabel = (TextView) findViewById(R.id.telephone);

        return telephoneLabel;
    }

    public void setAddressLabel(final String addressLabel) {
        getAddressLabel().setText(addressLabel);
    }

    public void setNameLabel(final String nameLabel) {
        getNameLabel().setText(nameLabel);
    }

    public void setTelephoneLabel(final String telephoneLabel) {
        getTelephoneLabel().setText(telephoneLabel);
    }
}
