package com.zalratia.StandardsApp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A standard whose objectives related-standard links can point to.
 */
public class RelatedStandard {
    private List<SimpleObjective> objectives;

    public List<SimpleObjective> getObjectives() {
        return objectives == null ? new ArrayList<SimpleObjective>() : objectives;
    }
}
