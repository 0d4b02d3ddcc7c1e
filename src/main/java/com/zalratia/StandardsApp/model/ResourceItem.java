package com.zalratia.StandardsApp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An entry of a resource: a link to a document, a page of text, or a level of nested items.
 */
public class ResourceItem extends DetailItem {
    String icon;
    private String link;
    private String uuid;
    private List<ResourceItem> items;

    public String getLink() {
        return link;
    }

    public String getUuid() {
        return uuid;
    }

    public List<ResourceItem> getItems() {
        if (items == null) {
            items = new ArrayList<ResourceItem>();
        }
        return items;
    }
}
