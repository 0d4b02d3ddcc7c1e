/*
 * Holds one grade's groups and offers them either interleaved with their objectives or as a flat
 * list of objectives. For groups A (a1, a2) and B (b1), the interleaved rows are [A, a1, a2, B,
 * b1] and the flat list is [a1, a2, b1].
 */
package com.zalratia.StandardsApp.model;

import com.zalratia.StandardsApp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A grade of a standard, holding its objectives in groups.
 */
public class Grade implements TitleIconItem, Serializable {
    private String name;
    /**
     * May be null when the data has no groups; both list methods then return an empty list.
     */
    private List<Group> groups;

    public String getName() {
        return name;
    }

    public int getIconResource() {
        return R.drawable.icon_standards;
    }

    /**
     * Each group's header followed by its objectives, in data order.
     */
    public ArrayList<Object> getGroupsAndObjectives() {
        // Holds both Group and Objective rows, so readers have to check each row's type.
        ArrayList<Object> rows = new ArrayList<Object>();
        if (groups != null) {
            for (Group group : groups) {
                rows.add(group);
                // Group.getObjectives never returns null, so groups without objectives add nothing
                // here.
                rows.addAll(group.getObjectives());
            }
        }
        return rows;
    }

    public List<Objective> getObjectives() {
        ArrayList<Objective> objectives = new ArrayList<Objective>();
        if (groups != null) {
            for (Group group : groups) {
                objectives.addAll(group.getObjectives());
            }
        }
        return objectives;
    }
}
