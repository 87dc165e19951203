/*
 * Relays a shared intent's action, MIME type and extras to TabBarActivity in a fresh task, then
 * finishes itself without showing any interface.
 */
package de.soldavik.android.soldavik2go2016;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SharedExtensionActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get intent, action and MIME type
        Bundle extras = getIntent().getExtras();
        Intent intentToSend = new Intent(this, TabBarActivity.class);
        // NEW_TASK together with CLEAR_TASK drops any activities already in the target task, so
        // TabBarActivity starts as its only root.
        intentToSend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intentToSend.setAction(getIntent().getAction());
        intentToSend.setType(getIntent().getType());
        // getExtras returns null when the incoming intent has no extras, and the copy is then
        // skipped.
        if (extras != null) {
            intentToSend.putExtras(extras);
        }
        finish();
        startActivity(intentToSend);
    }
}
