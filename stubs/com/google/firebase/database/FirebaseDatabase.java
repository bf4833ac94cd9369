package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Firebase Realtime Database (not served): one in-memory JSON tree per process.
 * After each write, every value listener whose location changed gets the new value on the main
 * thread, as the real database does; a one-time read gets the value held when it is delivered.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    private Map<String, Object> root = new LinkedHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void write(List<String> path, Object value) {
        value = normalize(value);
        if (path.isEmpty()) {
            // A non-map value written at the root empties the tree here, where Firebase would
            // store that value itself.
            root = value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<String, Object>();
        } else {
            Map<String, Object> node = root;
            for (String key : path.subList(0, path.size() - 1)) {
                Object child = node.get(key);
                if (!(child instanceof Map)) {
                    child = new LinkedHashMap<String, Object>();
                    node.put(key, child);
                }
                node = (Map<String, Object>) child;
            }
            String last = path.get(path.size() - 1);
            if (value == null) node.remove(last);
            else node.put(last, value);
            prune(path.subList(0, path.size() - 1));
        }
        for (Registration registration : new ArrayList<>(registrations)) deliver(registration, false);
    }

    /** Drops the maps left empty along the path, as the real tree keeps no empty node. */
    private void prune(List<String> path) {
        for (int end = path.size(); end > 0; end--) {
            List<String> parent = path.subList(0, end);
            Object node = read(parent);
            if (!(node instanceof Map) || !((Map<?, ?>) node).isEmpty()) return;
            ((Map<?, ?>) read(path.subList(0, end - 1))).remove(path.get(end - 1));
        }
    }

    private static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return ((Number) value).longValue();
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) copy.put(String.valueOf(entry.getKey()), child);
            }
            return copy.isEmpty() ? null : copy;
        }
        if (value instanceof List) {
            Map<String, Object> copy = new LinkedHashMap<>();
            List<?> list = (List<?>) value;
            // Lists are stored and read back as maps keyed "0", "1" and so on, while Firebase
            // returns a List when the keys look like array indices.
            for (int i = 0; i < list.size(); i++) copy.put(String.valueOf(i), list.get(i));
            return normalize(copy);
        }
        // Other objects, beans included, are stored as they are, while Firebase turns a bean into
        // a map of its properties.
        return value;
    }

    void addListener(final DatabaseReference ref, final ValueEventListener listener, boolean single) {
        if (single) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(new DataSnapshot(ref, copy(read(ref.path))));
                }
            });
            return;
        }
        Registration registration = new Registration(ref, listener);
        registrations.add(registration);
        deliver(registration, true);
    }

    void removeListener(DatabaseReference ref, ValueEventListener listener) {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registration.listener == listener && registration.ref.equals(ref)) registrations.remove(registration);
        }
    }

    private void deliver(final Registration registration, boolean first) {
        final Object value = copy(read(registration.ref.path));
        if (!first && (value == null ? registration.last == null : value.equals(registration.last))) return;
        registration.last = value;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (registrations.contains(registration)) {
                    registration.listener.onDataChange(new DataSnapshot(registration.ref, value));
                }
            }
        });
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) copy.put((String) entry.getKey(), copy(entry.getValue()));
        return copy;
    }

    private static final class Registration {
        final DatabaseReference ref;
        final ValueEventListener listener;
        Object last;

        Registration(DatabaseReference ref, ValueEventListener listener) {
            this.ref = ref;
            this.listener = listener;
        }
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : Arrays.asList(path.split("/"))) if (!key.isEmpty()) keys.add(key);
        return keys;
    }
}
