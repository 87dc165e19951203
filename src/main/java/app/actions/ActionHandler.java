package app.actions;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.widget.ImageView;

import app.core3.MultiTaskHelper;
import app.images.ScannedPage;
import app.images.ScannerImage;
import app.screens.CirculaExpenseFragment;
import app.screens.PerspectiveClickListener;
import app.screens.PerspectiveCorrectionFragment;
import app.screens2.ScannerClickListener;
import app.tasks.RefreshCallback;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.layouts.DrawView;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Callbacks of the scanner and Circula screens, picked by type; target is what the
 * type names.
 * <ul>
 * <li>17, after the wait dialog of the Circula perspective correction (target a
 * PerspectiveClickListener): the photo is cut to the quadrilateral of the four dots and shown on
 * the Circula result screen "55".</li>
 * <li>18, the action button of the Circula expense list (target a CirculaExpenseFragment): the
 * web page gets the reload request.</li>
 * <li>20, after the wait dialog of the scanner's image management button (target a
 * ScannerClickListener): the scanner's image management "37" opens.</li>
 * </ul>
 */
public final class ActionHandler implements RefreshCallback {
    public final int type;
    public final Object target;

    public ActionHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onRefreshed() {
        switch (this.type) {
            case 17: {
                PerspectiveCorrectionFragment fragment = ((PerspectiveClickListener) this.target).fragment;
                TabBarActivity activity = (TabBarActivity) fragment.getActivity();
                byte[] data = ((ScannerImage) activity.widgetHandler.b_3).singlePage.data;
                ImageView imageView = (ImageView) fragment.perspectiveLayout.findViewById(R.id.resultImageView);
                DrawView drawView = (DrawView) fragment.perspectiveLayout.findViewById(R.id.perspectiveCorrectionDrawView);
                // The corners in the order of the dots 1 to 4, as performTransformation expects
                // them.
                List<PointF> corners = Arrays.asList(
                        new PointF(DrawView.getCenterX(drawView.getDotView1()), DrawView.getCenterY(drawView.getDotView1())),
                        new PointF(DrawView.getCenterX(drawView.getDotView2()), DrawView.getCenterY(drawView.getDotView2())),
                        new PointF(DrawView.getCenterX(drawView.getDotView3()), DrawView.getCenterY(drawView.getDotView3())),
                        new PointF(DrawView.getCenterX(drawView.getDotView4()), DrawView.getCenterY(drawView.getDotView4())));
                Bitmap photo = BitmapFactory.decodeByteArray(data, 0, data.length);
                Bitmap corrected = new MultiTaskHelper(photo).performTransformation(imageView.getImageMatrix(), corners);
                // Without a corrected image the photo is kept as it was taken.
                if (corrected != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    corrected.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                    data = stream.toByteArray();
                    corrected.recycle();
                }
                ScannerImage correctedImage = new ScannerImage(null);
                correctedImage.singlePage = new ScannedPage(data);
                activity.widgetHandler.c = correctedImage;
                // The dots must not be placed again once the screen is left.
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(fragment.layoutListener);
                activity.showScreen("55", false);
                break;
            }
            case 18:
                ((CirculaExpenseFragment) this.target).webView.getListener().onReloadRequested();
                break;
            case 20:
                ((TabBarActivity) ((ScannerClickListener) this.target).owner.getActivity()).showScreen("37", false);
                break;
            default:
                break;
        }
    }

    /**
     * The wait dialogs and the action button report no failure.
     */
    @Override
    public final void onRefreshFailed() {
    }
}
