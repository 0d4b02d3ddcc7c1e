package com.zalratia.StandardsApp.model;

import com.zalratia.StandardsApp.helper.ColorHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named group of a grade's objectives. Search results also use groups as standard headers.
 */
public class Group implements Serializable {
    private String name;
    private List<Objective> objectives;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Objective> getObjectives() {
        return objectives == null ? new ArrayList<Objective>() : objectives;
    }

    /**
     * Group numbers start at 1 and cycle through the nine ColorHelper colours; any other number
     * gets the first colour.
     */
    public static int getColorFromGroupNum(int groupNum) {
        switch ((groupNum - 1) % 9) {
            case 1: return ColorHelper.getPink();
            case 2: return ColorHelper.getTeal();
            case 3: return ColorHelper.getBurgandy();
            case 4: return ColorHelper.getBrown();
            case 5: return ColorHelper.getPurple();
            case 6: return ColorHelper.getMagenta();
            case 7: return ColorHelper.getOrange();
            case 8: return ColorHelper.getGreen();
            default: return ColorHelper.getNavyBlue();
        }
    }
}
