/*
 * Task completion callback.
 */
package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' OnCompleteListener (not served).
 */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
