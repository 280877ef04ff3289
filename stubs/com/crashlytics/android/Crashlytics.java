package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit, which no registry serves; handed to Fabric.with and logged
 * there.
 */
public class Crashlytics {
}
