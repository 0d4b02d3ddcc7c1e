package com.zalratia.StandardsApp.model;

import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.helper.AndroidResourceHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A subject's standard with its grades. The icon is the name of a drawable, such as "icon_math".
 */
public class Standard implements TitleIconItem, Serializable {
    private String name;
    private String icon;
    private List<Grade> grades;

    public String getName() {
        return name;
    }

    public int getIconResource() {
        return getIconResource(icon, R.drawable.icon_standards);
    }

    /**
     * Looks a drawable up by name; a missing or unknown name gives the fallback.
     */
    static int getIconResource(String icon, int fallback) {
        int id = (icon == null) ? 0 : AndroidResourceHelper.getInstance().getResourceId("drawable/" + icon);
        return (id == 0) ? fallback : id;
    }

    public List<Grade> getGrades() {
        return grades == null ? new ArrayList<Grade>() : grades;
    }

    /**
     * All objectives of all grades, in data order.
     */
    public List<Objective> getObjectives() {
        ArrayList<Objective> objectives = new ArrayList<Objective>();
        for (Grade grade : getGrades()) {
            objectives.addAll(grade.getObjectives());
        }
        return objectives;
    }
}
