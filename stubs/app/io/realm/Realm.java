/*
 * Stand-in for the Realm mobile database (not served by a package registry): a small in-memory
 * object store, one per application, with only the members this app calls. Objects live until
 * removed or until the application goes; every commitTransaction tells the change listeners of
 * the open Realm instances of that store.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Realm {
    private static final Map<Context, Store> STORES = new WeakHashMap<Context, Store>();

    static class Store {
        private final List<RealmObject> objects = new ArrayList<RealmObject>();
        private final List<Realm> openRealms = new ArrayList<Realm>();

        synchronized void add(RealmObject object) {
            object.store = this;
            objects.add(object);
        }

        synchronized void remove(RealmObject object) {
            objects.remove(object);
        }

        synchronized <E extends RealmObject> List<E> all(Class<E> type) {
            List<E> found = new ArrayList<E>();
            for (RealmObject object : objects) {
                if (type.isInstance(object)) {
                    found.add(type.cast(object));
                }
            }
            return found;
        }

        synchronized List<RealmChangeListener> listeners() {
            List<RealmChangeListener> all = new ArrayList<RealmChangeListener>();
            for (Realm realm : openRealms) {
                all.addAll(realm.listeners);
            }
            return all;
        }
    }

    private final Store store;
    private final List<RealmChangeListener> listeners = new ArrayList<RealmChangeListener>();

    private Realm(Store store) {
        this.store = store;
    }

    /**
     * Unlike Realm, which caches one reference-counted instance per thread, this stub returns a
     * new Realm on every call.
     */
    public static Realm getInstance(Context context) {
        Context app = context.getApplicationContext();
        Store store;
        synchronized (STORES) {
            store = STORES.get(app);
            if (store == null) {
                store = new Store();
                STORES.put(app, store);
            }
        }
        Realm realm = new Realm(store);
        synchronized (store) {
            store.openRealms.add(realm);
        }
        return realm;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(store.all(clazz));
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            store.add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    /**
     * This stub does nothing here, and createObject needs no open transaction. In Realm,
     * beginTransaction starts a write transaction, and creating objects outside one throws
     * IllegalStateException.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
        for (RealmChangeListener listener : store.listeners()) {
            listener.onChange();
        }
    }

    public void addChangeListener(RealmChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void close() {
        synchronized (store) {
            store.openRealms.remove(this);
        }
    }
}
