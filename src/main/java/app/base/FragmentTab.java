/*
 * Describes one tab: its title, the fragment class to show, and the fragment instance once it is
 * set.
 */
package app.base;

import android.app.Fragment;

public final class FragmentTab {
    public Fragment fragment;

    public final Class fragmentClass;

    public String title;

    public FragmentTab(String str, Class cls) {
        this.title = str;
        this.fragmentClass = cls;
    }
}
