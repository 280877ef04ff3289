package com.dorvabex.viralhunt.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.dorvabex.viralhunt.R;

/**
 * Text screen with the DMCA and licence policy, opened by the "DMCA Policy" drawer item.
 */
public class CCLicenseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_text_screen);
        setTitle(R.string.dmca_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.drawer_screen_text)).setText(R.string.dmca_text);
    }
}
