/*
 * Builds the start screen of the scanner branch. It clears the list held in the activity's
 * actionDispatcher.target, pushes tag "2", sets the title and hides the back and right buttons. It
 * then inflates three image buttons and gives each an image, a ScannerClickListener index, a label
 * and a matching content description. If the camera permission is missing, it requests it with
 * code 6. The steps mirror CirculaMainFragment, but this screen passes true as the first
 * navigation flag and resets actionDispatcher instead of tabStack.
 */
package app.screens2;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import compat.DrawableLoader;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.util.List;

import permissions.PermissionRequester;

/**
 * ScannerMainFragment is start of the scanner agent branch
 */
public final class ScannerMainFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater localLayoutInflater, ViewGroup parent, Bundle savedInstance) {
        setNavigationVisibility(true, true);

        // clear all previous scanner agent fragments
        List fragmentIds = (List) ((TabBarActivity) getActivity()).actionDispatcher.target;
        if (fragmentIds != null) {
            fragmentIds.clear();
        }
        ((TabBarActivity) getActivity()).actionDispatcher.pushTag("2");
        // The title is set after the dispatcher reset and before the buttons are hidden; only the
        // host activity is touched before inflation.
        getActivity().setTitle(((TabBarActivity) getActivity()).getStrings().getString(R.string.ScannerActivity_title));

        ((TabBarActivity) getActivity()).hideBackButton();
        ((TabBarActivity) getActivity()).hideRightButton();

        // initialize views for rendering
        LinearLayout settingsFragmentView = (LinearLayout) localLayoutInflater.inflate(R.layout.scannermainredirect_view, parent, false);
        ImageButton takePhotoButton = (ImageButton) settingsFragmentView.findViewById(R.id.btnTakePhoto);
        // All three lookups must find their ids in this layout; a null here makes the
        // setOnClickListener call below throw.
        ImageButton btnBarcodeButton = (ImageButton) settingsFragmentView.findViewById(R.id.btnScanBarcode);
        ImageButton btnManage = (ImageButton) settingsFragmentView.findViewById(R.id.btnManage);

        // set the images to the views
        setImage(takePhotoButton, "tae_scan");
        // The images use the same names as in CirculaMainFragment, so the barcode button shows the
        // same image as the expenses button there.
        setImage(btnBarcodeButton, "tae_send");
        setImage(btnManage, "tae_overview");

        // set the behavior for click events
        takePhotoButton.setOnClickListener(new ScannerClickListener(this, 0));
        btnBarcodeButton.setOnClickListener(new ScannerClickListener(this, 1));
        btnManage.setOnClickListener(new ScannerClickListener(this, 2));

        // set the labels
        TextView takePhotoLabel = (TextView) settingsFragmentView.findViewById(R.id.takePhotoLabel);
        TextView btnBarcodeLabel = (TextView) settingsFragmentView.findViewById(R.id.scanBarcodeLabel);
        TextView btnManageLabel = (TextView) settingsFragmentView.findViewById(R.id.manageLabel);
        // Each label and its button's content description read the same string, so visible text
        // and spoken text stay in step.
        takePhotoLabel.setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.ScannerMainRedirect_scanner_label));
        takePhotoButton.setContentDescription(((TabBarActivity) getActivity()).getStrings().getString(R.string.ScannerMainRedirect_scanner_label));
        btnBarcodeLabel.setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.ScannerMainRedirect_barcode_label));
        btnBarcodeButton.setContentDescription(((TabBarActivity) getActivity()).getStrings().getString(R.string.ScannerMainRedirect_barcode_label));
        btnManageLabel.setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.ScannerMainRedirect_manage_label));
        btnManage.setContentDescription(((TabBarActivity) getActivity()).getStrings().getString(R.string.ScannerMainRedirect_manage_label));

        // in case insufficient permissions are given
        if ((DrawableLoader.checkPermission(getActivity(), "android.permission.CAMERA")) != PackageManager.PERMISSION_GRANTED) {
            PermissionRequester.requestPermissions(6, getActivity(), new String[]{Manifest.permission.CAMERA});
        }

        // The layout was inflated with attachToRoot false, so the caller attaches the returned
        // view.
        return settingsFragmentView;
    }
}
