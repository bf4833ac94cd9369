package io.realm;

/**
 * Stand-in for Realm's RealmChangeListener (Realm is not served): told after each committed write.
 */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
