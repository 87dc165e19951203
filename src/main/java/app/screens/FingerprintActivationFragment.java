/*
 * Presents a full-screen prompt, with navigation hidden, about the setting stored by
 * AppUtils.setTouchIdUse. It shows the background, a logo, an informational heading and two
 * buttons in the app's button colour. Each button gets a press-feedback touch listener and a
 * FingerprintButtonListener: action 0 for yes and 1 for no. That listener stores the choice and
 * removes the screen.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.screens2.BaseFragment;
import app.util.AppUtils;
import app.util.ButtonTouchListener2;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

public final class FingerprintActivationFragment extends BaseFragment {

    public FingerprintActivationFragment() {
        super();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.setNavigationVisibility(false, false);
        ((TabBarActivity) this.getActivity()).hideNavigationButtons();
        ((TabBarActivity) this.getActivity()).updateNavigationBar();
        final LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.fingerprintactivation_view,
                container, false);
        this.setBackgroundImage(linearLayout);
        final View mImageLoader = linearLayout.findViewById(R.id.imageView1);
        this.setImage(mImageLoader, "login_logo");
        final TextView vrefreshData = (TextView) linearLayout.findViewById(R.id.infolabel);
        vrefreshData.setText(((TabBarActivity) this.getActivity()).getStrings()
                .getString(R.string.ontouchidsetupviewcontroller_infolabel));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The weight of 1 gives the label whatever
        // space is left over in its LinearLayout.
        vrefreshData.setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 1.0f));
        // Marks the label as a heading for accessibility services such as screen readers.
        AppUtils.setHeadingAccessibility(vrefreshData);
        final Button button3 = (Button) linearLayout.findViewById(R.id.buttonactivate);
        final Button vdate = (Button) linearLayout.findViewById(R.id.buttondeactivate);
        button3.setText(((TabBarActivity) this.getActivity()).getStrings()
                .getString(R.string.ontouchidsetupviewcontroller_yesbutton));
        vdate.setText(((TabBarActivity) this.getActivity()).getStrings()
                .getString(R.string.ontouchidsetupviewcontroller_nobutton));
        button3.setBackgroundColor(AppUtils.getSoldavikButtonColor(this.getActivity()));
        vdate.setBackgroundColor(AppUtils.getSoldavikButtonColor(this.getActivity()));
        button3.setOnTouchListener(new ButtonTouchListener2());
        // Action 0 is the yes choice; the no button below gets action 1.
        button3.setOnClickListener(new FingerprintButtonListener(this, 0));
        vdate.setOnTouchListener(new ButtonTouchListener2());
        vdate.setOnClickListener(new FingerprintButtonListener(this, 1));
        return linearLayout;
    }
}
