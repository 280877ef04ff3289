package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Stand-in for the Answers analytics kit, which no registry serves: it writes the events it is
 * given to the log.
 */
public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", "custom event: " + event.getName());
    }

    public void logSearch(SearchEvent event) {
        Log.i("Answers", "search: " + event.getQuery());
    }
}
