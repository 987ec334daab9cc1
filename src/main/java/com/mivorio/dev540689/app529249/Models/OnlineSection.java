/*
 * Holds an online section's id and title, built from each "sections" entry and matched against
 * tracks' section ids.
 */
package com.mivorio.dev540689.app529249.Models;

public class OnlineSection {
    private final String id;
    private final String title;

    public OnlineSection(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
