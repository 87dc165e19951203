/*
 * Builds a full-screen explanation page with the navigation hidden and both the back and right
 * buttons hidden. The page shows a logo, an info text and one localized button. The button's
 * listener, built with code 12 and this fragment, is the only control this screen wires up.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.login.Credentials;
import app.screens2.BaseFragment;
import app.util.AppUtils;
import app.util.ButtonTouchListener2;

/**
 * Shows the password explanation.
 */
public final class PasswordExplanationFragment extends BaseFragment {

    public Credentials passwordSettings;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Both flags are false here, while the other screens in this package pass true for the
        // first one.
        setNavigationVisibility(false, false);
        // Configure navigation bar.
        ((TabBarActivity) getActivity()).hideBackButton();
        ((TabBarActivity) getActivity()).hideRightButton();

        final LinearLayout view = (LinearLayout) inflater.inflate(R.layout.passwordexplanation_view, container, false);
        // Set the background image of the screen.
        setBackgroundImage(view);

        // Set the logo image
        setImage(view.findViewById(R.id.imageView1), "login_logo");
        // Set the label of the info label.
        final TextView infoLabel = (TextView) view.findViewById(R.id.infolabel);
        infoLabel.setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.ONPasswordExplanationViewController_infoLabel));
        AppUtils.setHeadingAccessibility(infoLabel);

        // Set the label of the ok button.
        final Button okButton = (Button) view.findViewById(R.id.buttonok);
        okButton.setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.ONPasswordExplanationViewController_appPinButton));
        // Uses the same app button color as the other screens' buttons.
        okButton.setBackgroundColor(AppUtils.getSoldavikButtonColor(getActivity()));
        okButton.setOnTouchListener(new ButtonTouchListener2());
        okButton.setOnClickListener(new androidx.appcompat.app.b_2(12, this));

        return view;
    }
}
