/*
 * Binds one switch to the stored notification flag. onCreate sets the switch from PrefManager
 * before it attaches the listener, so that first setChecked does not write the value back. After
 * that, each toggle saves the new state at once.
 */
package com.dorvabex.viralhunt.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.dorvabex.viralhunt.R;
import com.dorvabex.viralhunt.utils.PrefManager;

/**
 * Shows the settings a user can change, kept by PrefManager: notifications on or off.
 */
public class SettingsPrefActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_screen);
        setTitle(R.string.settings_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final PrefManager pref = new PrefManager(this);
        SwitchCompat notifications = findViewById(R.id.settings_notifications_switch);
        notifications.setChecked(pref.getNotificationStatus());
        notifications.setOnCheckedChangeListener((buttonView, isChecked) -> pref.setNotificationStatus(isChecked));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back and closes this screen, and returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }
}
