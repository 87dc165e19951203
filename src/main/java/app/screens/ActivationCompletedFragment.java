/*
 * Shows the screen that follows a completed activation. The navigation bar and its buttons are
 * hidden, and the logo and the completion text are filled in from resources. The single styled
 * button gets touch feedback and a click handler built from androidx.appcompat.app.b_2 with 3 and
 * this fragment.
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

import app.screens2.BaseFragment;
import app.util.AppUtils;
import app.util.ButtonTouchListener2;

public final class ActivationCompletedFragment extends BaseFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setNavigationVisibility(false, false);
        ((TabBarActivity) getActivity()).hideBackButton();
        ((TabBarActivity) getActivity()).hideRightButton();
        LinearLayout inflate = (LinearLayout) inflater.inflate(R.layout.activation_completed_view, container, false);
        setBackgroundImage(inflate);
        // "login_logo" is the image name that setImage loads into the header image view.
        setImage(inflate.findViewById(R.id.imageView1), "login_logo");
        TextView infoLabel = (TextView) inflate.findViewById(R.id.infolabel);
        infoLabel.setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.ONActivationCompletedViewController_infoLabelCompleted));
        // Marks the completion message as a heading for accessibility services.
        AppUtils.setHeadingAccessibility(infoLabel);
        Button buttonok = (Button) inflate.findViewById(R.id.buttonok);
        buttonok.setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.ONActivationCompletedViewController_buttonCompletion));
        // The color comes from AppUtils at runtime, the same call the other screens use for their
        // buttons.
        buttonok.setBackgroundColor(AppUtils.getSoldavikButtonColor(getActivity()));
        buttonok.setOnTouchListener(new ButtonTouchListener2());
        buttonok.setOnClickListener(new androidx.appcompat.app.b_2(3, this));
        return inflate;
    }
}
