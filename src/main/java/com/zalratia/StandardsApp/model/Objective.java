/*
 * A DetailItem, so it is Serializable and travels between screens as an intent extra. Apart from
 * standardName, every field is only read here, and the three lists are returned as they are, which
 * means they can be null when the data leaves them out.
 */
package com.zalratia.StandardsApp.model;

import java.util.List;

/**
 * One learning objective of a grade, as read from the standards data.
 */
public class Objective extends DetailItem {
    private String original_name;
    private String short_description;
    private String link;
    private String uuid;
    /**
     * The only field with a setter, so it can be set after the objective is read.
     */
    private String standardName;
    private String gradeName;
    private String clarification;
    private String assessment_boundary;
    /**
     * SimpleObjective is itself a DetailItem, so these lists serialize along with the objective,
     * provided the list type is also Serializable.
     */
    private List<SimpleObjective> in_grade;
    private List<SimpleObjective> across_grade;
    private List<SimpleObjective> ccss;
    /**
     * Read as plain text; no colour value is derived from these fields here.
     */
    private String blue;
    private String orange;
    private String green;

    public String getOriginal_name() {
        return original_name;
    }

    public String getShort_description() {
        return short_description;
    }

    public String getLink() {
        return link;
    }

    public String getUuid() {
        return uuid;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getClarification() {
        return clarification;
    }

    public String getAssessment_boundary() {
        return assessment_boundary;
    }

    public List<SimpleObjective> getIn_grade() {
        return in_grade;
    }

    public List<SimpleObjective> getAcross_grade() {
        return across_grade;
    }

    public List<SimpleObjective> getCcss() {
        return ccss;
    }

    public String getBlue() {
        return blue;
    }

    public String getOrange() {
        return orange;
    }

    public String getGreen() {
        return green;
    }
}
