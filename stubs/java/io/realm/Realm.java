// Stand-in for io.realm.Realm of Realm (io.realm:realm-android-library), which runs only with its native library: an in-memory object store per configuration.
package io.realm;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Objects are kept in memory, one table per class, shared by every instance opened on the same
 * configuration name. Writes need a transaction; a transaction that fails restores the tables it
 * changed. Stored objects are copies, so later changes to the caller's object are not stored.
 */
public class Realm implements Closeable {
    /**
     * Instances opened with the same configuration name share one Store, and its tables hold the
     * stored objects themselves. Each write transaction takes the Store's reentrant lock and a
     * shallow copy of every table list, which is restored if the transaction fails. Unlike Realm,
     * which confines an instance to the thread that opened it, nothing here checks the calling
     * thread.
     */
    private static final Map<String, Store> STORES = new HashMap<>();

    private final Store store;
    private Map<Class<?>, List<RealmObject>> snapshot;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            Store store = STORES.get(configuration.getName());
            if (store == null) {
                store = new Store(configuration.getSchemaClasses());
                STORES.put(configuration.getName(), store);
            }
            return new Realm(store);
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Runs the transaction and commits it; if it throws, its writes are undone and the exception
     * is passed on.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (snapshot != null) {
                cancelTransaction();
            }
            throw e;
        }
    }

    private void beginTransaction() {
        checkOpen();
        if (snapshot != null) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.writeLock.lock();
        synchronized (store) {
            snapshot = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> e : store.tables.entrySet()) {
                snapshot.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
    }

    private void commitTransaction() {
        snapshot = null;
        store.writeLock.unlock();
    }

    /**
     * Only the set of objects in each table is rolled back. The snapshot copies the lists, not the
     * objects, so a field changed on a stored object during the transaction keeps its new value,
     * whereas Realm undoes every change of a cancelled transaction.
     */
    private void cancelTransaction() {
        synchronized (store) {
            store.tables.clear();
            store.tables.putAll(snapshot);
        }
        snapshot = null;
        store.writeLock.unlock();
    }

    /**
     * Adds a copy of the object and of the objects it links to. A primary key that is already
     * stored makes it throw.
     */
    public void insert(RealmObject object) {
        checkInTransaction();
        synchronized (store) {
            store.put(object, false, new IdentityHashMap<>());
        }
    }

    /**
     * Like insert, but a stored object with the same primary key is replaced.
     */
    public void insertOrUpdate(RealmObject object) {
        checkInTransaction();
        synchronized (store) {
            store.put(object, true, new IdentityHashMap<>());
        }
    }

    /**
     * Realm rejects this call for a class that has a primary key. The stub instead stores a new
     * instance with default field values and never calls place, so two stored objects can end up
     * with the same key.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        E object = RealmFields.newInstance(clazz);
        synchronized (store) {
            store.table(clazz).add(object);
        }
        return object;
    }

    /**
     * Each element of the JSON array becomes a new object; field names are the JSON keys.
     */
    public <E extends RealmObject> void createAllFromJson(Class<E> clazz, String json) {
        fromJson(clazz, json, false);
    }

    /**
     * Each element of the JSON array updates the object with its primary key, keeping the fields
     * the element leaves out, or is added when there is none.
     */
    public <E extends RealmObject> void createOrUpdateAllFromJson(Class<E> clazz, String json) {
        // Realm throws for a class without a primary key. Here such a class has pk null in
        // Store.fromJson, so each element is simply added.
        fromJson(clazz, json, true);
    }

    private void fromJson(Class<?> clazz, String json, boolean update) {
        checkInTransaction();
        if (clazz == null || json == null) {
            return;
        }
        JSONArray array;
        try {
            array = new JSONArray(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Could not create JSON array from string", e);
        }
        synchronized (store) {
            for (int i = 0; i < array.length(); i++) {
                store.fromJson(clazz, array.optJSONObject(i), update);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        checkOpen();
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        synchronized (store) {
            return (E) RealmFields.copy(realmObject, new IdentityHashMap<>());
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        if (realmObjects == null) {
            return copies;
        }
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        synchronized (store) {
            for (E object : realmObjects) {
                copies.add((E) RealmFields.copy(object, done));
            }
        }
        return copies;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        synchronized (store) {
            store.table(clazz);
        }
        return new RealmQuery<>(this, clazz);
    }

    @Override
    public void close() {
        if (snapshot != null) {
            cancelTransaction();
        }
        closed = true;
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> rows(Class<E> clazz) {
        checkOpen();
        synchronized (store) {
            return new ArrayList<>((List<E>) store.table(clazz));
        }
    }

    void delete(Collection<? extends RealmObject> objects) {
        checkInTransaction();
        synchronized (store) {
            for (RealmObject object : objects) {
                List<RealmObject> table = store.tables.get(object.getClass());
                if (table != null) {
                    int i = Store.indexOf(table, object);
                    if (i >= 0) {
                        table.remove(i);
                    }
                }
            }
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (snapshot == null) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private static final class Store {
        final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        final ReentrantLock writeLock = new ReentrantLock();
        final Set<Class<?>> schema;

        Store(Set<Class<?>> schema) {
            this.schema = schema;
        }

        List<RealmObject> table(Class<?> clazz) {
            if (schema != null && !schema.contains(clazz)) {
                throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm.");
            }
            List<RealmObject> table = tables.get(clazz);
            if (table == null) {
                table = new ArrayList<>();
                tables.put(clazz, table);
            }
            return table;
        }

        static int indexOf(List<RealmObject> table, Object object) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    return i;
                }
            }
            return -1;
        }

        RealmObject put(RealmObject source, boolean update, IdentityHashMap<Object, Object> done) {
            Object known = done.get(source);
            if (known != null) {
                return (RealmObject) known;
            }
            List<RealmObject> table = table(source.getClass());
            if (indexOf(table, source) >= 0) {
                return source;
            }
            RealmObject copy = RealmFields.newInstance(source.getClass());
            done.put(source, copy);
            for (Field f : RealmFields.persisted(source.getClass())) {
                RealmFields.set(f, copy, storeValue(f.getType(), RealmFields.get(f, source), update, done));
            }
            place(table, copy, update);
            return copy;
        }

        private Object storeValue(Class<?> type, Object value, boolean update, IdentityHashMap<Object, Object> done) {
            if (value instanceof RealmObject) {
                return put((RealmObject) value, update, done);
            }
            if (value instanceof Collection) {
                Collection<Object> c = RealmFields.newCollection(type);
                for (Object e : (Collection<?>) value) {
                    c.add(e instanceof RealmObject ? put((RealmObject) e, update, done) : e);
                }
                return c;
            }
            return RealmFields.copy(value, done);
        }

        /**
         * Adds the object, or replaces the stored one with the same primary key when update is
         * set.
         */
        void place(List<RealmObject> table, RealmObject object, boolean update) {
            Field pk = RealmFields.primaryKey(object.getClass());
            if (pk != null) {
                Object key = RealmFields.get(pk, object);
                for (int i = 0; i < table.size(); i++) {
                    if (RealmFields.same(RealmFields.get(pk, table.get(i)), key)) {
                        if (!update) {
                            throw new IllegalArgumentException("Primary key value already exists: " + key + " .");
                        }
                        table.set(i, object);
                        return;
                    }
                }
            }
            table.add(object);
        }

        RealmObject fromJson(Class<?> clazz, JSONObject json, boolean update) {
            if (json == null) {
                return null;
            }
            List<RealmObject> table = table(clazz);
            RealmObject object = (RealmObject) RealmFields.newInstance(clazz);
            Field pk = RealmFields.primaryKey(clazz);
            if (update && pk != null && json.has(pk.getName())) {
                Object key = jsonValue(pk, json.opt(pk.getName()), true);
                for (RealmObject stored : table) {
                    if (RealmFields.same(RealmFields.get(pk, stored), key)) {
                        for (Field f : RealmFields.persisted(clazz)) {
                            RealmFields.set(f, object, RealmFields.get(f, stored));
                        }
                        break;
                    }
                }
            }
            for (Field f : RealmFields.persisted(clazz)) {
                if (!json.has(f.getName())) {
                    continue;
                }
                Object raw = json.opt(f.getName());
                if (raw == null || raw == JSONObject.NULL) {
                    if (!f.getType().isPrimitive()) {
                        RealmFields.set(f, object, null);
                    }
                } else {
                    RealmFields.set(f, object, jsonValue(f, raw, update));
                }
            }
            place(table, object, update);
            return object;
        }

        private Object jsonValue(Field f, Object raw, boolean update) {
            Class<?> type = f.getType();
            if (RealmObject.class.isAssignableFrom(type)) {
                return fromJson(type, raw instanceof JSONObject ? (JSONObject) raw : null, update);
            }
            if (Collection.class.isAssignableFrom(type)) {
                Class<?> element = Object.class;
                Type generic = f.getGenericType();
                if (generic instanceof ParameterizedType) {
                    Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
                    if (arg instanceof Class) {
                        element = (Class<?>) arg;
                    }
                }
                Collection<Object> c = RealmFields.newCollection(type);
                if (raw instanceof JSONArray) {
                    JSONArray array = (JSONArray) raw;
                    for (int i = 0; i < array.length(); i++) {
                        Object e = array.opt(i);
                        if (RealmObject.class.isAssignableFrom(element)) {
                            c.add(fromJson(element, e instanceof JSONObject ? (JSONObject) e : null, update));
                        } else {
                            c.add(e == JSONObject.NULL ? null : scalar(element, e));
                        }
                    }
                }
                return c;
            }
            return scalar(type, raw);
        }

        private static Object scalar(Class<?> type, Object raw) {
            if (type == String.class) {
                return raw.toString();
            }
            if (type == boolean.class || type == Boolean.class) {
                return raw instanceof Boolean ? raw : Boolean.parseBoolean(raw.toString());
            }
            if (type == Date.class) {
                if (raw instanceof Number) {
                    return new Date(((Number) raw).longValue());
                }
                Matcher m = Pattern.compile("-?\\d+").matcher(raw.toString());
                return m.find() ? new Date(Long.parseLong(m.group())) : null;
            }
            if (type == byte[].class) {
                return Base64.decode(raw.toString(), Base64.DEFAULT);
            }
            if (type.isPrimitive() || Number.class.isAssignableFrom(type)) {
                Number n = raw instanceof Number ? (Number) raw : new BigDecimal(raw.toString().trim());
                if (type == int.class || type == Integer.class) {
                    return n.intValue();
                } else if (type == long.class || type == Long.class) {
                    return n.longValue();
                } else if (type == short.class || type == Short.class) {
                    return n.shortValue();
                } else if (type == byte.class || type == Byte.class) {
                    return n.byteValue();
                } else if (type == float.class || type == Float.class) {
                    return n.floatValue();
                } else if (type == double.class || type == Double.class) {
                    return n.doubleValue();
                }
            }
            return raw;
        }
    }
}
