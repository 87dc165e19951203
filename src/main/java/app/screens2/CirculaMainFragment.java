/*
 * Builds the root screen of the Circula tab. Each time the view is created, it resets the host
 * activity's tab stack to the single entry "3" and hides the back and right toolbar buttons. It
 * then inflates a layout with three image buttons and gives each one an image, a
 * CameraClickListener carrying its index (0, 1 or 2), a label and a matching content description.
 * If the camera permission is missing, it requests it with code 6. Every step casts the host to
 * TabBarActivity, so the fragment only works inside that activity.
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

import permissions.PermissionRequester;

/**
 * CirculaMainFragment is the root of the Circula tab
 */
public final class CirculaMainFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first visibility flag is false here, while ItinerariesFragment and
        // ScannerMainFragment pass true.
        setNavigationVisibility(false, true);

        // clear all previous fragments of the Circula tab
        if (((TabBarActivity) getActivity()).tabStack.items != null) {
            ((TabBarActivity) getActivity()).tabStack.items.clear();
        }
        ((TabBarActivity) getActivity()).tabStack.push("3");

        ((TabBarActivity) getActivity()).hideBackButton();
        ((TabBarActivity) getActivity()).hideRightButton();

        // initialize views for rendering
        LinearLayout settingsFragmentView = (LinearLayout) inflater.inflate(R.layout.circulamainredirect_view, container, false);
        // These lookups assume the inflated layout defines each id; a missing one yields null and
        // the later setOnClickListener call throws.
        ImageButton takePhotoButton = (ImageButton) settingsFragmentView.findViewById(R.id.btnTakePhoto);
        ImageButton btnExpenses = (ImageButton) settingsFragmentView.findViewById(R.id.btnExpenses);
        ImageButton btnManage = (ImageButton) settingsFragmentView.findViewById(R.id.btnManage);

        // set the images to the views
        setImage(takePhotoButton, "tae_scan");
        setImage(btnExpenses, "tae_send");
        setImage(btnManage, "tae_overview");

        // set the behavior for click events
        takePhotoButton.setOnClickListener(new CameraClickListener(this, 0));
        btnExpenses.setOnClickListener(new CameraClickListener(this, 1));
        btnManage.setOnClickListener(new CameraClickListener(this, 2));

        // set the labels
        TextView takePhotoLabel = (TextView) settingsFragmentView.findViewById(R.id.takePhotoLabel);
        TextView expensesLabel = (TextView) settingsFragmentView.findViewById(R.id.expensesLabel);
        TextView manageLabel = (TextView) settingsFragmentView.findViewById(R.id.manageLabel);

        // Each label and its button's content description read the same string, so visible text
        // and spoken text stay in step; the photo and manage entries reuse the scanner screen's
        // strings.
        takePhotoLabel.setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.ScannerMainRedirect_scanner_label));
        takePhotoButton.setContentDescription(((TabBarActivity) getActivity()).getStrings().getString(R.string.ScannerMainRedirect_scanner_label));
        expensesLabel.setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.CirculaMainRedirect_expenses_label));
        btnExpenses.setContentDescription(((TabBarActivity) getActivity()).getStrings().getString(R.string.CirculaMainRedirect_expenses_label));
        manageLabel.setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.ScannerMainRedirect_manage_label));
        btnManage.setContentDescription(((TabBarActivity) getActivity()).getStrings().getString(R.string.ScannerMainRedirect_manage_label));

        // in case insufficient permissions are given
        if ((DrawableLoader.checkPermission(getActivity(), "android.permission.CAMERA")) != PackageManager.PERMISSION_GRANTED) {
            PermissionRequester.requestPermissions(6, getActivity(), new String[] {Manifest.permission.CAMERA});
        }

        // The layout was inflated with attachToRoot false, so the caller attaches the returned
        // view to container.
        return settingsFragmentView;
    }
}
