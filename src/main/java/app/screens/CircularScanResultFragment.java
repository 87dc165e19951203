/*
 * Shows the captured image after a scan and sets up the activity's title bar for this screen.
 * onCreateView pushes a tag onto the activity's tabStack and wires three buttons to
 * ButtonClickListener: back with action code 0, done with 1 and scan-next with 2. It decodes image
 * bytes held by the activity's widgetHandler into resultBitmap, which onDestroyView recycles. The
 * static saveImage writes page 0 of a ScannerImage and then adds the image to the collection
 * returned by widgetHandler.g().
 */
package app.screens;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.z2_2;

import app.images.ScannerImage;
import app.screens2.BaseFragment;
import app.util.AppUtils;
import app.util.ButtonTouchListener2;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.layouts.TouchImageView;

/**
 * Fragment for scan result.
 */
public final class CircularScanResultFragment extends BaseFragment {

  /**
   * the bitmap shown on this screen.
   */
  public Bitmap resultBitmap;

  /**
   * on create view.
   * @param inflater layout inflater
   * @param container view group
   * @param savedInstanceState bundle
   * @return view
   */
  @Override
  public final View onCreateView(final LayoutInflater inflater,
      final ViewGroup container, final Bundle savedInstanceState) {
    setNavigationVisibility(true, false);
    ((TabBarActivity) getActivity()).tabStack.push("55");
    getActivity().setTitle(
        ((TabBarActivity) getActivity()).getStrings().getString(R.string.ScannerCamera_title));
    ((TabBarActivity) getActivity()).setBackButtonText(
        ((TabBarActivity) getActivity()).getStrings().getString(R.string.button_back));
    ((TabBarActivity) getActivity()).getLeftTextButton().setOnClickListener(
        new ButtonClickListener(this, 0));
    // One listener instance with code 1 serves the done button configured below. The codes 0, 1
    // and 2 are what tell the three ButtonClickListener instances apart.
    final ButtonClickListener clickListener = new ButtonClickListener(
        this, 1);

    final TabBarActivity tabBarActivity = ((TabBarActivity) getActivity());
    final String rightButtonTitle =
        ((TabBarActivity) getActivity()).getStrings().getString(R.string.button_done);

    // hide all right buttons of the title bar
    if (tabBarActivity.getRightButton() != null) {
      // Each getter is null-checked, so a title bar that lacks a given button is skipped instead
      // of throwing.
      tabBarActivity.getRightButton().setVisibility(View.INVISIBLE);
    }

    if (tabBarActivity.getRightRefreshButton() != null) {
      tabBarActivity.getRightRefreshButton().setVisibility(View.INVISIBLE);
    }

    if (tabBarActivity.getRightCameraButton() != null) {
      tabBarActivity.getRightCameraButton().setVisibility(View.INVISIBLE);
    }

    if (tabBarActivity.getRightBackgroundButton() != null) {
      tabBarActivity.getRightBackgroundButton().setVisibility(View.INVISIBLE);
    }

    // show the background button as the done button
    if (tabBarActivity.getRightBackgroundButton() != null) {
      // The background button was hidden with the others just above and is shown again here. As a
      // result, it is the only right-side button left visible.
      tabBarActivity.getRightBackgroundButton().setVisibility(View.VISIBLE);
      // Text and content description are set only for a non-empty title; otherwise the button
      // keeps whatever text it already had.
      if (!AppUtils.isStringEmpty(rightButtonTitle)) {
        tabBarActivity.getRightBackgroundButton().setContentDescription(rightButtonTitle);
        tabBarActivity.getRightBackgroundButton().setText(rightButtonTitle);
      }
      tabBarActivity.getRightBackgroundButton().setBackgroundColor(
              AppUtils.getSoldavikButtonColor(tabBarActivity));

      tabBarActivity.getRightBackgroundButton().setOnTouchListener(new ButtonTouchListener2());
      tabBarActivity.getRightBackgroundButton().setOnClickListener(clickListener);
    }


    LinearLayout layout = (LinearLayout) inflater.inflate(
        R.layout.circulascannercameraresult_view, container, false);

    TouchImageView resultImageView = (TouchImageView) layout.findViewById(R.id.resultImageView);
    resultImageView.setContentDescription(((TabBarActivity) getActivity()).getStrings().getString(
        R.string.capturedImageLabel));

    z2_2 scanSession = ((TabBarActivity) getActivity()).widgetHandler;

    // Bytes come from c's singlePage first; b_3's singlePage is used only when c's data is null.
    // For example, if c has null data and b_3 has bytes, b_3's bytes are decoded. If c itself is
    // null, nothing is decoded and the image view stays empty.
    ScannerImage tmpImage = (ScannerImage) scanSession.c;
    if (tmpImage != null) {
      byte[] data = tmpImage.singlePage.data;
      if (data == null && ((ScannerImage) scanSession.b_3).singlePage.data != null) {
        data = ((ScannerImage) scanSession.b_3).singlePage.data;
      }

      if (data != null) {
        // decodeByteArray returns null for bytes it cannot decode, so resultBitmap can be null
        // here; onDestroyView checks for that.
        resultBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        resultImageView.setImageBitmap(resultBitmap);
      }
    }

    LinearLayout buttonsLayout = (LinearLayout) layout.findViewById(R.id.buttonsLayout);
    // When "51" is already in tabStack.items, the whole buttons row is GONE and takes no space,
    // and scan-next gets no listener.
    if (((TabBarActivity) getActivity()).tabStack.items.contains("51")) {
      buttonsLayout.setVisibility(View.GONE);
    } else {
      buttonsLayout.setVisibility(View.VISIBLE);

      Button scanNextButton = (Button) layout.findViewById(R.id.btnScanNext);
      scanNextButton.setText(((TabBarActivity) getActivity()).getStrings().getString(
          R.string.ScannerCameraResult_scanNextButton));
      scanNextButton.setBackgroundColor(AppUtils.getSoldavikButtonColor(getActivity()));
      scanNextButton.setOnTouchListener(new ButtonTouchListener2());
      scanNextButton.setOnClickListener(
          new ButtonClickListener(this, 2));
    }

    return layout;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();

    if (resultBitmap != null) {
      // Each onCreateView decodes a fresh bitmap, so the one from this view's lifetime is recycled
      // when its view is destroyed.
      resultBitmap.recycle();
    }
  }

  /**
   * @param fragment fragment
   * @param image image
   */
  public static void saveImage(final CircularScanResultFragment fragment,
      final ScannerImage image) {
    final z2_2 scanSession = ((TabBarActivity) fragment.getActivity()).widgetHandler;

    // The page is written from the image's own singlePage data before the image is added to g(),
    // using the activity as context for both calls.
    image.savePage(0, image.singlePage.data, fragment.getActivity());
    scanSession.g().add(image, fragment.getActivity());
  }
}
