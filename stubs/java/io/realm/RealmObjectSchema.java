// Stand-in for io.realm.RealmObjectSchema of Realm, which runs only with its native library: the columns of one stored class.
package io.realm;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {
    private final String className;
    private final Map<String, Class<?>> fields = new LinkedHashMap<>();

    RealmObjectSchema(Class<?> modelClass) {
        this.className = modelClass.getSimpleName();
        for (Field f : RealmFields.persisted(modelClass)) {
            fields.put(f.getName(), f.getType());
        }
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, fieldType);
        return this;
    }
}
