package app.screens;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import de.soldavik.android.myto.R;
import de.soldavik.android.soldavik2go2016.TabBarActivity;

import java.util.ArrayList;

import app.screens2.BaseFragment;
import app.util.AppUtils;

public final class TimeFrameFragment extends BaseFragment {

    /**
     * Position in this list is the stored preference value for both bars, so reordering entries
     * changes the meaning of saved settings.
     */
    public ArrayList timeFrames;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        setNavigationVisibility(true, true);

        // Set Title
        getActivity().setTitle(R.string.settings_timeFrame_title);
        // Configure navigation bar.
        ((TabBarActivity) getActivity()).hideRightButton();
        ((TabBarActivity) getActivity()).setBackButtonText(((TabBarActivity) getActivity()).getStrings().getString(R.string.button_back));
        ((TabBarActivity) getActivity()).getLeftTextButton().setOnClickListener(new androidx.appcompat.app.b_2(10, this));

        // Load Android layout.
        final LinearLayout view = (LinearLayout) inflater.inflate(R.layout.journey_time_frame, container, false);

        // Set the headline and button labels.
        ((TextView) view.findViewById(R.id.days_to_past_text)).setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.settings_timeFrame_optionPast));
        ((TextView) view.findViewById(R.id.days_to_future_text)).setText(((TabBarActivity) getActivity()).getStrings().getString(R.string.settings_timeFrame_optionFuture));

        // Initialize the time frame labels.
        timeFrames = new ArrayList();
        // Indices 0 to 8 follow the order below: none, 1 day, 3 days, 5 days, 1 week, 2 weeks, 1
        // month, all, today only.
        timeFrames.add(((TabBarActivity) getActivity()).getStrings().getString(R.string.timeFrame_none));
        timeFrames.add(((TabBarActivity) getActivity()).getStrings().getString(R.string.timeFrame_1day));
        timeFrames.add(((TabBarActivity) getActivity()).getStrings().getString(R.string.timeFrame_3days));
        timeFrames.add(((TabBarActivity) getActivity()).getStrings().getString(R.string.timeFrame_5days));
        timeFrames.add(((TabBarActivity) getActivity()).getStrings().getString(R.string.timeFrame_1Week));
        timeFrames.add(((TabBarActivity) getActivity()).getStrings().getString(R.string.timeFrame_2Weeks));
        timeFrames.add(((TabBarActivity) getActivity()).getStrings().getString(R.string.timeFrame_1Month));
        timeFrames.add(((TabBarActivity) getActivity()).getStrings().getString(R.string.timeFrame_all));
        // Last index is 8. The future bar maps a stored 8 to progress 0.
        timeFrames.add(((TabBarActivity) getActivity()).getStrings().getString(R.string.timeFrame_todayonly));

        PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Get the seek bar and label for the past.
        final SeekBar pastSeekBar = (SeekBar) view.findViewById(R.id.days_to_past_seekBar);
        // Set the value loaded from the system.
        pastSeekBar.setProgress(
                PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getInt("savedPastDaysTimeFrameIndex", 7)
        );
        // Set to the button color.
        pastSeekBar.getProgressDrawable().setColorFilter(AppUtils.getSoldavikButtonColor(view.getContext()), PorterDuff.Mode.SRC_ATOP);
        // When nothing is saved, default 7 selects the "all" entry.
        pastSeekBar.getThumb().setColorFilter(AppUtils.getSoldavikButtonColor(view.getContext()), PorterDuff.Mode.SRC_ATOP);
        // Get the time frame label for the past time frame seek bar and display the corresponding label for the initial progress value.
        final TextView pastSeekBarLabel = (TextView) view.findViewById(R.id.past_days_value);
        // The label is set by hand because setProgress ran before the listener was attached, so no
        // callback filled it.
        pastSeekBarLabel.setText((CharSequence) (timeFrames.get(pastSeekBar.getProgress())));
        // Set the listener that displays the correct time frame label when moving the seek bar.
        pastSeekBar.setOnSeekBarChangeListener(new TimeFrameSeekListener(this, pastSeekBarLabel, pastSeekBar));

        // Get the seek bar and label for the future.
        final SeekBar futureSeekBar = (SeekBar) view.findViewById(R.id.days_to_future_seekBar);
        // Set to the button color.
        futureSeekBar.getProgressDrawable().setColorFilter(AppUtils.getSoldavikButtonColor(view.getContext()), PorterDuff.Mode.SRC_ATOP);
        futureSeekBar.getThumb().setColorFilter(AppUtils.getSoldavikButtonColor(view.getContext()), PorterDuff.Mode.SRC_ATOP);
        // Set the value loaded from the system.
        if (PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getInt("savedFutureDaysTimeFrameIndex", 7) == (timeFrames.size() - 1)) {
            // A stored 8 (today only) is shown at progress 0. Any other stored value is used as
            // the progress unchanged.
            futureSeekBar.setProgress(0);
        } else {
            // Set the value loaded from the system.
            futureSeekBar.setProgress(
                    PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getInt("savedFutureDaysTimeFrameIndex", 7)
            );
        }
        // Get the time frame label for the future time frame seek bar and display the corresponding label for the initial progress value.
        final TextView futureSeekBarLabel = (TextView) view.findViewById(R.id.future_days_value);
        // Progress 0 uses the same label expression as the listener's mode 1, keeping the initial
        // label consistent with dragging.
        if (futureSeekBar.getProgress() == 0) {
            futureSeekBarLabel.setText((CharSequence) (androidx.appcompat.app.c_2.i(timeFrames, 1)));
        } else {
            futureSeekBarLabel.setText((CharSequence) (timeFrames.get(futureSeekBar.getProgress())));
        }

        // Set the listener that displays the correct time frame label when moving the seek bar.
        futureSeekBar.setOnSeekBarChangeListener(new TimeFrameSeekListener(this, futureSeekBar, futureSeekBarLabel));

        return view;
    }
}
