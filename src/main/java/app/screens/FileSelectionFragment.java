/*
 * Builds the image selection screen. It pushes tag "34" onto the activity's action dispatcher,
 * points the bar's back button at FileSelectionClickListener kind 0 and hides the right button.
 * Scan-next and submit use kinds 1 and 2 of the same listener. Delete uses an
 * androidx.appcompat.widget.c_2 handler that is also given the inflated layout. The images are
 * listed in a single-column RecyclerView backed by ScannerGalleryAdapter2.
 */
package app.screens;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.adapter.ScannerGalleryAdapter2;
import app.screens2.BaseFragment;
import app.util.AppUtils;
import app.util.ButtonTouchListener2;

public final class FileSelectionFragment extends BaseFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setNavigationVisibility(true, false);
        ((TabBarActivity) getActivity()).actionDispatcher.pushTag("34");
        // The title is blank; the header text is set inside the layout instead.
        getActivity().setTitle("");
        ((TabBarActivity) getActivity()).setBackButtonText(((TabBarActivity) getActivity()).getStrings().getString(R.string.button_back));
        ((TabBarActivity) getActivity()).getLeftTextButton().setOnClickListener(new FileSelectionClickListener(this, 0));
        ((TabBarActivity) getActivity()).hideRightButton();
        LinearLayout inflate = (LinearLayout) inflater.inflate(R.layout.filesselection_view, container, false);
        ((TextView) inflate.findViewById(R.id.headerView)).setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.ImageManagement_header));
        Button btnImageMore = (Button) inflate.findViewById(R.id.btnImageScanNext);
        btnImageMore.setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.ImageManagement_scanNextButton));
        btnImageMore.setBackgroundColor(AppUtils.getSoldavikButtonColor(getActivity()));
        btnImageMore.setOnTouchListener(new ButtonTouchListener2());
        btnImageMore.setOnClickListener(new FileSelectionClickListener(this, 1));
        Button btnImageDelete = (Button) inflate.findViewById(R.id.btnImageDelete);
        btnImageDelete.setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.ImageManagement_deleteButton));
        btnImageDelete.setBackgroundColor(AppUtils.getSoldavikButtonColor(getActivity()));
        btnImageDelete.setOnTouchListener(new ButtonTouchListener2());
        // Unlike the other buttons, the delete handler is built with the root layout as well as
        // this fragment.
        btnImageDelete.setOnClickListener(new androidx.appcompat.widget.c_2(9, this, inflate));
        Button btnImageNext = (Button) inflate.findViewById(R.id.btnImageNext);
        btnImageNext.setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.button_submit));
        btnImageNext.setBackgroundColor(AppUtils.getSoldavikButtonColor(getActivity()));
        btnImageNext.setOnTouchListener(new ButtonTouchListener2());
        btnImageNext.setOnClickListener(new FileSelectionClickListener(this, 2));
        RecyclerView fileSelectionGridView = (RecyclerView) inflate.findViewById(R.id.fileSelectionRecyclerView);
        // A fixed size tells RecyclerView that changes to the adapter contents do not change its
        // own size.
        fileSelectionGridView.setHasFixedSize(true);
        getActivity();
        // A span count of 1 makes the grid a single column.
        fileSelectionGridView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        Activity ctx = getActivity();
        // The flags are (true, false) here and (false, true) in FilesOverviewFragment. They are
        // the only difference between the two adapters.
        fileSelectionGridView.setAdapter(new ScannerGalleryAdapter2(ctx, true, false));
        return inflate;
    }
}
