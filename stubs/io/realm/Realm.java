package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Realm (not served, and its native library cannot load on the JVM): one in-memory
 * store per process. Objects are kept as they are, replaced by primary key; queries run by field;
 * each committed write transaction bumps the version, so results re-run their query, and their
 * change listeners are told.
 */
public class Realm {
    private static final Realm instance = new Realm();

    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final List<RealmResults<?>> watched = new ArrayList<>();
    private int version;
    private boolean inTransaction;

    public static Realm getDefaultInstance() {
        return instance;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        // Beginning twice is allowed here, while Realm throws when a write transaction is already
        // open.
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
        version++;
        for (RealmResults<?> results : new ArrayList<>(watched)) {
            results.notifyListeners();
        }
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            // An exception still commits here and listeners are told, while Realm cancels the
            // transaction and discards its changes.
            commitTransaction();
        }
    }

    /** Stores the object and, as the real Realm does, the objects its fields and lists hold. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        store(object, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
        // Returns the same object, not a managed copy as Realm does, so later changes to it show
        // in the store even outside a transaction.
        return object;
    }

    private void store(Object object, Set<Object> stored) {
        if (!stored.add(object)) return;
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Object value = fieldValue(object, field.getName());
                if (value instanceof RealmModel) store(value, stored);
                if (value instanceof RealmList) {
                    for (Object item : (RealmList<?>) value) if (item instanceof RealmModel) store(item, stored);
                }
            }
        }
        List<Object> table = table(object.getClass());
        // A class without a primary key is accepted and matched by identity here, while Realm
        // throws for such a class.
        Object key = primaryKey(object);
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object || key != null && key.equals(primaryKey(table.get(i)))) {
                table.set(i, object);
                return;
            }
        }
        table.add(object);
    }

    public void deleteAll() {
        checkInTransaction();
        tables.clear();
    }

    void delete(Object object) {
        checkInTransaction();
        table(object.getClass()).remove(object);
    }

    int getVersion() {
        return version;
    }

    List<Object> table(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    void watch(RealmResults<?> results, boolean watch) {
        // by identity: equal lists (two empty ones too) are still two results
        watched.removeIf(r -> r == results);
        if (watch) watched.add(results);
    }

    private void checkInTransaction() {
        if (!inTransaction) throw new IllegalStateException("Cannot modify Realm data outside a write transaction");
    }

    static Object fieldValue(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + object.getClass().getName());
    }

    private static Object primaryKey(Object object) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) return fieldValue(object, field.getName());
            }
        }
        return null;
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
