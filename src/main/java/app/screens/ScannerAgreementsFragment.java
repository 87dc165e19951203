/*
 * Shows the scanner agreements screen. It registers tag "30" on the activity's action dispatcher,
 * hides the back and action buttons, and fills the agreement and checkbox texts from the
 * activity's strings. The whole agreements row gets a click handler built with the checkbox, and
 * the continue button's handler is built with the inflated scroll view, so both work on views of
 * this layout.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.c_2;

import app.screens2.BaseFragment;
import app.util.AppUtils;
import app.util.ButtonTouchListener2;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

/**
 * Agreements screen.
 */
public final class ScannerAgreementsFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// onCreateView runs again whenever the view is recreated, and each run pushes another "30"
		// onto the dispatcher.
		setNavigationVisibility(true, false);

    // register screen on the navigation stack
    ((TabBarActivity) getActivity()).actionDispatcher.pushTag("30");

		getActivity()
				.setTitle(
						((TabBarActivity) getActivity()).getStrings().getString(
								R.string.ScannerActivity_title));
		((TabBarActivity) getActivity()).hideBackButton();
		((TabBarActivity) getActivity()).hideActionButton();

		// The container is passed only so the layout gets fitting parameters; the fragment manager
		// adds the returned view.
		final ScrollView scannerAgbWindow = (ScrollView) inflater.inflate(
				R.layout.scanneragreements_view, container, false);

		final CheckBox checkbox = (CheckBox) scannerAgbWindow
				.findViewById(R.id.agreements_checkbox);
		final LinearLayout agreementsLayout = (LinearLayout) scannerAgbWindow
				.findViewById(R.id.agreements_layout);
		// The row listener is given the checkbox, so a tap anywhere on the row, not only on the
		// box, reaches its handler together with the box.
		agreementsLayout.setOnClickListener(new c_2(13, this, checkbox));

		final Button doneBtn = (Button) scannerAgbWindow
				.findViewById(R.id.btnContinue);
		doneBtn.setText(((TabBarActivity) getActivity()).getStrings().getString(
				R.string.button_continue));
		// The button colour comes from AppUtils at runtime rather than from the layout file.
		doneBtn.setBackgroundColor(AppUtils.getSoldavikButtonColor(
				getActivity()));
		doneBtn.setOnTouchListener(new ButtonTouchListener2());
		doneBtn.setOnClickListener(new c_2(14, this, scannerAgbWindow));


		final TextView agbText = (TextView) scannerAgbWindow.findViewById(R.id.agreements_text);
		final TextView agbCheckboxText = (TextView) scannerAgbWindow.findViewById(R.id.agreements_checkbox_text);

		agbText.setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.ScannerAgreementsText));
		agbCheckboxText.setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.ScannerAgreementsCheckboxText));
		
		return scannerAgbWindow;
	}

}
