package com.mivorio.dev540689.app529249.Models;

/**
 * An online track and the id of the section it belongs to.
 */
public class AudioModel {
    private final String title;
    private final String sectionId;

    public AudioModel(String title, String sectionId) {
        this.title = title;
        this.sectionId = sectionId;
    }

    public String getTitle() {
        return title;
    }

    public String getSectionId() {
        return sectionId;
    }
}
