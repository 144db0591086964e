// Stand-in for io.realm.RealmList of Realm, which runs only with its native library: the list type of a to-many field.
package io.realm;

import java.util.ArrayList;

/**
 * A plain list; the store copies its elements like any other collection field.
 */
public class RealmList<E> extends ArrayList<E> {
}
