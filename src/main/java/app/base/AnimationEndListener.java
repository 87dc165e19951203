package app.base;

import android.content.Context;
import android.view.animation.Animation;

import app.util.WaitDialogTask;

/**
 * Animation listener picked by kind. Kind 1 ends the endlessly repeating refresh animation of a
 * WaitDialogTask: at the end of the first turn after WaitDialogTask.timedOut was set, the title
 * bar's refresh button is cleared of its animation, so the icon stops upright.
 */
public final class AnimationEndListener implements Animation.AnimationListener {
    public final int kind;
    public final WaitDialogTask task;
    public final Context context;

    public AnimationEndListener(int kind, WaitDialogTask task, Context context) {
        this.kind = kind;
        this.task = task;
        this.context = context;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (this.kind) {
            case 1:
                if (WaitDialogTask.timedOut) {
                    ((TabBaseActivity) this.context).getRightRefreshButton().clearAnimation();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }
}
