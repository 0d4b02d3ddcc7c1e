package com.zalratia.StandardsApp.model;

/**
 * Names the details page style of one objective: style "math" selects details_math.html.
 */
public class ObjectiveStyle {
    private int id;
    private String style;

    public int getId() {
        return id;
    }

    public String getStyle() {
        return style;
    }
}
