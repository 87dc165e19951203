/*
 * Handles settings switches by mode. Mode 0 writes every change to the touch ID setting, whether
 * pressed or not. Any other mode stores the scanner agreements flag, inverted, only when the user
 * presses the switch, and resets changes made in code to the inverse of the stored value.
 */
package app.screens2;

import android.content.Context;
import android.widget.CompoundButton;

import app.util.AppUtils;

/**
 * Click Event Listener for all Settings which are toggles
 *
 */
public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final SettingsFragment fragment;

    public ToggleListener(SettingsFragment settingsFragment, int mode) {

        this.mode = mode;
        this.fragment = (SettingsFragment) settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton cB, boolean isChecked){
        switch (this.mode) {

            // touch ID settings
            case 0: {
                // isPressed is not checked here, so setChecked calls made in code are written to
                // storage as well.
                AppUtils.setTouchIdUse(fragment.getActivity(), isChecked);
                break;
            }

            // scanner agreements settings
            default: {

                if (cB.isPressed()) {
                    // The switch is stored negated, and the else branch negates the stored value
                    // on reading, so a checked switch pairs with a false stored flag; a missing
                    // key reads as false and so shows the switch checked.
                    AppUtils.setScannerAgreements(fragment.getActivity(), !isChecked);
                }
                else {
                    Context activity = fragment.getActivity();
                    cB.setChecked(!activity.getSharedPreferences("scannerAgreementsSharedPreferences", Context.MODE_PRIVATE).getBoolean("scannerAgreements", false));
                }
                break;
            }
        }
    }
}
