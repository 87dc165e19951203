/*
 * Routes clicks and touches on the scanner camera screen by action code. Action 0 goes back to a
 * screen chosen from tabStack.peekAt2(), 1 toggles the torch, 2 pauses detection and requests auto
 * focus, and any other value opens screen "52".
 */
package app.screens;

import android.view.View;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

public final class ScannerClickListener implements View.OnClickListener {

    public final int action;

    public final CameraFragment fragment;

    public ScannerClickListener(final CameraFragment fragment, final int action) {
        this.action = action;

        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        switch (action) {
            case 0:
                // For "55" the stack is popped before that screen is shown. "52" and "51" are
                // shown directly, and anything else falls back to screen "3".
                if (((TabBarActivity) fragment.getActivity()).tabStack.peekAt2() == "55") {
                    ((TabBarActivity) fragment.getActivity()).tabStack.pop();
                    ((TabBarActivity) fragment.getActivity()).showScreen("55", false);
                } else {
                    if (((TabBarActivity) fragment.getActivity()).tabStack.peekAt2() == "52") {
                        ((TabBarActivity) fragment.getActivity()).showScreen("52", true);
                    } else if (((TabBarActivity) fragment.getActivity()).tabStack.peekAt2() == "51") {
                        ((TabBarActivity) fragment.getActivity()).showScreen("51", false);
                    } else {
                        ((TabBarActivity) fragment.getActivity()).showScreen("3", true);
                    }
                }
                break;
            case 1:
                fragment.cameraPreview.toggleTorch(v);
                break;
            case 2:
                // Touching the scanner stops the detection and triggers the auto focus.
                if (fragment.detecting) {
                    // Cleared before focusing, so further taps do nothing until detecting is set
                    // to true again.
                    fragment.detecting = false;
                    // Camera.autoFocus is only valid while the preview is active, so no focus is
                    // requested when the preview is stopped.
                    if (fragment.cameraPreview.previewing) {
                        fragment.cameraPreview.getCamera().autoFocus(new AutoFocusShutter(this, 0));
                    }
                }
                break;
            default:
                ((TabBarActivity) fragment.getActivity()).showScreen("52", false);
                break;
        }
    }
}
