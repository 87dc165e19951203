/*
 * Builds the image management screen each time its view is created and wires it to
 * ImageManagementClickListener. It pushes "52" onto the activity's tabStack, sets a title made of
 * "0 " followed by the localized title, and gives the left navigation button action 0. Three
 * buttons get localized text, the app button color and ButtonTouchListener2. Scan-next and submit
 * use listener actions 1 and 2, while delete uses a separate listener that also receives the
 * inflated view. A single-column RecyclerView gets a ScannerGalleryAdapter before refreshGallery
 * is called with a MultiTaskHelper holding this fragment and the view.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.adapter.ScannerGalleryAdapter;
import app.core3.MultiTaskHelper;
import app.screens2.BaseFragment;
import app.util.AppUtils;
import app.util.ButtonTouchListener2;

public final class ImageManagementFragment2 extends BaseFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        setNavigationVisibility(true, false);

        ((TabBarActivity) getActivity()).tabStack.push("52");
        // Set Title
        getActivity().setTitle("0 ".concat(((TabBarActivity) getActivity()).getStrings().getString(R.string.ImageManagement_title)));
        ((TabBarActivity) getActivity()).setBackButtonText(((TabBarActivity) getActivity()).getStrings().getString(R.string.button_back));
        ((TabBarActivity) getActivity()).getLeftTextButton().setOnClickListener(new ImageManagementClickListener(this, 0));
        ((TabBarActivity) getActivity()).hideRightButton();

        // Load android view.
        final LinearLayout view = (LinearLayout) inflater.inflate(R.layout.circulaimagemanagement_view, container, false);

        // Set the headline label.
        final TextView headerView = (TextView) view.findViewById(R.id.headerView);
        headerView.setText((((TabBarActivity) getActivity()).getStrings().getString(R.string.ImageManagement_header)));

        // Configure the top button.
        final Button btnImageScanNext = (Button) view.findViewById(R.id.btnImageScanNext);
        btnImageScanNext.setText((((TabBarActivity) getActivity()).getStrings().getString(R.string.ImageManagement_scanNextButton)));
        btnImageScanNext.setBackgroundColor(AppUtils.getSoldavikButtonColor(getActivity()));
        btnImageScanNext.setOnTouchListener(new ButtonTouchListener2());
        btnImageScanNext.setOnClickListener(new ImageManagementClickListener(this, 1));

        // Configure the middle button.
        final Button btnImageDelete = (Button) view.findViewById(R.id.btnImageDelete);
        btnImageDelete.setText((((TabBarActivity) getActivity()).getStrings().getString(R.string.ImageManagement_deleteButton)));
        btnImageDelete.setBackgroundColor(AppUtils.getSoldavikButtonColor(getActivity()));
        btnImageDelete.setOnTouchListener(new ButtonTouchListener2());
        // Unlike the other two buttons, delete's listener is given the inflated view as well as
        // the fragment.
        btnImageDelete.setOnClickListener(new androidx.appcompat.widget.c_2(6, this, view));

        // Configure the bottom button.
        final Button btnImageNext = (Button) view.findViewById(R.id.btnImageNext);
        btnImageNext.setText((((TabBarActivity) getActivity()).getStrings().getString(R.string.button_submit)));
        btnImageNext.setBackgroundColor(AppUtils.getSoldavikButtonColor(getActivity()));
        btnImageNext.setOnTouchListener(new ButtonTouchListener2());
        btnImageNext.setOnClickListener(new ImageManagementClickListener(this, 2));

        // Create the gallery view.
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.scannergalleryRecyclerView);
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        recyclerView.setHasFixedSize(true);

        // A grid with a span count of 1 lays the gallery out as one column, one item per row.
        final RecyclerView.LayoutManager layoutManager = new androidx.recyclerview.widget.GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is attached before refreshGallery is called, so the list already has an
        // adapter when that refresh is requested.
        final ScannerGalleryAdapter adapter = new ScannerGalleryAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        ((TabBarActivity) getActivity()).refreshGallery(new MultiTaskHelper(25, this, view), false);

        // The layout was inflated with attachToRoot false, so the framework adds this returned
        // view to the container.
        return view;
    }
}
