// Stand-in for the unserved MVP framework library (me.jessyan.art), written from the project's calls.
package me.jessyan.art.integration.cache;

/**
 * The kinds of cache the framework builds, each with its largest number of entries.
 */
public enum CacheType {
    ACTIVITY_CACHE(80);

    private final int maxSize;

    CacheType(int maxSize) {
        this.maxSize = maxSize;
    }

    public int maxSize() {
        return maxSize;
    }
}
