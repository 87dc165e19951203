package ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Greys the DB Navigator image button of a ticket row while it is pressed, like the other
 * itinerary buttons, and clears the tint again on release or cancel.
 */
public final class DbNavigatorTouchListener implements View.OnTouchListener {
    public final Context context;

    public DbNavigatorTouchListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ((ImageView) view).clearColorFilter();
                view.invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                ((ImageView) view).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                view.invalidate();
                break;
        }
        // Left unconsumed, so the button still handles its click.
        return false;
    }
}
