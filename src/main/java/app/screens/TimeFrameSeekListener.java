/*
 * Keeps a time frame label in step with a seek bar and saves the chosen index when the user lets
 * go. The constructor overload picks the mode by argument order: (label, bar) gives mode 0 for the
 * past setting, and (bar, label) gives mode 1 for the future setting. Labels come from the owner's
 * timeFrames list, indexed by the bar's progress. The past setting saves progress to the
 * savedPastDaysTimeFrameIndex preference, while the future setting goes through
 * AppUtils.setFutureDaysTimeFrameIndex.
 */
package app.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;

import app.base.AppLog;
import app.util.AppUtils;

public final class TimeFrameSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final int mode;

    public final TimeFrameFragment owner;

    public final TextView valueLabel;
    public final SeekBar seekBar;

    public TimeFrameSeekListener(final TimeFrameFragment owner, final TextView valueLabel, final SeekBar seekBar) {
        this.mode = 0;

        this.owner = owner;
        this.valueLabel = valueLabel;
        this.seekBar = seekBar;
    }

    public TimeFrameSeekListener(final TimeFrameFragment owner, final SeekBar seekBar, final TextView valueLabel) {
        this.mode = 1;

        this.owner = owner;
        this.seekBar = seekBar;
        this.valueLabel = valueLabel;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        switch (mode) {
            case 0:
                // Reads the stored bar rather than the callback's argument. A progress past the
                // last timeFrames index makes get throw IndexOutOfBoundsException.
                valueLabel.setText((CharSequence) this.owner.timeFrames.get((this.seekBar).getProgress()));
                break;
            default:
                // Progress 0 on the future bar takes its label from c_2.i(timeFrames, 1) instead
                // of timeFrames.get(0).
                if ((this.seekBar).getProgress() == 0) {
                    valueLabel.setText((CharSequence) (androidx.appcompat.app.c_2.i(this.owner.timeFrames, 1)));
                } else {
                    valueLabel.setText((CharSequence) this.owner.timeFrames.get((this.seekBar).getProgress()));
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) { /* nothing to do */ }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        switch (mode) {
            case 0:
                // Update the setting.
                final Context activity = owner.getActivity();
                final int progress = (this.seekBar).getProgress();
                final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
                editor.putInt("savedPastDaysTimeFrameIndex", progress);
                // commit writes the preference synchronously before the debug log runs.
                editor.commit();
                // Log the event.
                AppLog.logDebug(TimeFrameSeekListener.class.getName(), "onStopTrackingTouch", "Time frame for past updated to value: " + (String) (this.owner.timeFrames.get((this.seekBar).getProgress())), null);
                break;
            default:
                if ((this.seekBar).getProgress() == 0) {
                    // Update the setting.
                    AppUtils.setFutureDaysTimeFrameIndex(owner.getActivity(), (this.owner.timeFrames.size() - 1));
                    // Log the event.
                    AppLog.logDebug(TimeFrameSeekListener.class.getName(), "onStopTrackingTouch", "Time frame for future updated to value: " + (String) (androidx.appcompat.app.c_2.i(this.owner.timeFrames, 1)), null);
                } else {
                    // Update the setting.
                    AppUtils.setFutureDaysTimeFrameIndex(owner.getActivity(), (this.seekBar).getProgress());
                    // Log the event.
                    AppLog.logDebug(TimeFrameSeekListener.class.getName(), "onStopTrackingTouch", "Time frame for future updated to value: " + (String) (this.owner.timeFrames.get((this.seekBar).getProgress())), null);
                }
                break;
        }
    }
}
