// Part of the stand-in for Realm, which runs only with its native library: reads and copies the stored fields of model classes by reflection.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

final class RealmFields {
    private static final Map<Class<?>, List<Field>> PERSISTED = new HashMap<>();

    private RealmFields() {
    }

    /**
     * Fields that are not static, transient or @Ignore, from the class up to RealmObject.
     */
    static List<Field> persisted(Class<?> clazz) {
        synchronized (PERSISTED) {
            List<Field> fields = PERSISTED.get(clazz);
            if (fields == null) {
                fields = new ArrayList<>();
                // Superclass fields up to RealmObject count as columns in this stub, so one model
                // can extend another; Realm itself accepts only model classes that extend
                // RealmObject directly.
                for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        int m = f.getModifiers();
                        if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                                || f.isAnnotationPresent(Ignore.class)) {
                            continue;
                        }
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
                fields = Collections.unmodifiableList(fields);
                PERSISTED.put(clazz, fields);
            }
            return fields;
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : persisted(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : persisted(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object get(Field f, Object target) {
        try {
            return f.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object target, Object value) {
        try {
            f.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    /**
     * An empty collection that a field of the given type can hold.
     */
    @SuppressWarnings("unchecked")
    static Collection<Object> newCollection(Class<?> fieldType) {
        if (!fieldType.isInterface() && !Modifier.isAbstract(fieldType.getModifiers())
                && Collection.class.isAssignableFrom(fieldType)) {
            return (Collection<Object>) newInstance(fieldType);
        }
        return Set.class.isAssignableFrom(fieldType) ? new LinkedHashSet<>() : new ArrayList<>();
    }

    /**
     * Equality as a query sees it: numbers by value, whatever their boxed type.
     */
    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString())) == 0;
        }
        // A value whose type does not fit the field, such as an Integer compared with a String
        // field, simply fails to match here, whereas Realm rejects such a query with an
        // IllegalArgumentException.
        return Objects.equals(a, b);
    }

    /**
     * The values a dotted path reaches from an object; a list on the way adds each element's.
     */
    static List<Object> values(Object object, String path) {
        List<Object> current = new ArrayList<>();
        current.add(object);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                if (o == null) {
                    continue;
                }
                Object v = get(field(o.getClass(), name), o);
                if (v instanceof Collection) {
                    next.addAll((Collection<?>) v);
                } else {
                    next.add(v);
                }
            }
            current = next;
        }
        return current;
    }

    /**
     * A detached deep copy holding only the stored fields; @Ignore fields keep the constructor's
     * values.
     */
    static Object copy(Object value, IdentityHashMap<Object, Object> done) {
        if (value instanceof RealmObject) {
            Object known = done.get(value);
            if (known != null) {
                return known;
            }
            Object copy = newInstance(value.getClass());
            done.put(value, copy);
            for (Field f : persisted(value.getClass())) {
                set(f, copy, copyField(f.getType(), get(f, value), done));
            }
            return copy;
        }
        return copyField(value == null ? Object.class : value.getClass(), value, done);
    }

    private static Object copyField(Class<?> type, Object value, IdentityHashMap<Object, Object> done) {
        if (value instanceof RealmObject) {
            return copy(value, done);
        }
        if (value instanceof Collection) {
            Collection<Object> c = newCollection(type);
            for (Object e : (Collection<?>) value) {
                c.add(copy(e, done));
            }
            return c;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }
}
