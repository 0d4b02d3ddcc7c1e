package com.zalratia.StandardsApp.model;

/**
 * A short reference to an objective, as listed by related standards.
 */
public class SimpleObjective extends DetailItem {
    private String subject;
    private String short_description;

    public String getSubject() {
        return subject;
    }

    public String getShort_description() {
        return short_description;
    }
}
