/*
 * Pairs each reference with its listener in two parallel lists at the same index. removeAll then
 * detaches exactly the listener that was attached to each reference and forgets both lists. One
 * listener may be registered on many references.
 */
package com.devlomi.fireapp.utils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the value listeners it adds, so that they can all be removed together.
 */
public class ListenerManager {
    private final List<DatabaseReference> refs = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();

    public void addListener(DatabaseReference ref, ValueEventListener listener) {
        ref.addValueEventListener(listener);
        refs.add(ref);
        listeners.add(listener);
    }

    public void removeAll() {
        for (int i = 0; i < refs.size(); i++) {
            refs.get(i).removeEventListener(listeners.get(i));
        }
        refs.clear();
        listeners.clear();
    }
}
