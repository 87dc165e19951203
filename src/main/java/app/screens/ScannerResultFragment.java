/*
 * Shows the pages of the scanner image held by the activity's widgetHandler in a TouchImageView,
 * with arrows for moving between pages. onCreateView pushes "56" onto tabStack, loads the image
 * and renders a first preview through AppUtils.createPreview2. It takes both the page count and
 * the starting index from the returned DecodeResult. The two ImageNavigationListener instances get
 * this fragment, the image view, widgetHandler and that page count.
 */
package app.screens;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.z2_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.dispatch2.DecodeResult;
import app.images.ScannerImage;
import app.screens2.BaseFragment;
import app.util.AppUtils;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;
import de.soldavik.android.soldavik2go2016.layouts.TouchImageView;

/**
 * Shows the scanner capturing result with navigation between pages.
 */
public final class ScannerResultFragment extends BaseFragment {

    public ConstraintLayout imageLayout;

    public int currentIndex;

    /**
     * Hides the previous arrow at index 0 or below and the next arrow at the last index or beyond.
     * With 3 pages, index 0 shows only next and index 2 only previous, and with 1 page both are
     * hidden. imageLayout must already be inflated.
     */
    public void updateArrowVisibility(final int pageIndex, final int numPages) {
        imageLayout.findViewById(R.id.navigationArrowPrevious).setVisibility(pageIndex <= 0 ? View.GONE : View.VISIBLE);
        imageLayout.findViewById(R.id.navigationArrowNext).setVisibility(pageIndex >= numPages - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        setNavigationVisibility(true, false);

        ((TabBarActivity) getActivity()).tabStack.push("56");
        // Set Title
        getActivity().setTitle(((TabBarActivity) getActivity()).getStrings().getString(R.string.ScannerCamera_title));
        ((TabBarActivity) getActivity()).setBackButtonText(((TabBarActivity) getActivity()).getStrings().getString(R.string.button_back));
        ((TabBarActivity) getActivity()).getLeftTextButton().setOnClickListener(new androidx.appcompat.app.b_2(5, this));
        ((TabBarActivity) getActivity()).hideRightButton();

        // Load android layout
        imageLayout = (ConstraintLayout) inflater.inflate(R.layout.circulafullimage_view, container, false);

        TouchImageView view = imageLayout.findViewById(R.id.resultImageView);

        view.setContentDescription(((TabBarActivity) getActivity()).getStrings().getString(R.string.capturedImageLabel));

        final DecodeResult result;
        final z2_2 scannerImages = ((TabBarActivity) getActivity()).widgetHandler;
        ((ScannerImage) scannerImages.b_3).load(getActivity());

        this.currentIndex = 0;
        result = AppUtils.createPreview2(
                getActivity(),
                ((ScannerImage) scannerImages.b_3).getPageData(getActivity(), 0),
                ((ScannerImage) scannerImages.b_3).firstPage,
                currentIndex,
                ((ScannerImage) scannerImages.b_3).pageCount,
                false
        );
        final int numPages = result.count;
        // The index reported by the preview replaces the 0 passed in, so the display and arrows
        // start from the page createPreview2 returned.
        currentIndex = result.index;

        // Load the image from the scanner on the index page.
        view.setImageBitmap((Bitmap) result.value);

        // For switching pages of the image.
        updateArrowVisibility(currentIndex, numPages);
        imageLayout.findViewById(R.id.navigationArrowPrevious).setOnClickListener(new ImageNavigationListener(this, view, scannerImages, numPages));
        // The previous and next listeners differ only in constructor argument order, which selects
        // the overload for each arrow.
        imageLayout.findViewById(R.id.navigationArrowNext).setOnClickListener(new ImageNavigationListener(this, numPages, view, scannerImages));

        return imageLayout;
    }
}
