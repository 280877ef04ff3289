package com.dorvabex.viralhunt.settings;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: to be written.
public class SettingsPrefActivity extends AppCompatActivity {
}
