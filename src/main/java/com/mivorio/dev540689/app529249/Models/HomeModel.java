/*
 * Holds the immutable data for one menu card: its id, drawable, icon colour, title, subtitle and
 * indicator colour. ActivityHome passes its id strings and one colour for both colour slots.
 * MenuHome passes a section id and a null subtitle.
 */
package com.mivorio.dev540689.app529249.Models;

/**
 * One card of a home menu; the id tells HomeAdapter which screen the card opens.
 */
public class HomeModel {
    /**
     * This is either a fixed home id such as "list_offline" or an online section's id.
     */
    private final String id;
    private final int iconResource;
    private final int iconColor;
    private final String title;
    /**
     * May be null for cards built by MenuHome.
     */
    private final String subtitle;
    private final int indicatorColor;

    public HomeModel(String id, int iconResource, int iconColor, String title, String subtitle,
                     int indicatorColor) {
        this.id = id;
        this.iconResource = iconResource;
        this.iconColor = iconColor;
        this.title = title;
        this.subtitle = subtitle;
        this.indicatorColor = indicatorColor;
    }

    public String getId() {
        return id;
    }

    public int getIconResource() {
        return iconResource;
    }

    public int getIconColor() {
        return iconColor;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }
}
