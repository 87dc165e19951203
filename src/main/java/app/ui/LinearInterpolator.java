/*
 * Returns 1 − |1 − input|, which equals the input from 0 to 1, e.g. 0.3 gives 0.3.
 */
package app.ui;

import android.view.animation.Interpolator;

public final class LinearInterpolator
		implements
		Interpolator {
	@Override
	public final float getInterpolation(float input) {
		float abs = Math.abs(1.0f - input);
		float pow = (float)Math.pow(abs, 1.0f);
		float result = 1.0f - pow;
		return result;
	}
}
