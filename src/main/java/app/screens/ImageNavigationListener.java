/*
 * Steps through the pages of a scan shown in ScannerResultFragment. The two constructors differ
 * only in parameter order: (fragment, imageView, scan, count) builds a previous-page listener with
 * action 0, and (fragment, count, imageView, scan) builds a next-page one with action 1. Both
 * listeners share the page index through the fragment's currentIndex. Each click moves the index
 * by one within 0 to count minus 1, loads that page's bytes from the ScannerImage in scan.b_3,
 * shows a preview made by AppUtils.createPreview2, and asks the fragment to update its arrows.
 */
package app.screens;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.widget.z2_2;

import app.images.ScannerImage;
import app.util.AppUtils;

import de.soldavik.android.soldavik2go2016.layouts.TouchImageView;

import app.enums.FlagUtils;

public final class ImageNavigationListener implements View.OnClickListener {

    public final int action;

    public final ScannerResultFragment fragment;

    /**
     * Number of pages that can be stepped through. The next-page check keeps the index below this
     * value.
     */
    public final int count;

    public final TouchImageView imageView;

    public final z2_2 scan;

    /**
     * This constructor makes a previous-page listener. It is told apart from the other one only by
     * parameter order.
     */
    public ImageNavigationListener(final ScannerResultFragment fragment, final TouchImageView imageView,
                                   final z2_2 scan, final int count) {
        super();
        this.action = 0;
        this.fragment = fragment;
        this.imageView = imageView;
        this.scan = scan;
        this.count = count;
    }

    /**
     * This constructor makes a next-page listener.
     */
    public ImageNavigationListener(final ScannerResultFragment fragment, final int count,
                                   final TouchImageView imageView, final z2_2 scan) {
        super();
        this.action = 1;
        this.fragment = fragment;
        this.count = count;
        this.imageView = imageView;
        this.scan = scan;
    }

    @Override
    public void onClick(final View v) {
        switch (this.action) {
            case 0: {
                // show the previous page, if there is one
                if (this.fragment.currentIndex > 0) {
                    final ScannerResultFragment owner = this.fragment;
                    // The index changes before the page is loaded, so currentIndex already names
                    // the page being shown.
                    --owner.currentIndex;
                    int pageNumber;
                    // When firstPage matches flag 2, page 0's bytes are fetched whatever the
                    // index, but the index is still passed to createPreview2 below. For example,
                    // at index 2 with the flag set, page 0 is fetched and previewed as index 2.
                    if (FlagUtils.matches(
                            ((ScannerImage) this.scan.b_3)
                                    .firstPage, 2)) {
                        pageNumber = 0;
                    } else {
                        pageNumber = owner.currentIndex;
                    }
                    final byte[] pageData = ((ScannerImage) this.scan
                            .b_3).getPageData(this.fragment.getActivity(), pageNumber);
                    final Activity activity = this.fragment.getActivity();
                    final ScannerImage circulaScannerImage = (ScannerImage) this.scan
                            .b_3;
                    // createPreview2 gets the bytes, the firstPage flags, the new index and
                    // pageCount. The value in its result is cast to the Bitmap that is shown.
                    this.imageView.setImageBitmap((Bitmap) AppUtils.createPreview2(activity,
                            pageData, circulaScannerImage.firstPage,
                            this.fragment.currentIndex,
                            circulaScannerImage.pageCount, false).value);
                    // The arrows are updated from the new index and count; for example, index 0 of
                    // 3 has no earlier page.
                    this.fragment.updateArrowVisibility(this.fragment.currentIndex,
                            this.count);
                    break;
                }
                break;
            }
            case 1: {
                // show the next page, if there is one
                if (this.fragment.currentIndex < this.count - 1) {
                    final ScannerResultFragment owner = this.fragment;
                    ++owner.currentIndex;
                    int pageNumber2;
                    if (FlagUtils.matches(
                            ((ScannerImage) this.scan.b_3)
                                    .firstPage, 2)) {
                        pageNumber2 = 0;
                    } else {
                        pageNumber2 = owner.currentIndex;
                    }
                    final byte[] pageData2 = ((ScannerImage) this.scan
                            .b_3).getPageData(this.fragment.getActivity(),
                            pageNumber2);
                    final Activity activity2 = this.fragment.getActivity();
                    final ScannerImage circulaScannerImage2 = (ScannerImage) this.scan
                            .b_3;
                    this.imageView.setImageBitmap((Bitmap) AppUtils.createPreview2(activity2,
                            pageData2, circulaScannerImage2.firstPage,
                            this.fragment.currentIndex,
                            circulaScannerImage2.pageCount, false).value);
                    this.fragment.updateArrowVisibility(this.fragment.currentIndex,
                            this.count);
                    break;
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
