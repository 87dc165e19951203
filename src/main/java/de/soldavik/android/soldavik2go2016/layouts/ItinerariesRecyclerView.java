/*
 * Horizontal list of itineraries. initialize installs an ActionHandler (code 21) as recycler
 * listener and adds an ItineraryItemDecoration, and setupListeners attaches a PagerSnapHelper so
 * each fling settles on one item. getFrameHeight reports the grandparent FrameLayout's measured
 * height.
 */
package de.soldavik.android.soldavik2go2016.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.async.ActionHandler;

import app.base.AppLog;

import androidx.recyclerview.widget.PagerSnapHelper;

import app.ui.ItineraryItemDecoration;
import app.ui.HorizontalRecyclerView;

public class ItinerariesRecyclerView extends HorizontalRecyclerView {

    public ItinerariesRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void initialize() {
        setRecyclerListener(new ActionHandler(21, this));
        addItemDecoration(new ItineraryItemDecoration(this));
    }

    @Override
    public final void setupListeners() {
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    /**
     * Get height of item based on frame layout parent element
     */
    public int getFrameHeight() {
        int h = 0;
        try {
            // A missing grandparent or one that is not a FrameLayout throws here. The catch logs
            // it and the method returns 0, which is also the result before measurement.
            h = ((FrameLayout) getParent().getParent()).getMeasuredHeight();
        } catch (Exception e) {
            AppLog.logError(getClass().getName(), "getRealFrameHeight", "Unable to calculate height of parent", e);
        }
        return h;
    }
}
