package com.crashlytics.android.answers;

/**
 * Stand-in for an Answers search event (no registry serves the kit): the query searched for.
 */
public class SearchEvent {
    private String query;

    public SearchEvent putQuery(String query) {
        this.query = query;
        return this;
    }

    public String getQuery() {
        return query;
    }
}
