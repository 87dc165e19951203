/*
 * Receives the JPEG bytes from Camera.takePicture, turns landscape shots upright, works out page
 * corners, stores image and corners on the activity and navigates on. The mode picks one of two
 * parallel paths. Mode 0 fills a ScannerImage, reaches its fragment through a ScannerClickListener
 * and shows screen "54". Any other mode fills a ScannedImage, reaches its fragment through a
 * CameraClickListener and shows screen "38". Both paths cast callback to AutoFocusShutter to find
 * the listener, so it must be the AutoFocusShutter that asked for the picture.
 */
package app.screens;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.hardware.Camera;

import app.camera.CameraPreview;
import app.camera.ScanResult;
import app.core3.MultiTaskHelper;
import app.images.ScannerImage;
import app.images.ScannedImage;
import app.images.ScannedPage;

import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class PictureTakenCallback implements Camera.PictureCallback {

	/**
	 * 0 selects the ScannerImage path; any other value selects the ScannedImage path.
	 */
	public final int mode;
	/**
	 * Must be an AutoFocusShutter whose listener matches the mode, because onPictureTaken casts
	 * through it to reach the fragment.
	 */
	public final Camera.AutoFocusCallback callback;

	public PictureTakenCallback(Camera.AutoFocusCallback callback, int mode) {
		super();
		this.mode = mode;
		this.callback = callback;
	}
	
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		switch (mode) {
		case 0:
			// The raw camera bytes are stored first and are replaced below only when the picture
			// had to be rotated.
			final ScannerImage image = new ScannerImage(null);
			final ScannedPage page = new ScannedPage(data);
			image.singlePage = page;
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			// check if bitmap is landscape and rotate it
			if (bitmap.getWidth() > bitmap.getHeight()) {
				// A wider-than-tall bitmap is turned by 90 degrees, so a 4000x3000 capture becomes
				// 3000x4000. It is then re-encoded as JPEG at quality 100 to replace the stored
				// page.
				Matrix matrix = new Matrix();
				matrix.postRotate(90);
				final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
						bitmap.getWidth(), bitmap.getHeight(), true);
				bitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
						scaledBitmap.getWidth(), scaledBitmap.getHeight(),
						matrix, true);
				final ByteArrayOutputStream outstr = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstr);
				final ScannedPage newPage = new ScannedPage(
						outstr.toByteArray());
				image.singlePage = newPage;
			}
			final AutoFocusShutter afsl = (AutoFocusShutter) callback;
			final ScannerClickListener scl  = (ScannerClickListener) afsl.listener;
			if (((TabBarActivity) scl.fragment
					.getActivity()).autoDetection) {
				// Corners are detected afresh from the picture when there is no earlier result, it
				// has no points, or its size ratio differs from the picture's. Otherwise the
				// corners found earlier are scaled up to the picture size.
				if (scl.fragment.scanResult == null
						|| scl.fragment.scanResult.items == null
						|| !CameraPreview.aspectRatioMatches(
								scl.fragment.scanResult.width,
								scl.fragment.scanResult.height,
								bitmap.getWidth(), bitmap.getHeight())) {
					final MultiTaskHelper mth = new MultiTaskHelper(
							bitmap);
					final ArrayList<PointF> res = mth.detectCorners(2);
					// A null detection result leaves the earlier scanResult, possibly null, in
					// place.
					if (res != null) {
						scl.fragment.scanResult = new ScanResult(
								bitmap.getWidth(), bitmap.getHeight(), res);
					}
				} else {
					final RectF src = new RectF(0, 0,
							scl.fragment.scanResult.width,
							scl.fragment.scanResult.height);
					final RectF dst = new RectF(0, 0, bitmap.getWidth(),
							bitmap.getHeight());
					final Matrix scanMatrix = new Matrix();
					// FILL scales x and y independently. Corners on a 640x480 frame map onto a
					// 3200x2400 picture by multiplying both coordinates by 5, so (100, 60) becomes
					// (500, 300).
					scanMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
					// Points are flattened into x0,y0,x1,y1,... because mapPoints works on pairs
					// in a float array.
					final float values[] = new float[scl.fragment.scanResult.items
							.size() * 2];
					int pos = 0;
					for (final PointF p : scl.fragment.scanResult.items) {
						values[pos++] = p.x;
						values[pos++] = p.y;
					}
					// mapPoints works in place on the flat x,y array. The loop below copies the
					// results into new PointF objects, and the new result carries the picture
					// size.
					scanMatrix.mapPoints(values);
					pos = 0;
					final ArrayList<PointF> mapped = new ArrayList<PointF>();
					for (final PointF p : scl.fragment.scanResult.items) {
						final float x = values[pos++];
						mapped.add(new PointF(x, values[pos++]));
					}
					scl.fragment.scanResult = new ScanResult(bitmap.getWidth(),
							bitmap.getHeight(), mapped);
				}
			}
			((TabBarActivity) scl.fragment
					.getActivity()).widgetHandler.e = scl.fragment.scanResult;
			((TabBarActivity) scl.fragment
					.getActivity()).widgetHandler.b_3 = image;
			// The image and corners are stored on the activity before navigating. The fragment's
			// flag is restored and its tab stack entry popped before screen "54" is shown.
			scl.fragment.detecting = true;
			((TabBarActivity) scl.fragment
					.getActivity()).tabStack.pop();
			((TabBarActivity) scl.fragment
					.getActivity()).showScreen("54", false);
			break;

		default:
			// Same steps as mode 0, except that the bytes go into the data field of a
			// ScannedImage.
			final ScannedImage image_ = new ScannedImage();
			image_.data = data;

			Bitmap bitmap_ = BitmapFactory.decodeByteArray(data, 0, data.length);
			// check if bitmap is landscape and rotate it
			if (bitmap_.getWidth() > bitmap_.getHeight()) {
				Matrix matrix = new Matrix();
				matrix.postRotate(90);
				final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap_,
						bitmap_.getWidth(), bitmap_.getHeight(), true);
				bitmap_ = Bitmap.createBitmap(scaledBitmap, 0, 0,
						scaledBitmap.getWidth(), scaledBitmap.getHeight(),
						matrix, true);
				final ByteArrayOutputStream outstr_ = new ByteArrayOutputStream();
				bitmap_.compress(Bitmap.CompressFormat.JPEG, 100, outstr_);
				image_.data = outstr_.toByteArray();
			}
			final AutoFocusShutter afsl_ = (AutoFocusShutter) callback;
			final CameraClickListener scl_  = (CameraClickListener) afsl_.listener;
			if (((TabBarActivity) scl_.fragment
					.getActivity()).autoDetection) {
				if (scl_.fragment.scanResult == null
						|| scl_.fragment.scanResult.items == null
						|| !CameraPreview.aspectRatioMatches(
								scl_.fragment.scanResult.width,
								scl_.fragment.scanResult.height,
								bitmap_.getWidth(), bitmap_.getHeight())) {
					final MultiTaskHelper mth = new MultiTaskHelper(
							bitmap_);
					final ArrayList<PointF> res = mth.detectCorners(2);
					if (res != null) {
						scl_.fragment.scanResult = new ScanResult(
								bitmap_.getWidth(), bitmap_.getHeight(), res);
					}
				} else {
					final RectF src = new RectF(0, 0,
							scl_.fragment.scanResult.width,
							scl_.fragment.scanResult.height);
					final RectF dst = new RectF(0, 0, bitmap_.getWidth(),
							bitmap_.getHeight());
					final Matrix scanMatrix = new Matrix();
					scanMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
					final float values[] = new float[scl_.fragment.scanResult.items
							.size() * 2];
					int pos = 0;
					for (final PointF p : scl_.fragment.scanResult.items) {
						values[pos++] = p.x;
						values[pos++] = p.y;
					}
					scanMatrix.mapPoints(values);
					pos = 0;
					final ArrayList<PointF> mapped = new ArrayList<PointF>();
					for (final PointF p : scl_.fragment.scanResult.items) {
						final float x = values[pos++];
						mapped.add(new PointF(x, values[pos++]));
					}
					scl_.fragment.scanResult = new ScanResult(bitmap_.getWidth(),
							bitmap_.getHeight(), mapped);
				}
			}
			((TabBarActivity) scl_.fragment
					.getActivity()).widgetHelper.i = scl_.fragment.scanResult;
			((TabBarActivity) scl_.fragment
					.getActivity()).widgetHelper.f = image_;
			// Re-arms the shutter that CameraClickListener disabled before starting the autofocus.
			scl_.fragment.enabled = true;
			((TabBarActivity) scl_.fragment
					.getActivity()).actionDispatcher.popTop();
			((TabBarActivity) scl_.fragment
					.getActivity()).showScreen("38", false);
			break;
		}
	}

}
