package io.realm;

/**
 * Stand-in for Realm's RealmModel (Realm is not served).
 */
public interface RealmModel {
}
