/*
 * Shows a share-extension message screen. The bar has only a cancel-import back button, handled by
 * the androidx.appcompat.app.b_2 instance built with 16 and this fragment. The title and subtitle
 * come from string resources chosen by the caller.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import app.screens2.BaseFragment;

public final class ShareUnavailableFragment extends BaseFragment {
    /**
     * Resource ids to show, where -1 keeps the layout's own text. They are read only in
     * onCreateView, so a caller must set them before the view is created.
     */
    public int titleRes = -1;
    public int subtitleRes = -1;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("");
        setNavigationVisibility(true, false);
        ((TabBarActivity) getActivity()).hideRightButton();
        ((TabBarActivity) getActivity()).setBackButtonText(((TabBarActivity) getActivity()).getStrings().getString(R.string.shareExtensionCancelImport));
        ((TabBarActivity) getActivity()).getLeftTextButton().setOnClickListener(new androidx.appcompat.app.b_2(16, this));
        LinearLayout inflate = (LinearLayout) inflater.inflate(R.layout.shareextensionunavailable_view, container, false);
        // Each text is replaced on its own, so a caller may set only the title, only the subtitle,
        // or both.
        if (this.titleRes != -1) {
            ((TextView) inflate.findViewById(R.id.shareExtensionSignInTitle)).setText(((TabBarActivity) getActivity()).getStrings().getString(this.titleRes));
        }
        if (this.subtitleRes != -1) {
            ((TextView) inflate.findViewById(R.id.shareExtensionSignInSubTitle)).setText(((TabBarActivity) getActivity()).getStrings().getString(this.subtitleRes));
        }
        return inflate;
    }
}
