/*
 * Base RecyclerView that lays out rows with a LinearLayoutManager and sends every smooth scroll
 * through its own LinearInterpolator, ignoring any interpolator the caller passes. Subclasses
 * supply their setup through initialize and setupListeners.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HorizontalRecyclerView
		extends RecyclerView {
	public final LinearInterpolator scrollInterpolator;

	public HorizontalRecyclerView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		scrollInterpolator = new LinearInterpolator();
		getContext();

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), VERTICAL, false);
		setLayoutManager(linearLayoutManager);
		setHasFixedSize(true);

		// Called from the constructor, so subclass fields with initializers are not yet assigned
		// when these hooks run.
		initialize();
		setupListeners();
	}

	@Override
	public final void smoothScrollBy(int dx, int dy) {
		super.smoothScrollBy(dx, dy, scrollInterpolator);
	}

	@Override
	public final void smoothScrollBy(int dx, int dy, Interpolator interpolator) {
		super.smoothScrollBy(dx, dy, scrollInterpolator);
	}

	@Override
	public final void smoothScrollBy(int dx, int dy, Interpolator interpolator, int duration) {
		super.smoothScrollBy(dx, dy, scrollInterpolator, duration);
	}

	public abstract void initialize();

	public abstract void setupListeners();
}
