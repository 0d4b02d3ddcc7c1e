/*
 * Stand-in for Realm's RealmChangeListener (the Realm database is not served by a package
 * registry): called after each committed transaction of the in-memory store in Realm.java.
 */
package io.realm;

public interface RealmChangeListener {
    void onChange();
}
