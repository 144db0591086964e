// Stand-in for the unserved MVP framework library (me.jessyan.art), written from the project's calls.
package me.jessyan.art.integration.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A bounded key-value cache; the Factory builds one sized for its CacheType.
 */
public interface Cache<K, V> {

    @Nullable
    V get(K key);

    @Nullable
    V put(K key, V value);

    interface Factory {

        @NonNull
        <K, V> Cache<K, V> build(CacheType type);
    }
}
