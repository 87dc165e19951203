/*
 * Handles the buttons of ScannerResultFragment2, choosing the behaviour by the action code fixed
 * at construction. Code 0 shows screen "38". Code 1 saves the pending widgetHelper.g image, then
 * navigates back to the first of "37" or "34" found in the dispatcher's target list, or to "2"
 * when neither is there. Any other code saves the image and then shows "31".
 */
package app.screens;

import android.view.View;

import app.images.ScannedImage;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.util.List;

/**
 * click callbacks of the scanner result fragment.
 */
public final class ScannerResultClickListener implements View.OnClickListener {


  /**
   * the current action.
   */
  public final int action;

  /**
   * the fragment on which this action should be performed upon.
   */
  public final ScannerResultFragment2 fragment;

  /**
   * init the button.
   *
   * @param action the action id
   * @param fragment the fragment on which to perform this action
   */
  public ScannerResultClickListener(final ScannerResultFragment2 fragment, final int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View view) {
    switch (action) {
      case 0:
        ((TabBarActivity) fragment.getActivity()).showScreen("38",
            true);
        break;

      case 1:
        // Saving is skipped when g is null, but navigation still happens.
        if (((TabBarActivity) fragment.getActivity()).widgetHelper.g != null) {
          ScannerResultFragment2.saveImage(fragment,
              (ScannedImage) ((TabBarActivity) fragment.getActivity()).widgetHelper.g);
        }

        // "37" is checked before "34", so when both tags are in the list, "37" wins.
        if (((List) ((TabBarActivity) fragment.getActivity()).actionDispatcher.target)
            .contains("37")) {
          ((TabBarActivity) fragment.getActivity()).showScreen("37",
              false);
        } else if (((List) ((TabBarActivity) fragment.getActivity()).actionDispatcher.target)
            .contains("34")) {
          ((TabBarActivity) fragment.getActivity()).showScreen("34",
              false);
        } else {
          ((TabBarActivity) fragment.getActivity()).showScreen("2", false);
        }

        break;

      // Reached by scan-next (code 2) and by any other unexpected code.
      default:
        if (((TabBarActivity) fragment.getActivity()).widgetHelper.g != null) {
          ScannerResultFragment2.saveImage(fragment,
              (ScannedImage) ((TabBarActivity) fragment.getActivity()).widgetHelper.g);
        }

        ((TabBarActivity) fragment.getActivity()).showScreen("31", false);
        break;
    }


  }
}
