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

import drawable.AnimatedDrawableCompat;
import drawable.AnimatedStateCompat;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.ui.DrawableTouchUtils;

/**
 * Live barcode scanner: camera preview, an optional torch button and a scan animation. The camera
 * is released in onPause and reopened in onResume for the same preview view.
 */
public final class BarcodeCameraFragment extends BaseFragment {

    public BarcodeCameraView preview;

    public BarcodeCameraFragment() {
        super();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.setNavigationVisibility(true, false);
        ((TabBarActivity) this.getActivity()).screenTracker.track("33");
        this.getActivity().setTitle(
                ((TabBarActivity) this.getActivity()).getStrings().getString(R.string.BarcodeProcessing_Header));
        ((TabBarActivity) this.getActivity())
                .setLeftTextButtonTitle(((TabBarActivity) this.getActivity()).getStrings().getString(R.string.button_back));
        ((TabBarActivity) this.getActivity()).getLeftTextButton()
                .setOnClickListener(new BarcodeButtonListener(this, 0));
        ((TabBarActivity) this.getActivity()).updateNavigationBar();
        final RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.barcodecamera_view,
                container, false);
        ((TabBarActivity) this.getActivity()).scanState.d = null;
        // Camera.open() takes the first back-facing camera. It returns null when there is none and
        // throws when the camera is unavailable or already held.
        final Camera open = Camera.open();
        // Rotates the preview by 90 degrees so the sensor image shows upright on a portrait
        // screen.
        open.setDisplayOrientation(90);
        final LinearLayout linearLayout = (LinearLayout) relativeLayout.findViewById(R.id.cPreview);
        linearLayout.setContentDescription(((TabBarActivity) this.getActivity())
                .getStrings().getString(R.string.BarcodeCamera_scannedArea));
        this.preview = new BarcodeCameraView(this.getActivity(), open);
        linearLayout.addView(this.preview);
        final ImageButton imageButton = (ImageButton) relativeLayout
                .findViewById(R.id.btnFlashlight);
        imageButton.setContentDescription(((TabBarActivity) this.getActivity())
                .getStrings().getString(R.string.button_flashlight));
        // The torch button is wired only when the camera reports a flash. Otherwise it is set to
        // GONE (8) and takes no space.
        if (this.preview.isFlashAvailable()) {
            imageButton.setOnClickListener(new BarcodeButtonListener(this, 1));
            final ViewGroup.LayoutParams layoutParams = imageButton.getLayoutParams();
            imageButton
                    .setImageBitmap(AppUtils.drawableToBitmap(this.getActivity(),
                            R.drawable.ic_flash_off, layoutParams.width, layoutParams.height));
            imageButton.setOnTouchListener(DrawableTouchUtils.createTouchListener(imageButton.getDrawable()));
        } else {
            imageButton.setVisibility(8);
        }
        ((LinearLayout) relativeLayout.findViewById(R.id.barcodeProcessingButtomLayout))
                .setBackgroundColor(AppUtils.getSoldavikButtonColor(this.getActivity()));
        ((TextView) relativeLayout.findViewById(R.id.barcodeProcessingButtomText))
                .setText(((TabBarActivity) this.getActivity()).getStrings()
                        .getString(R.string.BarcodeProcessing_Description));
        final ImageView imageView = (ImageView) relativeLayout
                .findViewById(R.id.barcodeProcessingAnimimageView);
        AnimatedDrawableCompat animatedDrawableCompat = null;
        final Context context = this.getActivity();
        // From API 24 the platform loads the animated drawable itself and the wrapper delegates to
        // it. Below that, the XML is parsed and inflated here.
        if (Build.VERSION.SDK_INT >= 24) {
            animatedDrawableCompat = new AnimatedDrawableCompat(context);
            final Resources resources = context.getResources();
            final Resources.Theme theme = context.getTheme();
            Drawable drawable;
            if (Build.VERSION.SDK_INT >= 21) {
                drawable = resources.getDrawable(R.drawable.barcode_scan_animated, theme);
            } else {
                drawable = resources.getDrawable(R.drawable.barcode_scan_animated);
            }
            animatedDrawableCompat.delegate = drawable;
            // The wrapper registers as the delegate's callback, so invalidate and schedule calls
            // from the animation reach the ImageView through it.
            animatedDrawableCompat.delegate.setCallback(animatedDrawableCompat.callback);
            new AnimatedStateCompat(animatedDrawableCompat.delegate.getConstantState());
        } else {
            int next;
            int stateFlags = AnimatedDrawableCompat.stateFlags;
            final Resources resources2 = context.getResources();
            XmlPullParser resourceID = null;
            try {
                resourceID = resources2.getXml(R.drawable.barcode_scan_animated);
                final AttributeSet asAttributeSet = Xml.asAttributeSet((XmlPullParser) resourceID);
                // skip ahead to the first start tag or the end of the document
                do {
                    // In XmlPullParser, 2 is START_TAG and 1 is END_DOCUMENT.
                    next = ((XmlPullParser) resourceID).next();
                } while (next != 2 && next != 1);
                if (next != 2) {
                    throw new XmlPullParserException("No start tag found");
                }
                final Resources resources3 = context.getResources();
                final Resources.Theme theme2 = context.getTheme();
                final AnimatedDrawableCompat inflated = new AnimatedDrawableCompat(context);
                inflated.inflate(resources3, (XmlPullParser) resourceID, asAttributeSet, theme2);
                animatedDrawableCompat = inflated;
            } catch (XmlPullParserException e) {
                Log.e("AnimatedVDCompat", "parser error", e);
            } catch (IOException e) {
                Log.e("AnimatedVDCompat", "parser error", e);
            }
        }
        imageView.setImageDrawable(animatedDrawableCompat);
        // Null only when the XML path failed above.
        if (animatedDrawableCompat != null) {
            animatedDrawableCompat.start();
        }
        return relativeLayout;
    }

    /**
     * Releases the camera while the screen is not in the foreground, so other apps can open it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.preview != null) {
            this.preview.release2();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // preview is null until onCreateView has run. The new camera gets the same 90-degree
        // rotation and is handed to the existing view.
        if (this.preview != null) {
            final Camera open = Camera.open();
            open.setDisplayOrientation(90);
            this.preview.attachCamera(open);
        }
    }
}
