/*
 * Stand-in for Realm's RealmResults: the objects a RealmQuery found, in the order they were stored.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E extends RealmObject> implements Iterable<E> {
    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = new ArrayList<E>(items);
    }

    public int size() {
        return items.size();
    }

    public E get(int location) {
        return items.get(location);
    }

    @Override
    public Iterator<E> iterator() {
        return items.iterator();
    }
}
