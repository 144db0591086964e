// Stand-in for io.realm.RealmConfiguration of Realm, which runs only with its native library: names a Realm and the classes it may hold.
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.rx.RealmObservableFactory;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class RealmConfiguration {
    private final String name;
    private final Set<Class<?>> schemaClasses;

    private RealmConfiguration(Builder builder) {
        this.name = builder.name;
        this.schemaClasses = builder.schemaClasses == null ? null
                : Collections.unmodifiableSet(new LinkedHashSet<>(builder.schemaClasses));
    }

    String getName() {
        return name;
    }

    /**
     * The classes the modules list; null when any RealmObject class may be stored.
     */
    Set<Class<?>> getSchemaClasses() {
        return schemaClasses;
    }

    /**
     * Stores live in memory and start empty in each process at the configured version, so the
     * migration never meets an older store and is not run.
     */
    public static class Builder {
        private String name = "default.realm";
        private Set<Class<?>> schemaClasses;

        public Builder() {
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            return this;
        }

        /**
         * Each module's @RealmModule(classes = ...) limits the schema to those classes; a module
         * with allClasses or without the annotation allows every class.
         */
        public Builder modules(Object baseModule, Object... additionalModules) {
            Set<Class<?>> classes = new LinkedHashSet<>();
            boolean all = false;
            Object[] modules = new Object[additionalModules.length + 1];
            modules[0] = baseModule;
            System.arraycopy(additionalModules, 0, modules, 1, additionalModules.length);
            for (Object module : modules) {
                RealmModule annotation = module == null ? null : module.getClass().getAnnotation(RealmModule.class);
                if (annotation == null || annotation.allClasses()) {
                    all = true;
                } else {
                    Collections.addAll(classes, annotation.classes());
                }
            }
            this.schemaClasses = all ? null : classes;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public Builder rxFactory(RealmObservableFactory factory) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
