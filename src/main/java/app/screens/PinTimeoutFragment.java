/*
 * Builds the PIN timeout settings screen. It sets the title, hides the action button, gives the
 * back button a click handler, and fills the header and footer of the inflated layout with text
 * from the activity's strings.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.b_2;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.screens2.BaseFragment;

public final class PinTimeoutFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setNavigationVisibility(true,true);

		int titleId = R.string.settings_pinTimeout_title;
		getActivity().setTitle(titleId);
		((TabBarActivity) getActivity()).hideActionButton();
		((TabBarActivity) getActivity()).setBackButtonText(((TabBarActivity) getActivity()).getStrings().getString(R.string.button_back));
		((TabBarActivity) getActivity()).getLeftTextButton().setOnClickListener(new b_2(14, this));
		// The layout is inflated without attaching it to the container, as onCreateView requires;
		// the fragment manager attaches the returned view itself.
		LinearLayout pinTimeoutWindow = (LinearLayout) inflater.inflate(R.layout.pintimeout_settings_view, container, false);
		TextView header = (TextView) pinTimeoutWindow.findViewById(R.id.pinTimeoutHeader);
		header.setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.settings_pinTimeout_header));
		TextView footer = (TextView) pinTimeoutWindow.findViewById(R.id.pinTimeoutFooter);
		footer.setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.settings_pinTimeout_footer));
		return pinTimeoutWindow;
	}

}
