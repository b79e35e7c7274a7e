/*
 * Stand-in for Realm's io.realm.RealmResults: the live result of a query over the in-memory store of
 * the Realm stand-in. Like Realm's, it follows the store: after a change it holds what the query
 * finds then.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private List<E> found;
    private long foundAt = -1;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private List<E> found() {
        if (foundAt != Realm.version) {
            found = query.evaluate();
            foundAt = Realm.version;
        }
        return found;
    }

    @Override
    public E get(int location) {
        return found().get(location);
    }

    @Override
    public int size() {
        return found().size();
    }

    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    public boolean deleteAllFromRealm() {
        List<E> objects = found();
        if (objects.isEmpty()) {
            return false;
        }
        Realm.delete(query.getModelClass(), objects);
        return true;
    }
}
