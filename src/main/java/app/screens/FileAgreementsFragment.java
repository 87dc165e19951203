/*
 * Builds the file agreements screen: it shows the navigation bar, pushes tag "36" onto the
 * activity's action dispatcher, and wires the back and submit buttons to two ButtonClickListener2
 * instances that both hold this fragment. Action 0 returns to screen "35", and action 1 runs a
 * WaitDialogTask whose result goes to a Dispatcher. The body is a scroll view that shows the
 * translated agreement text.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import app.screens2.BaseFragment;
import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

/**
 * Fragment showing the file agreements text.
 * 
 *
 */
public final class FileAgreementsFragment extends BaseFragment {

	/**
	 * The header is set up before the layout is inflated, and every call casts the host to
	 * TabBarActivity, so any other host activity fails with a ClassCastException.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		setNavigationVisibility(true, false);
		
		((TabBarActivity)getActivity()).actionDispatcher.pushTag("36");
		
		// An empty title means no header text is shown and no earlier screen's title stays
		// visible.
		getActivity().setTitle("");

		// back button
		((TabBarActivity) getActivity()).setBackButtonText(((TabBarActivity) getActivity()).getStrings().getString(R.string.button_back));
		((TabBarActivity) getActivity()).getLeftTextButton().setOnClickListener(new ButtonClickListener2(this, 0));

		// continue button
		final ButtonClickListener2 okListener = new ButtonClickListener2(this, 1);
		((TabBarActivity) getActivity()).setRightButton(((TabBarActivity) getActivity()).getStrings().getString(R.string.button_submit), okListener);

		final ScrollView contentLayout = (ScrollView) inflater.inflate(R.layout.filesagreements_view, container, false);
		((TextView) contentLayout.findViewById(R.id.FileAgreements_text))
				.setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.FilesAgreements_text));

		return contentLayout;
	}
}
