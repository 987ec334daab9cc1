package com.mivorio.dev540689.app529249.Models;

/**
 * An app that the online content promotes, by name and package name.
 */
public class PromotedApp {
    private final String name;
    private final String packageName;

    public PromotedApp(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }
}
