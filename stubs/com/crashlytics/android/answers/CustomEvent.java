package com.crashlytics.android.answers;

/**
 * Stand-in for an Answers custom event (no registry serves the kit): a named event.
 */
public class CustomEvent {
    private final String name;

    public CustomEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
