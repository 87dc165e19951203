/*
 * Shows the PIN-check timeout choices. It reads the stored value, finds the display entry at the
 * same index in the parallel values and entries arrays, passes all entries and that current entry
 * to PinTimeoutAdapter, and adds vertical dividers. No listeners are attached.
 */
package de.soldavik.android.soldavik2go2016.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DividerItemDecoration;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.ui.HorizontalRecyclerView;
import app.ui.PinTimeoutAdapter;

public class PinTimeoutRecyclerView extends HorizontalRecyclerView {

    public PinTimeoutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void initialize() {
        Context context = getContext().getApplicationContext();

        // The default "10" must match the default used by Soldavik2GoApplication.isTimeout.
        String currentPinTimeoutValue = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getString("pin_check_timeout", "10");
        // Stays empty when the stored value matches none of PinCheckTimeoutValues, and the adapter
        // then receives an empty current entry.
        String currentPinTimeoutEntry = "";

        // Entries come from the activity's getStrings resources and values from this view's own
        // resources. Index i of values is used to read entries, so both arrays need the same order
        // and at least the same length.
        String[] pinCheckEntries = ((Resources) ((TabBarActivity) getContext()).getStrings().e).getStringArray(R.array.PinCheckTimeoutEntries);
        String[] pinCheckValues = getContext().getResources().getStringArray(R.array.PinCheckTimeoutValues);

        for (int i = 0; i < pinCheckValues.length; i++) {
            // Case-insensitive string match on the stored text, with no numeric parsing.
            if (pinCheckValues[i].equalsIgnoreCase(currentPinTimeoutValue)) {
                currentPinTimeoutEntry = pinCheckEntries[i];
                break;
            }
        }

        PinTimeoutAdapter pinTimeoutAdapter = new PinTimeoutAdapter(this, pinCheckEntries, currentPinTimeoutEntry);

        setAdapter(pinTimeoutAdapter);
        // Dividers are vertical-orientation separators drawn between the listed choices.
        addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    @Override
    public final void setupListeners() {
        // do nothing
    }
}
