// Stand-in for the unserved MVP framework library (me.jessyan.art), written from the project's calls.
package me.jessyan.art.mvp;

/**
 * A presenter; onDestroy is called when the screen that obtained it is destroyed.
 */
public interface IPresenter {

    void onDestroy();
}
