/*
 * Stand-in for Realm's RealmObject: a model class stored in the in-memory store of Realm.java.
 * An object made with createObject belongs to that store until removeFromRealm takes it out.
 */
package io.realm;

public abstract class RealmObject {
    transient Realm.Store store;

    public void removeFromRealm() {
        if (store != null) {
            store.remove(this);
            store = null;
        }
    }
}
