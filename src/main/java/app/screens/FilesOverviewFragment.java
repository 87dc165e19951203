/*
 * Builds the overview screen that lists the selected files before submission. It pushes tag "35"
 * and wires the bar's back and submit buttons to TabClickListener kinds 0 and 1. It fills two
 * header lines from the object held in widgetHelper.d. The list reuses ScannerGalleryAdapter2 in a
 * single-column grid with flags (false, true).
 */
package app.screens;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.z2_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.adapter.ScannerGalleryAdapter2;
import app.screens2.BaseFragment;

public final class FilesOverviewFragment extends BaseFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setNavigationVisibility(true, false);
        ((TabBarActivity) getActivity()).actionDispatcher.pushTag("35");
        getActivity().setTitle("");
        ((TabBarActivity) getActivity()).setBackButtonText(((TabBarActivity) getActivity()).getStrings().getString(R.string.button_back));
        ((TabBarActivity) getActivity()).getLeftTextButton().setOnClickListener(new TabClickListener(this, 0));
        ((TabBarActivity) getActivity()).setRightButton(((TabBarActivity) getActivity()).getStrings().getString(R.string.button_submit), new TabClickListener(this, 1));
        LinearLayout inflate = (LinearLayout) inflater.inflate(R.layout.filesoverview_view, container, false);
        // widgetHelper.d must be set before this screen opens. FileSelectionClickListener shows
        // "35" only after checking that it is non-null. The casts below expect its g and f fields
        // to hold Strings.
        z2_2 tripInfo = (z2_2) ((TabBarActivity) getActivity()).widgetHelper.d;
        ((TextView) inflate.findViewById(R.id.journeyOverview)).setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.sendagreementsheader));
        ((TextView) inflate.findViewById(R.id.employeeNumber)).setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.SendAgreementsPersonalNumber) + " " + ((String) tripInfo.g));
        ((TextView) inflate.findViewById(R.id.tripNumber)).setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.SendAgreementsTripNumber) + " " + ((String) tripInfo.f));
        RecyclerView filesOverviewView = (RecyclerView) inflate.findViewById(R.id.filesOverviewRecyclerView);
        // A fixed size tells RecyclerView that changes to the adapter contents do not change its
        // own size.
        filesOverviewView.setHasFixedSize(true);
        getActivity();
        // A span count of 1 makes the grid a single column.
        filesOverviewView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        Activity ctx = getActivity();
        filesOverviewView.setAdapter(new ScannerGalleryAdapter2(ctx, false, true));
        return inflate;
    }
}
