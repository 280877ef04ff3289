/*
 * Shows the about-us text: it fills the text view of the drawer_text_screen layout from a string
 * resource, sets the screen title and shows the up arrow.
 */
package com.dorvabex.viralhunt.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.dorvabex.viralhunt.R;

/**
 * Text screen about the app.
 */
public class ActivityAboutUs extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_text_screen);
        setTitle(R.string.about_us_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.drawer_screen_text)).setText(R.string.about_us_text);
    }
}
