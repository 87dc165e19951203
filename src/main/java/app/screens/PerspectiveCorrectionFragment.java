/*
 * Shows the image held in the activity's widgetHandler.b_3 so its corner points can be adjusted
 * for perspective correction. onCreateView decodes the bytes into capturedBitmap, keeps
 * widgetHandler.e as scanResult, and registers a mode-0 PerspectiveLayoutListener. After layout,
 * that listener places the DrawView dots, at scanResult's items when present or else at the image
 * edges inset by 50, and then sets layoutApplied. Back uses PerspectiveClickListener action 0,
 * which shows screen "50"; Next uses action 1, which runs a WaitDialogTask.
 */
package app.screens;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.camera.ScanResult;
import app.images.ScannerImage;
import app.screens2.BaseFragment;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

/**
 * Fragment to show and adjust perspective correction.
 */
public final class PerspectiveCorrectionFragment extends BaseFragment {

  /**
   * the captured bitmap.
   */
  public Bitmap capturedBitmap;

  /**
   * the scan result.
   */
  public ScanResult scanResult;

  /**
   * the initial layout.
   */
  public RelativeLayout perspectiveLayout;

  /**
   * the layout listener.
   */
  public PerspectiveLayoutListener layoutListener;

  /**
   * keep track about the layout state.
   */
  public boolean layoutApplied = false;

  @Override
  public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    setNavigationVisibility(true, false);
    ((TabBarActivity) getActivity()).tabStack.push("54");
    getActivity().setTitle(
        ((TabBarActivity) getActivity()).getStrings().getString(R.string.ScannerCamera_title));
    ((TabBarActivity) getActivity()).setBackButtonText(((TabBarActivity) getActivity())
        .getStrings().getString(R.string.button_back));
    ((TabBarActivity) getActivity()).getLeftTextButton().setOnClickListener(
        new PerspectiveClickListener(this, 0));

    // Stored in a field because the layout listener looks up the DrawView through
    // perspectiveLayout.
    perspectiveLayout = (RelativeLayout) inflater.inflate(
        R.layout.circulascannerperspectivecorrection_view, container, false);

    ImageView imageView = (ImageView) perspectiveLayout.findViewById(R.id.resultImageView);

    // get the image from the circula scanner image
    if ((ScannerImage) ((TabBarActivity) getActivity()).widgetHandler.b_3 != null) {
      byte[] data =
          ((ScannerImage) ((TabBarActivity) getActivity())
              .widgetHandler.b_3).singlePage.data;
      // When b_3 is null, capturedBitmap and scanResult stay null. The listener then never places
      // the dots, because it requires the image view to have a drawable.
      capturedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
      imageView.setImageBitmap(capturedBitmap);
      // get the scan result to adjust later the points
      scanResult = (ScanResult) ((TabBarActivity) getActivity()).widgetHandler.e;
    }

    // place the draw view dots once the image view has been laid out.
    layoutListener = new PerspectiveLayoutListener(this, imageView, 0);
    // Dot placement needs the image matrix and drawable bounds, which are valid only after layout.
    // The listener stays registered, and layoutApplied stops it from repeating the work.
    imageView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

    // Any action other than 0 falls into PerspectiveClickListener's default branch, which starts
    // the WaitDialogTask on the thread pool executor.
    final PerspectiveClickListener clickListener = new PerspectiveClickListener(this,
        1);

    ((TabBarActivity) getActivity()).setRightButton(
        ((TabBarActivity) getActivity()).getStrings().getString(R.string.button_next), clickListener);

    return perspectiveLayout;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();

    if (capturedBitmap != null) {
      // Releases the pixels decoded in onCreateView.
      capturedBitmap.recycle();
    }
  }
}
