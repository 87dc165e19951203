/*
 * Shows one captured image full screen in a TouchImageView. The image is the ScannedImage held in
 * widgetHelper.f, and its data byte array is decoded into a bitmap. The navigation bar gets a
 * title and a back button handled by a b_2 built with 8 and this fragment.
 */
package app.screens;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.b_2;
import androidx.appcompat.widget.x_2;

import app.images.ScannedImage;
import app.screens2.BaseFragment;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.layouts.TouchImageView;

public final class FullImageFragment extends BaseFragment {

    public FullImageFragment() {
        super();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.setNavigationVisibility(true, false);
        ((TabBarActivity) this.getActivity()).actionDispatcher.pushTag("40");
        this.getActivity().setTitle(((TabBarActivity) this.getActivity()).getStrings()
                .getString(R.string.ScannerCamera_title));
        ((TabBarActivity) this.getActivity())
                .setBackButtonText(((TabBarActivity) this.getActivity()).getStrings().getString(R.string.button_back));
        ((TabBarActivity) this.getActivity()).getLeftTextButton()
                .setOnClickListener(new b_2(8, this));
        ((TabBarActivity) this.getActivity()).updateNavigationBar();
        final LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.fullimage_view, container, false);
        final TouchImageView mImageView = (TouchImageView) linearLayout
                .findViewById(R.id.resultImageView);
        mImageView.setContentDescription(((TabBarActivity) this.getActivity())
                .getStrings().getString(R.string.capturedImageLabel));
        final x_2 mCache = ((TabBarActivity) this.getActivity()).widgetHelper;
        ((ScannedImage) mCache.f).getData(this.getActivity());
        final ScannedImage scannedImage = (ScannedImage) mCache.f;
        // Decodes the whole array, from offset 0 to its length. BitmapFactory returns null when
        // the bytes are not a decodable image, and the view then shows no bitmap.
        mImageView.setImageBitmap(BitmapFactory.decodeByteArray(scannedImage.data, 0,
                scannedImage.data.length));
        return linearLayout;
    }
}
