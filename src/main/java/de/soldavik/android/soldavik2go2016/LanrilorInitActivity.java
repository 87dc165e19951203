package de.soldavik.android.soldavik2go2016;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.task.TaskRunner;

/**
 * The launcher: reads the MDM configuration (the LanriLor SDK, else the managed restrictions)
 * off the main thread, since binding the SDK service may wait, then starts TabBarActivity.
 */
public class LanrilorInitActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Thread(new TaskRunner(this, getApplicationContext())).start();
    }
}
