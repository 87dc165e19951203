package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * The host's part, with PlatformTabHost: Robolectric's own TabSpec shadow keeps the indicator to
 * itself; this one implements nothing, so TabSpec runs Android's own code.
 */
@Implements(TabHost.TabSpec.class)
public class PlatformTabSpec {
}
