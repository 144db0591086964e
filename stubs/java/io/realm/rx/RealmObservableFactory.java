// Stand-in for io.realm.rx.RealmObservableFactory of Realm, which runs only with its native library: the RxJava bridge a configuration carries.
package io.realm.rx;

/**
 * Handed to RealmConfiguration.Builder.rxFactory. The project reads no observables from Realm, so
 * it carries no state.
 */
public class RealmObservableFactory {
    public RealmObservableFactory() {
    }
}
