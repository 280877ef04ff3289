package com.dorvabex.viralhunt.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.dorvabex.viralhunt.R;

/**
 * Text screen on how to find a sticker pack and add it.
 */
public class ActivityHowToUse extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_text_screen);
        setTitle(R.string.how_to_use_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.drawer_screen_text)).setText(R.string.how_to_use_text);
    }
}
