/*
 * Builds the sign-in screen. It hides the bar buttons, inflates a scrolling form with user id and
 * password fields, and wires two buttons to LoginClickListener: kind 0 logs in and kind 1 sends a
 * password. All visible text comes from the activity's getStrings() resources rather than from the
 * layout. The privacy policy label opens through ActionClickListener kind 0. The fields and
 * buttons are public because LoginClickListener reads them on each click.
 */
package app.screens;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.dispatch.ActionDispatcher;
import app.screens2.BaseFragment;
import app.util.AppUtils;
import app.util.ButtonTouchListener2;

public final class AccountFragment extends BaseFragment {
    public Button loginButton;
    public Button passwordButton;
    public EditText passwordField;
    public EditText userIdField;
    /**
     * Passed to every LoginTask started from this screen, so each login uses this one instance.
     */
    public final ActionDispatcher loginHandler = new ActionDispatcher(17, this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setNavigationVisibility(false, false);
        ((TabBarActivity) getActivity()).hideBackButton();
        ((TabBarActivity) getActivity()).hideRightButton();
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        ScrollView inflate = (ScrollView) inflater.inflate(R.layout.account_preference_view, container, false);
        // The background is applied to the scroll view root before the child views are looked up.
        setBackgroundImage(inflate);
        this.passwordField = (EditText) inflate.findViewById(R.id.passwordEditText);
        EditText editText = (EditText) inflate.findViewById(R.id.userIdEditText);
        this.userIdField = editText;
        // Posting with zero delay queues the runnable on the view's message queue, so it runs
        // after onCreateView has returned rather than during it.
        editText.postDelayed(new androidx.activity.b_2(16, this), 0L);
        Button loginButton = (Button) inflate.findViewById(R.id.buttonok);
        this.loginButton = loginButton;
        // The color is taken from AppUtils at runtime and is not set in the layout. The password
        // button below is treated the same way.
        loginButton.setBackgroundColor(AppUtils.getSoldavikButtonColor(getActivity()));
        this.loginButton.setOnTouchListener(new ButtonTouchListener2());
        // Kind 0 selects the login branch of LoginClickListener; the password button below uses
        // kind 1.
        this.loginButton.setOnClickListener(new LoginClickListener(this, 0));
        Button passwordButton = (Button) inflate.findViewById(R.id.buttonpasswordsend);
        this.passwordButton = passwordButton;
        passwordButton.setBackgroundColor(AppUtils.getSoldavikButtonColor(getActivity()));
        this.passwordButton.setOnTouchListener(new ButtonTouchListener2());
        this.passwordButton.setOnClickListener(new LoginClickListener(this, 1));
        TextView tv = (TextView) inflate.findViewById(R.id.privacyPolicyTextView);
        SpannableString content = new SpannableString(((TabBarActivity) getActivity()).getStrings().getString(R.string.privacy_policy_label));
        // The underline covers the whole label, from 0 to its length, so that the text reads as a
        // link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tv.setText(content);
        tv.setOnClickListener(new ActionClickListener(this, 0));
        TextView welcomeLabel = (TextView) inflate.findViewById(R.id.welcomelabel);
        welcomeLabel.setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.ONUserCredentialsViewController_welcomeLabel));
        // Marks the welcome text as a heading for accessibility services.
        AppUtils.setHeadingAccessibility(welcomeLabel);
        ((TextView) inflate.findViewById(R.id.passwordTextView)).setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.ONUserCredentialsViewController_passwordInfoLabel));
        // Placeholders are set as hints, so they disappear once the user types.
        this.userIdField.setHint(((TabBarActivity) getActivity()).getStrings().getString(R.string.ONUserCredentialsViewController_EmailPlaceholder));
        this.passwordField.setHint(((TabBarActivity) getActivity()).getStrings().getString(R.string.ONUserCredentialsViewController_PasswordPlaceholder));
        this.loginButton.setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.ONUserCredentialsViewController_loginButton));
        this.passwordButton.setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.ONUserCredentialsViewController_passwordSendButton));
        return inflate;
    }
}
