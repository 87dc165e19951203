package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part: Robolectric's own TabHost shadow keeps tab specs in a list and never adds the
 * tab indicators to the TabWidget, unlike Android. This shadow replaces it and implements
 * nothing, so TabHost runs Android's own code (robolectric.properties names it).
 */
@Implements(TabHost.class)
public class PlatformTabHost extends ShadowViewGroup {
}
