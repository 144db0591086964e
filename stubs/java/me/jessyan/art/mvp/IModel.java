// Stand-in for the unserved MVP framework library (me.jessyan.art), written from the project's calls.
package me.jessyan.art.mvp;

/**
 * A model (repository) held by a presenter; released with it.
 */
public interface IModel {

    void onDestroy();
}
