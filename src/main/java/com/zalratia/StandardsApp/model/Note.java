package com.zalratia.StandardsApp.model;

import io.realm.RealmObject;

import java.util.Date;

/**
 * A user's note on a detail item, stored in Realm and matched to the item by its name.
 */
public class Note extends RealmObject {
    private String id;
    private String detailItemName;
    private String body;
    private Date created;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDetailItemName(String detailItemName) {
        this.detailItemName = detailItemName;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }
}
