package app.screens;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import app.core3.MultiTaskHelper;
import app.screens2.BaseFragment;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.layouts.DrawView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * this simple callback lays out the perspective correction draw view once the layout of the
 * image view has been finished.
 */
public final class PerspectiveLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  /**
   * the image view.
   */
  public final ImageView imageView;

  /**
   * the owning fragment.
   */
  public final BaseFragment fragment;

  /**
   * the current mode.
   */
  public final int mode;

  /**
   * constructor.
   * @param fragment fragment
   * @param view image view.
   * @param mode the mode in which the listener functions
   */
  public PerspectiveLayoutListener(final BaseFragment fragment, final ImageView view,
      final int mode) {
    this.mode = mode;
    this.fragment = fragment;
    this.imageView = view;
  }

  @Override
  public final void onGlobalLayout() {
    // Mode 0 expects a PerspectiveCorrectionFragment and any other mode a
    // PerspectiveCorrectionFragment2; a mismatched fragment makes the cast throw
    // ClassCastException.
    switch (mode) {
      case 0:
        PerspectiveCorrectionFragment fragmentOld = (PerspectiveCorrectionFragment) fragment;
        // Global layout fires on every layout pass, so layoutApplied limits the dot placement to
        // one run. Waiting for a drawable avoids mapping an image view that has no image.
        if (!fragmentOld.layoutApplied && imageView.getDrawable() != null) {
          DrawView drawView = (DrawView) fragmentOld.perspectiveLayout
              .findViewById(R.id.perspectiveCorrectionDrawView);
          // attach the imageView as background to the DrawView
          imageView.buildDrawingCache();
          // The drawing cache is the view as drawn, scaling included, so the DrawView background
          // matches what the user sees.
          Bitmap bitmap = imageView.getDrawingCache();
          drawView.setBitmap(bitmap);

          // just get the source rectangle.
          Rect rect = imageView.getDrawable().getBounds();

          // first create the source -> DEST transformation, the source has to be the original image
          // and the DEST has to be the imageview bounding box.
          final List<PointF> from = Arrays.asList(new PointF(0.0f, 0.0f),
              new PointF(0.0f, rect.bottom), new PointF(rect.right, rect.bottom),
              new PointF(rect.right, 0.0f));

          // holds the points of the imageview borders
          ArrayList<PointF> points = MultiTaskHelper.mapPoints(imageView.getImageMatrix(), from);

          // adjust the points by a margin
          final int[] translate = new int[] {50, 50, 50, -50, -50, -50, -50, 50};

          // adjust the imageview borders points by the given translate amount.
          int i = 0;
          // The translate array holds (dx, dy) pairs in the same corner order as from: top-left
          // (+50,+50), bottom-left (+50,-50), bottom-right (-50,-50), top-right (-50,+50). This
          // moves each corner 50 px inward, e.g. a bottom-right corner at (1000, 1400) becomes
          // (950, 1350).
          for (PointF pt : points) {
            // The eight values cover exactly four points; a fifth point would run past the array.
            pt.x += translate[i++];
            pt.y += translate[i++];
          }

          List<PointF> re = points;

          // Detected corners replace the inset defaults when the scan result has them. They go
          // through the same image matrix, so they must be in source image coordinates, and at
          // least four are needed for the indices below.
          if (fragmentOld.scanResult != null && fragmentOld.scanResult.items != null) {
            re = MultiTaskHelper.mapPoints(imageView.getImageMatrix(),
                fragmentOld.scanResult.items);
          }

          // define the positions of the dots
          DrawView.setCenterX(drawView.getDotView1(), re.get(0).x);
          // Dots follow a different order than the points: dot 1 is index 0 (top-left), dot 2
          // index 3 (top-right), dot 3 index 1 (bottom-left) and dot 4 index 2 (bottom-right).
          DrawView.setCenterY(
              drawView.getDotView1(), re.get(0).y);
          DrawView.setCenterX(drawView.getDotView2(), re.get(3).x);
          DrawView.setCenterY(
              drawView.getDotView2(), re.get(3).y);
          DrawView.setCenterX(drawView.getDotView3(), re.get(1).x);
          DrawView.setCenterY(
              drawView.getDotView3(), re.get(1).y);
          DrawView.setCenterX(drawView.getDotView4(), re.get(2).x);
          DrawView.setCenterY(
              drawView.getDotView4(), re.get(2).y);

          // This is set only after all four dots are placed.
          fragmentOld.layoutApplied = true;
        }
        break;
      default:
        // These are the same steps as mode 0, using isProcessed and rootLayout of
        // PerspectiveCorrectionFragment2; a change to one branch usually needs the same change in
        // the other.
        PerspectiveCorrectionFragment2 fragmentNew = (PerspectiveCorrectionFragment2) fragment;
        if (!fragmentNew.isProcessed && imageView.getDrawable() != null) {
          DrawView drawView = (DrawView) fragmentNew.rootLayout
              .findViewById(R.id.perspectiveCorrectionDrawView);
          // attach the imageView as background to the DrawView
          imageView.buildDrawingCache();
          Bitmap bitmap = imageView.getDrawingCache();
          drawView.setBitmap(bitmap);

          // just get the source rectangle.
          Rect rect = imageView.getDrawable().getBounds();

          // first create the source -> DEST transformation, the source has to be the original image
          // and the DEST has to be the imageview bounding box.
          final List<PointF> from = Arrays.asList(new PointF(0.0f, 0.0f),
              new PointF(0.0f, rect.bottom), new PointF(rect.right, rect.bottom),
              new PointF(rect.right, 0.0f));

          // holds the points of the imageview borders
          ArrayList<PointF> points = MultiTaskHelper.mapPoints(imageView.getImageMatrix(), from);

          // adjust the points by a margin
          final int[] translate = new int[] {50, 50, 50, -50, -50, -50, -50, 50};

          // adjust the imageview borders points by the given translate amount.
          int i = 0;
          for (PointF pt : points) {
            pt.x += translate[i++];
            pt.y += translate[i++];
          }

          List<PointF> re = points;

          if (fragmentNew.scanResult != null && fragmentNew.scanResult.items != null) {
            re = MultiTaskHelper.mapPoints(imageView.getImageMatrix(),
                fragmentNew.scanResult.items);
          }

          // define the positions of the dots
          DrawView.setCenterX(drawView.getDotView1(), re.get(0).x);
          DrawView.setCenterY(
              drawView.getDotView1(), re.get(0).y);
          DrawView.setCenterX(drawView.getDotView2(), re.get(3).x);
          DrawView.setCenterY(
              drawView.getDotView2(), re.get(3).y);
          DrawView.setCenterX(drawView.getDotView3(), re.get(1).x);
          DrawView.setCenterY(
              drawView.getDotView3(), re.get(1).y);
          DrawView.setCenterX(drawView.getDotView4(), re.get(2).x);
          DrawView.setCenterY(
              drawView.getDotView4(), re.get(2).y);

          fragmentNew.isProcessed = true;
        }
        break;
    }
  }

}
