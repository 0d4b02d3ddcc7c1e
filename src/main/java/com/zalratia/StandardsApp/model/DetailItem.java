package com.zalratia.StandardsApp.model;

import java.io.Serializable;

/**
 * Anything the detail screens show: a name, a textile description and the group number that
 * colours its border. Items travel between screens as Serializable extras.
 */
public abstract class DetailItem implements Serializable {
    private int id;
    private String name;
    private String description;
    private int group_num;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getGroup_num() {
        return group_num;
    }
}
