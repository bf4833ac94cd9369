package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's RealmList (Realm is not served): a list field of a stored object.
 */
public class RealmList<E> extends ArrayList<E> {
    public E last() {
        return get(size() - 1);
    }
}
