package io.realm;

/**
 * Stand-in for Realm's RealmObject (Realm is not served): the base of the stored models.
 */
public abstract class RealmObject implements RealmModel {
    public final void deleteFromRealm() {
        // An object that is not stored is ignored here, while Realm throws.
        Realm.getDefaultInstance().delete(this);
    }
}
