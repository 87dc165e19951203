/*
 * Previews a file shared into the app one page at a time before it is imported. renderPage decodes
 * a page of the shared bytes through AppUtils.createPreview2. onCreateView shows the first page
 * and stores the index and count that come back. updateNavigation hides the previous or next arrow
 * at either end. The bar's right button saves through ActionClickListener kind 1, and the arrows
 * use ImagePagerListener.
 */
package app.screens;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.util.ArrayList;

import app.dispatch2.DecodeResult;
import app.screens2.BaseFragment;
import app.util.AppUtils;

public final class SharePreviewFragment extends BaseFragment {
    public static final int defaultIndex = 0;
    /**
     * Set from the first rendered result; arrow visibility is computed from it.
     */
    public int pageCount;
    public int pageIndex = defaultIndex;
    public ConstraintLayout pageLayout;

    public final DecodeResult renderPage(int targetIndex) {
        Activity activity = getActivity();
        byte[] data = ((TabBarActivity) getActivity()).getSharedFileData();
        // Any MIME type containing "pdf" is rendered as page type 2 and everything else as 1.
        int pageType = ((TabBarActivity) getActivity()).getIntent().getType().contains("pdf") ? 2 : 1;
        ArrayList arrayList = AppUtils.sensitiveParamNames;
        return AppUtils.createPreview2(activity, data, pageType, targetIndex, 1, false);
    }

    /**
     * Visibility 8 is View.GONE and 0 is View.VISIBLE. With 3 pages, page 0 hides previous and
     * page 2 hides next, since 2 >= 3 - 1; page 1 shows both. With 1 page, both arrows are hidden.
     */
    public final void updateNavigation(int currentPage, int totalPages) {
        ConstraintLayout constraintLayout = this.pageLayout;
        constraintLayout.findViewById(R.id.navigationArrowPrevious).setVisibility(currentPage <= 0 ? 8 : 0);
        constraintLayout.findViewById(R.id.navigationArrowNext).setVisibility(currentPage >= totalPages + (-1) ? 8 : 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle(((TabBarActivity) getActivity()).getStrings().getString(R.string.shareExtensionPreviewPageTitle));
        setNavigationVisibility(true, false);
        ((TabBarActivity) getActivity()).setBackButtonText(((TabBarActivity) getActivity()).getStrings().getString(R.string.shareExtensionCancelImport));
        ((TabBarActivity) getActivity()).getLeftTextButton().setOnClickListener(new androidx.appcompat.app.b_2(15, this));
        ((TabBarActivity) getActivity()).setRightButton(((TabBarActivity) getActivity()).getStrings().getString(R.string.shareExtensionSave), null);
        ((TabBarActivity) getActivity()).getRightButton().setOnClickListener(new ActionClickListener(this, 1));
        ConstraintLayout inflate = (ConstraintLayout) inflater.inflate(R.layout.shareextension_view, container, false);
        this.pageLayout = inflate;
        ImageView imageView = (ImageView) inflate.findViewById(R.id.shareextensionimageView);
        DecodeResult initialResult = renderPage(this.pageIndex);
        // The requested index is replaced by the index in the result, and the count comes only
        // from the result.
        this.pageIndex = initialResult.index;
        this.pageCount = initialResult.count;
        imageView.setImageBitmap((Bitmap) initialResult.value);
        // This must run after pageIndex and pageCount are set, otherwise the arrows would use the
        // initial values.
        updateNavigation(this.pageIndex, this.pageCount);
        // Both arrows get the same ImageView, with 0 on the previous arrow and 1 on the next
        // arrow.
        this.pageLayout.findViewById(R.id.navigationArrowPrevious).setOnClickListener(new ImagePagerListener(this, imageView, 0));
        this.pageLayout.findViewById(R.id.navigationArrowNext).setOnClickListener(new ImagePagerListener(this, imageView, 1));
        return this.pageLayout;
    }
}
