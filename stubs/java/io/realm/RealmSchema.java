// Stand-in for io.realm.RealmSchema of Realm, which runs only with its native library: the class list of a Realm, by class name.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    RealmSchema(Iterable<Class<?>> modelClasses) {
        for (Class<?> c : modelClasses) {
            classes.put(c.getSimpleName(), new RealmObjectSchema(c));
        }
    }

    /**
     * Null when no class of that simple name belongs to the schema.
     */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }
}
