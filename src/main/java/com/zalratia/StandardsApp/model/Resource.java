package com.zalratia.StandardsApp.model;

import com.zalratia.StandardsApp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A top-level resource: either a link to a document or a list of resource items.
 */
public class Resource implements TitleIconItem, Serializable {
    private String name;
    private String icon;
    private String link;
    private String uuid;
    private List<ResourceItem> items;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getUuid() {
        return uuid;
    }

    public int getIconResource() {
        return Standard.getIconResource(icon, R.drawable.icon_resources);
    }

    /**
     * A nested item may name its own icon; otherwise it shows the resource's.
     */
    public int getIconResource(ResourceItem resourceItem) {
        return Standard.getIconResource(resourceItem.icon, getIconResource());
    }

    public List<ResourceItem> getItems() {
        if (items == null) {
            items = new ArrayList<ResourceItem>();
        }
        return items;
    }
}
