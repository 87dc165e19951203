package app.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pressed-state colour for image buttons: the listener greys the given drawable while the view is
 * touched and clears the tint again on release or cancel.
 */
public abstract class DrawableTouchUtils {

    /**
     * The listener keeps the drawable it was created with, so a view whose image is replaced
     * needs a new listener for the new drawable.
     */
    public static View.OnTouchListener createTouchListener(final Drawable drawable) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        drawable.clearColorFilter();
                        view.invalidate();
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // MULTIPLY with Color.GRAY darkens each channel; transparent parts stay
                        // transparent.
                        drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        view.invalidate();
                        break;
                }

                // Left unconsumed, so the view still handles its click.
                return false;
            }
        };
    }
}
