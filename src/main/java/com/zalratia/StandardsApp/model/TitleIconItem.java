package com.zalratia.StandardsApp.model;

/**
 * A list row with a title and an icon drawable.
 */
public interface TitleIconItem {
    String getName();

    int getIconResource();
}
