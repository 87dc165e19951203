package de.soldavik.android.soldavik2go2016;

import app.base.TabBaseActivity;

public class TabBarActivity extends TabBaseActivity {
    @Override
    public void onErrorDismissed() {
    }

    @Override
    public void onUserDataValid() {
    }
}
