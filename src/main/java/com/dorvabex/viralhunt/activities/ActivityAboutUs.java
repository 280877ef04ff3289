package com.dorvabex.viralhunt.activities;

// SKELETON: to be written.
public class ActivityAboutUs extends BaseActivity {
}
