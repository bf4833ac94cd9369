package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Realm's RealmQuery (Realm is not served): (in)equality and "in" conditions on fields, sorted by a field.
 */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private final List<Integer> negated = new ArrayList<>();
    private String sortField;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return condition(field, value);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return condition(field, value);
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        negated.add(fields.size());
        return condition(field, value);
    }

    public RealmQuery<E> in(String field, Integer[] values) {
        return condition(field, new HashSet<Object>(Arrays.asList(values)));
    }

    /** Ascending by the field, equal values in store order. */
    public RealmQuery<E> sort(String field) {
        sortField = field;
        return this;
    }

    private RealmQuery<E> condition(String field, Object value) {
        // Field names are checked only when the query runs, while Realm rejects an unknown field
        // as the condition is added.
        fields.add(field);
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this);
    }

    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    @SuppressWarnings("unchecked")
    List<E> run() {
        List<E> found = new ArrayList<>();
        for (Object object : realm.table(clazz)) {
            boolean matches = true;
            for (int i = 0; i < fields.size() && matches; i++) {
                Object value = Realm.fieldValue(object, fields.get(i));
                Object wanted = values.get(i);
                matches = (wanted instanceof Set ? ((Set<?>) wanted).contains(value) : wanted == null ? value == null : wanted.equals(value)) != negated.contains(i);
            }
            if (matches) found.add((E) object);
        }
        // A null value in the sort field throws here, while Realm sorts nulls.
        if (sortField != null) found.sort(Comparator.comparing(o -> (Comparable<Object>) Realm.fieldValue(o, sortField)));
        return found;
    }
}
