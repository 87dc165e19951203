/*
 * Builds a screen of scanned images. It has a header, a one-column RecyclerView filled by
 * ScannerGalleryAdapter2, and three buttons: scan another, delete and submit.
 * ImageManagementListener handles back, scan-next and submit with positions 0, 1 and 2. Delete is
 * handled by a c_2 built with 11, this fragment and the root layout. Before the screen pushes its
 * navigation tag, it empties the list held in actionDispatcher.target.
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

import androidx.appcompat.widget.c_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ScannerGalleryAdapter2;
import app.screens2.BaseFragment;
import app.util.AppUtils;
import app.util.ButtonTouchListener2;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.util.List;

public final class ImageManagementFragment extends BaseFragment {

    public ImageManagementFragment() {
        super();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.setNavigationVisibility(true, false);
        // target is cast to a raw List and emptied in place, so any other holder of the same list
        // also sees it empty. A null target is left as it is.
        final List clear = (List) ((TabBarActivity) this.getActivity()).actionDispatcher.target;
        if (clear != null) {
            ((List) clear).clear();
        }
        ((TabBarActivity) this.getActivity()).actionDispatcher.pushTag("37");
        // The title begins with a literal "0 " ahead of the localized title text. Nothing in this
        // method replaces that count.
        this.getActivity().setTitle("0 ".concat(((TabBarActivity) this.getActivity()).getStrings()
                .getString(R.string.ImageManagement_title)));
        ((TabBarActivity) this.getActivity())
                .setBackButtonText(((TabBarActivity) this.getActivity()).getStrings().getString(R.string.button_back));
        ((TabBarActivity) this.getActivity()).getLeftTextButton()
                .setOnClickListener(new ImageManagementListener(this, 0));
        ((TabBarActivity) this.getActivity()).updateNavigationBar();
        final LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.imagemanagement_view, container, false);
        final TextView vrefreshData = (TextView) linearLayout.findViewById(R.id.headerView);
        vrefreshData.setText(((TabBarActivity) this.getActivity())
                .getStrings().getString(R.string.ImageManagement_header));
        final Button btnTogglePassword = (Button) linearLayout.findViewById(R.id.btnImageScanNext);
        btnTogglePassword.setText(((TabBarActivity) this.getActivity())
                .getStrings().getString(R.string.ImageManagement_scanNextButton));
        btnTogglePassword.setBackgroundColor(AppUtils
                .getSoldavikButtonColor(this.getActivity()));
        btnTogglePassword.setOnTouchListener(new ButtonTouchListener2());
        // Position 1 opens screen "31" with false, unlike the back action, which passes true.
        btnTogglePassword.setOnClickListener(new ImageManagementListener(this, 1));
        final Button vkeyword = (Button) linearLayout.findViewById(R.id.btnImageDelete);
        vkeyword.setText(((TabBarActivity) this.getActivity())
                .getStrings().getString(R.string.ImageManagement_deleteButton));
        vkeyword.setBackgroundColor(AppUtils.getSoldavikButtonColor(this.getActivity()));
        vkeyword.setOnTouchListener(new ButtonTouchListener2());
        vkeyword.setOnClickListener(new c_2(11, this, (View) linearLayout));
        final Button btnSearch = (Button) linearLayout.findViewById(R.id.btnImageNext);
        btnSearch.setText(((TabBarActivity) this.getActivity()).getStrings()
                .getString(R.string.button_submit));
        btnSearch.setBackgroundColor(AppUtils.getSoldavikButtonColor(this.getActivity()));
        btnSearch.setOnTouchListener(new ButtonTouchListener2());
        // Position 2 falls through to the listener's default branch, which checks the selection
        // before opening screen "33".
        btnSearch.setOnClickListener(new ImageManagementListener(this, 2));
        final RecyclerView scannergalleryRecyclerView = (RecyclerView) linearLayout.findViewById(R.id.scannergalleryRecyclerView);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so it
        // can skip a full relayout on each change.
        scannergalleryRecyclerView.setHasFixedSize(true);
        this.getActivity();
        // A GridLayoutManager with a span count of 1 lays the items out in a single column.
        scannergalleryRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        final Activity activity = this.getActivity();
        scannergalleryRecyclerView.setAdapter(new ScannerGalleryAdapter2(activity, true, false));
        return linearLayout;
    }
}
