/*
 * Handles clicks on the barcode camera screen. The action code fixed at construction decides what
 * happens: 0 goes back to screen "2" and any other value toggles the torch through the fragment's
 * preview view.
 */
package app.screens;

import android.view.View;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

public final class BarcodeButtonListener implements View.OnClickListener {

    public final int action;

    public final BarcodeCameraFragment fragment;

    public BarcodeButtonListener(final BarcodeCameraFragment fragment, final int action) {
        super();
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View imageButton) {
        switch (this.action) {
            case 0: {
                ((TabBarActivity) this.fragment.getActivity()).showScreen("2", true);
                break;
            }
            default: {
                // preview is assigned in onCreateView before any listener with a nonzero action is
                // attached, so it is already set when this runs.
                this.fragment.preview.toggleTorch(imageButton);
                break;
            }
        }
    }
}
