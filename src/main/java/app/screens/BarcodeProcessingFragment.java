/*
 * Shows a rotating progress image while the value stored in widgetHelper.d is processed. When a
 * network is available, that value and the activity go into an l3_2 task, which the activity runs
 * through executeLoginDependantTask2. Otherwise the activity's no-internet error is shown. The
 * screen also sets its title, a navigation tag and a back button handled by b_2.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.b_2;
import androidx.appcompat.widget.z2_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.TabBaseActivity;
import app.screens2.BaseFragment;
import app.util.AppUtils;

import com.google.android.gms.internal.measurement.l3_2;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

public final class BarcodeProcessingFragment extends BaseFragment {

    public BarcodeProcessingFragment() {
        super();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.setNavigationVisibility(true, false);
        ((TabBarActivity) this.getActivity()).actionDispatcher.pushTag("39");
        this.getActivity().setTitle(
                ((TabBarActivity) this.getActivity()).getStrings().getString(R.string.BarcodeProcessing_Header));
        ((TabBarActivity) this.getActivity()).updateNavigationBar();
        ((TabBarActivity) this.getActivity())
                .setBackButtonText(((TabBarActivity) this.getActivity()).getStrings().getString(R.string.button_back));
        ((TabBarActivity) this.getActivity()).getLeftTextButton()
                .setOnClickListener(new b_2(4, this));
        final ConstraintLayout constraintLayout = (ConstraintLayout) inflater.inflate(
                R.layout.barcodeprocessing_view, container, false);
        ((TextView) constraintLayout.findViewById(R.id.barcodeProcessingSearch))
                .setText(((TabBarActivity) this.getActivity()).getStrings().getString(R.string.BarcodeProcessing_Searching));
        final ImageView imageView = (ImageView) constraintLayout
                .findViewById(R.id.barcodeProcessingAnimimageView);
        final Animation loadAnimation = AnimationUtils
                .loadAnimation(this.getActivity(), R.anim.android_rotate_animation);
        // The decelerate interpolator makes each rotation start fast and slow down toward its end.
        loadAnimation.setInterpolator(new DecelerateInterpolator());
        imageView.startAnimation(loadAnimation);
        final TabBaseActivity mTabBarActivity = (TabBarActivity) this.getActivity();
        // BarcodeCameraFragment sets this same field to null when its view is built. The cast
        // therefore yields whatever was stored there after that, or null.
        final z2_2 barcode = (z2_2) ((TabBarActivity) this.getActivity()).widgetHelper.d;
        // The network check comes first, so no task starts while offline. The spinner keeps
        // running in either case.
        if (AppUtils.isNetworkAvailable(mTabBarActivity)) {
            mTabBarActivity.executeLoginDependantTask2(new l3_2(mTabBarActivity, barcode, 24), false, "", "", "",
                    false, false, false, false);
        } else {
            mTabBarActivity.showNoInternetError();
        }
        return constraintLayout;
    }
}
