package com.zalratia.StandardsApp.model;

/**
 * A school from the vendor's schools-for-zip lookup; the field names follow its JSON.
 */
public class School {
    public int id;
    public String school_name;
}
