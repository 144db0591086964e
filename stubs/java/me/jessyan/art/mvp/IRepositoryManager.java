// Stand-in for the unserved MVP framework library (me.jessyan.art), written from the project's calls.
package me.jessyan.art.mvp;

import androidx.annotation.NonNull;

/**
 * Hands out Retrofit services (one per interface) and repositories built over this manager.
 */
public interface IRepositoryManager {

    @NonNull
    <T> T createRetrofitService(@NonNull Class<T> service);

    /**
     * Builds a new repository through its public constructor taking an IRepositoryManager.
     */
    @NonNull
    <T extends IModel> T createRepository(@NonNull Class<T> repository);
}
