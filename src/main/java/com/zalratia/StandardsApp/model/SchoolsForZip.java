package com.zalratia.StandardsApp.model;

import java.util.List;

/**
 * The vendor's answer for a zip code: the schools in it and those nearby.
 */
public class SchoolsForZip {
    public List<School> schools;
    public List<School> nearby_schools;
}
