/*
 * Builds the barcode scanning screen. It sets the navigation bar with a back button, opens the
 * device camera with a 90-degree display rotation, and places a BarcodeCameraView showing that
 * camera inside the layout's preview container. A torch button is offered only when the view
 * reports a flash, and an animated scan hint plays below. The preview field is the state these
 * methods share with BarcodeButtonListener: onPause calls release2 on it, and onResume opens and
 * attaches a new camera when the view's camera is null.
 */
package app.screens;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.camera.BarcodeCameraView;
import app.screens2.BaseFragment;
import app.util.AppUtils;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.ui.DrawableTouchUtils;

public final class BarcodeCameraFragment extends BaseFragment {

    /**
     * Null until onCreateView runs. It is read by onPause, onResume and the torch button's
     * listener.
     */
    public BarcodeCameraView preview;

    public BarcodeCameraFragment() {
        super();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.setNavigationVisibility(true, false);
        ((TabBarActivity) this.getActivity()).actionDispatcher.pushTag("33");
        this.getActivity().setTitle(
                ((TabBarActivity) this.getActivity()).getStrings().getString(R.string.BarcodeProcessing_Header));
        ((TabBarActivity) this.getActivity())
                .setBackButtonText(((TabBarActivity) this.getActivity()).getStrings().getString(R.string.button_back));
        ((TabBarActivity) this.getActivity()).getLeftTextButton()
                .setOnClickListener(new BarcodeButtonListener(this, 0));
        ((TabBarActivity) this.getActivity()).updateNavigationBar();
        final RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.barcodecamera_view,
                container, false);
        ((TabBarActivity) this.getActivity()).widgetHelper.d = null;
        // Camera.open opens the first back-facing camera and returns null if the device has none,
        // which the check below allows for.
        final Camera open = Camera.open();
        if (open != null) {
            // Rotates the preview output by 90 degrees clockwise. onResume applies the same
            // rotation to a camera it reopens.
            open.setDisplayOrientation(90);
        }
        final LinearLayout linearLayout = (LinearLayout) relativeLayout.findViewById(R.id.cPreview);
        linearLayout.setContentDescription(((TabBarActivity) this.getActivity())
                .getStrings().getString(R.string.BarcodeCamera_scannedArea));
        // The view is created even when open is null, so later code such as onResume tests the
        // view's camera rather than assuming one exists.
        this.preview = new BarcodeCameraView(this.getActivity(), open);
        linearLayout.addView(this.preview);
        final ImageButton imageButton = (ImageButton) relativeLayout
                .findViewById(R.id.btnFlashlight);
        imageButton.setContentDescription(((TabBarActivity) this.getActivity())
                .getStrings().getString(R.string.button_flashlight));
        // The torch button is wired only when the camera reports a flash. Otherwise it is set to
        // GONE and takes no space.
        if (this.preview.isFlashAvailable()) {
            imageButton.setOnClickListener(new BarcodeButtonListener(this, 1));
            final ViewGroup.LayoutParams layoutParams = imageButton.getLayoutParams();
            // The flash-off icon is rendered as a bitmap at the button's declared layout width and
            // height.
            imageButton
                    .setImageBitmap(AppUtils.drawableToBitmap(this.getActivity(),
                            R.drawable.ic_flash_off, layoutParams.width, layoutParams.height));
            // The touch listener is built from the drawable the button now holds, which is the
            // bitmap just set.
            imageButton.setOnTouchListener(DrawableTouchUtils.createTouchListener(imageButton.getDrawable()));
        } else {
            imageButton.setVisibility(View.GONE);
        }
        ((LinearLayout) relativeLayout.findViewById(R.id.barcodeProcessingButtomLayout))
                .setBackgroundColor(AppUtils.getSoldavikButtonColor(this.getActivity()));
        ((TextView) relativeLayout.findViewById(R.id.barcodeProcessingButtomText))
                .setText(((TabBarActivity) this.getActivity()).getStrings()
                        .getString(R.string.BarcodeProcessing_Description));
        final ImageView imageView = (ImageView) relativeLayout
                .findViewById(R.id.barcodeProcessingAnimimageView);
        // create returns null if the drawable cannot be loaded. setImageDrawable accepts null, and
        // start is called only on a real drawable.
        final AnimatedVectorDrawableCompat animatedDrawableCompat = AnimatedVectorDrawableCompat.create(this.getActivity(), R.drawable.barcode_scan_animated);
        imageView.setImageDrawable(animatedDrawableCompat);
        if (animatedDrawableCompat != null) {
            animatedDrawableCompat.start();
        }
        return relativeLayout;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.preview != null) {
            // onResume reopens a camera only if getCamera returns null after this call.
            this.preview.release2();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // preview is null until onCreateView has run, and its camera is null once onPause has
        // released it. The new camera gets the same 90-degree rotation and is handed to the
        // existing view.
        if (this.preview != null && this.preview.getCamera() == null) {
            final Camera open = Camera.open();
            if (open != null) {
                open.setDisplayOrientation(90);
            }
            this.preview.attachCamera(open);
        }
    }
}
