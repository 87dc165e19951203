/*
 * Result screen for a ScannedImage held by the activity's widgetHelper. Back, done and scan-next
 * are wired to ScannerResultClickListener with codes 0, 1 and 2. onCreateView decodes the image
 * bytes into resultBitmap, which onDestroyView recycles. saveImage serializes the image through
 * IoUtils, writes it under "/scannedimages" named by its fileName, and then reloads the
 * ScannedImageStore, adds that name once and saves the store. A failure while writing is logged
 * and returns before the store is touched.
 */
package app.screens;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.x_2;

import app.base.AppLog;
import app.base.BaseActivity;
import app.images.ScannedImage;
import app.images.ScannedImageStore;
import app.io.IoUtils;
import app.screens2.BaseFragment;
import app.util.AppUtils;
import app.util.ButtonTouchListener2;
import app.util.InternalFileStorage;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.layouts.TouchImageView;

import net.jalvovia.FolderException;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * Fragment for scan result.
 */
public final class ScannerResultFragment2 extends BaseFragment {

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
    ((TabBarActivity) getActivity()).actionDispatcher.pushTag("32");
    getActivity().setTitle(
        ((TabBarActivity) getActivity()).getStrings().getString(R.string.ScannerCamera_title));
    ((TabBarActivity) getActivity()).setBackButtonText(
        ((TabBarActivity) getActivity()).getStrings().getString(R.string.button_back));
    ((TabBarActivity) getActivity()).getLeftTextButton().setOnClickListener(
        new ScannerResultClickListener(this, 0));
    final ScannerResultClickListener clickListener = new ScannerResultClickListener(this,
        1);
    ((TabBarActivity) getActivity()).setRightButton(
        ((TabBarActivity) getActivity()).getStrings().getString(R.string.button_done), clickListener);

    LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.scannercameraresult_view,
        container, false);

    TouchImageView resultImageView = (TouchImageView) layout.findViewById(R.id.resultImageView);
    resultImageView.setContentDescription(((TabBarActivity) getActivity()).getStrings().getString(
        R.string.capturedImageLabel));

    x_2 imageSession = ((TabBarActivity) getActivity()).widgetHelper;

    // g's data is used first, and f's data only when g's is null. If g is null, no bitmap is
    // decoded and the image view stays empty.
    ScannedImage tmpImage = (ScannedImage) imageSession.g;
    if (tmpImage != null) {
      byte[] data = tmpImage.data;
      if (data == null && ((ScannedImage) imageSession.f).data != null) {
        data = ((ScannedImage) imageSession.f).data;
      }

      if (data != null) {
        // decodeByteArray yields null for undecodable bytes, leaving resultBitmap null.
        resultBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        resultImageView.setImageBitmap(resultBitmap);
      }
    }

    // Unlike the circular scanner's result screen, the scan-next button here is always shown.
    Button scanNextButton = (Button) layout.findViewById(R.id.btnScanNext);
    scanNextButton.setText(((TabBarActivity) getActivity()).getStrings().getString(
        R.string.ScannerCameraResult_scanNextButton));
    scanNextButton.setBackgroundColor(AppUtils.getSoldavikButtonColor(getActivity()));
    scanNextButton.setOnTouchListener(new ButtonTouchListener2());
    scanNextButton.setOnClickListener(
            new ScannerResultClickListener(
                    this,
                    2)
    );

    return layout;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();

    if (resultBitmap != null) {
      // Frees the bitmap decoded for this view.
      resultBitmap.recycle();
    }
  }

  /**
   * writes the image to the scanned images folder and registers its id in the store.
   *
   * @param fragment fragment
   * @param image image
   */
  public static void saveImage(final ScannerResultFragment2 fragment, final ScannedImage image) {
    // The store comes from widgetHelper.i() and is later reloaded from the activity before it is
    // changed.
    final ScannedImageStore store =
            ((TabBarActivity) fragment.getActivity()).widgetHelper.i();
    final Activity activity = fragment.getActivity();
    final InternalFileStorage storage = new InternalFileStorage(activity);

    // A null fileName gets a random UUID string, which then serves as both the file name and the
    // id recorded in the store.
    if (image.fileName == null) {
      image.fileName = String.valueOf(UUID.randomUUID());
    }
    try {
      // Serialization and the file write happen only for a BaseActivity. For any other activity,
      // nothing is written, yet the id is still registered below.
      if (activity instanceof BaseActivity) {
        ByteArrayInputStream stream = IoUtils.getInstance(activity).serialize(image);
        try {
          // A FolderException is handled here, logged with the file name, and ends the method so
          // the store stays unchanged.
          storage.saveFileToFolder(image.fileName, "/scannedimages", stream);
        } catch (FolderException folderException) {
          AppLog.logError(ScannedImage.class.getName(), "save(Context, String)",
              "Folder was not created. File path: " + image.fileName, folderException);
          return;
        }
      }
    } catch (Exception exception) {
      // Any other exception from serializing or writing is logged the same way and also returns
      // before the store is updated.
      AppLog.logError(ScannedImage.class.getName(), "save(Context, String)",
          "Unable save scanned image object", exception);
      return;
    }

    String imageId = image.fileName;
    // The store is loaded before the contains check so the test runs against the persisted list.
    // Calling saveImage twice for the same image therefore keeps a single id.
    store.load(activity);
    if (!store.images.contains(imageId)) {
      store.images.add(imageId);
    }
    // Writes the updated id list back using the same activity.
    store.save(activity);
  }
}
