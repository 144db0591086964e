// Stand-in for io.realm.RealmResults of Realm, which runs only with its native library: the objects a query found.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * A snapshot taken when the query ran; it does not follow later writes.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> objects;

    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /**
     * Removes these objects from the Realm; needs a write transaction.
     */
    public boolean deleteAllFromRealm() {
        realm.delete(objects);
        boolean deleted = !objects.isEmpty();
        objects.clear();
        return deleted;
    }
}
