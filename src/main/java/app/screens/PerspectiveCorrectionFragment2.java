/*
 * Shows a scanned page for perspective correction. onCreateView decodes the image bytes of the
 * ScannedImage held in the activity's widgetHelper.f into a bitmap, reads the ScanResult from
 * widgetHelper.i, and attaches a PerspectiveLayoutListener to the image view's tree observer. That
 * listener runs only after the view has been laid out. The back and next buttons are
 * ScannerClickListener2 instances with actions 0 and 1, and onDestroyView recycles the decoded
 * bitmap.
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
import app.images.ScannedImage;
import app.screens2.BaseFragment;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

/**
 * Fragment showing a scanned image for perspective correction.
 *
 */
public final class PerspectiveCorrectionFragment2 extends BaseFragment {

	/**
	 * Holds the listener that onCreateView registers on the image view's tree observer.
	 */
	public PerspectiveLayoutListener layoutListener;

	public boolean isProcessed = false;

	public RelativeLayout rootLayout;

	/**
	 * Stays null when no scanned image was stored, or when decodeByteArray cannot decode the
	 * bytes.
	 */
	public Bitmap bitmap;

	/**
	 * Set only inside the branch for a stored image, so it stays null when widgetHelper.f is null.
	 */
	public ScanResult scanResult;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// header settings
		setNavigationVisibility(true, false);
		
		((TabBarActivity)getActivity()).actionDispatcher.pushTag("38");

		getActivity().setTitle(((TabBarActivity) getActivity()).getStrings().getString(R.string.ScannerCamera_title));

		((TabBarActivity) getActivity()).setBackButtonText(((TabBarActivity) getActivity()).getStrings().getString(R.string.button_back));
		((TabBarActivity) getActivity()).getLeftTextButton().setOnClickListener(new ScannerClickListener2(this, 0));
		
		// get layout
		rootLayout = (RelativeLayout) inflater.inflate(R.layout.scannerperspectivecorrection_view, container, false);
		
		// reference image view
		final ImageView imageView = (ImageView) rootLayout.findViewById(R.id.resultImageView);

		// get picture data from last page
		if (((TabBarActivity) getActivity()).widgetHelper.f != null) {
			final byte[] data = ((ScannedImage) ((TabBarActivity) getActivity()).widgetHelper.f).data;
			// Decodes the whole array, from offset 0 for data.length bytes. Undecodable data
			// yields null, which leaves the image view empty.
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			imageView.setImageBitmap(bitmap);
			// get scan result from last page
			scanResult = (ScanResult) ((TabBarActivity) getActivity()).widgetHelper.i;
		}

		// assign layout listener on image view
		layoutListener = new PerspectiveLayoutListener(this, imageView, 1);
		// Layout listeners fire after a layout pass, when the image view has its measured size.
		imageView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

		// set button listener
		final ScannerClickListener2 saveListener = new ScannerClickListener2(this, 1);
		((TabBarActivity) getActivity()).setRightButton(((TabBarActivity) getActivity()).getStrings().getString(R.string.button_next), saveListener);

		return rootLayout;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The null check covers a screen opened without a stored image. Recycling frees the pixel
		// memory, so the bitmap must not be drawn after this.
		if (bitmap != null) {
			bitmap.recycle();
		}
	}
}
