package com.dorvabex.viralhunt.activities;

// SKELETON: to be written.
public class CCLicenseActivity extends BaseActivity {
}
