package com.dorvabex.viralhunt.activities;

// SKELETON: to be written.
public class ActivityStickersDetailsExternal extends BaseActivity {
}
