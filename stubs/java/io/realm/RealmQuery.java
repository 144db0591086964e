// Stand-in for io.realm.RealmQuery of Realm, which runs only with its native library: filters one class's stored objects by field values.
package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions are joined with AND. A field name may be a dotted path through linked objects and
 * lists ("children.id"); a list matches when any element does.
 */
public class RealmQuery<E extends RealmObject> {
    private interface Condition {
        boolean matches(Object object);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value);
    }

    private RealmQuery<E> equal(final String fieldName, final Object value) {
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object object) {
                for (Object v : RealmFields.values(object, fieldName)) {
                    if (RealmFields.same(v, value)) {
                        return true;
                    }
                }
                return false;
            }
        });
        return this;
    }

    /**
     * Case-sensitive substring match.
     */
    public RealmQuery<E> contains(final String fieldName, final String value) {
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object object) {
                for (Object v : RealmFields.values(object, fieldName)) {
                    if (v instanceof String && value != null && ((String) v).contains(value)) {
                        return true;
                    }
                }
                return false;
            }
        });
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E object : realm.rows(clazz)) {
            if (matches(object)) {
                found.add(object);
            }
        }
        return new RealmResults<>(realm, found);
    }

    /**
     * The first match in insertion order, or null.
     */
    public E findFirst() {
        for (E object : realm.rows(clazz)) {
            if (matches(object)) {
                return object;
            }
        }
        return null;
    }

    private boolean matches(Object object) {
        for (Condition c : conditions) {
            if (!c.matches(object)) {
                return false;
            }
        }
        return true;
    }
}
