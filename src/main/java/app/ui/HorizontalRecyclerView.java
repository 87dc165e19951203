package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HorizontalRecyclerView
		extends RecyclerView {
	public final LinearInterpolator scrollInterpolator;

	/**
	 * initialize and setupListeners run inside this constructor, before any subclass field
	 * initializers have run.
	 */
	public HorizontalRecyclerView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		scrollInterpolator = new LinearInterpolator();
		getContext();

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(0);
		setLayoutManager(linearLayoutManager);
		setHasFixedSize(true);

		initialize();
		setupListeners();
	}

	/**
	 * All three scroll entry points replace the caller's interpolator with scrollInterpolator.
	 */
	@Override
	public final void Y(int dx, int dy) {
		super.Z(dx, dy, scrollInterpolator);
	}

	@Override
	public final void Z(int dx, int dy, Interpolator interpolator) {
		super.Z(dx, dy, scrollInterpolator);
	}

	@Override
	public final void a0(int dx, int dy, LinearInterpolator interpolator) {
		b0(dx, dy, scrollInterpolator, false);
	}

	public abstract void initialize();

	public abstract void setupListeners();
}
