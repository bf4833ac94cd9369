/*
 * Starts ChatActivity for a given uid, passed as the "uid" extra, from the context the opener was
 * built with.
 */
package com.devlomi.fireapp.utils;

import android.content.Context;
import android.content.Intent;

import com.devlomi.fireapp.activities.ChatActivity;

/**
 * Opens the chat with a user.
 */
public class ChatOpener {
    private final Context context;

    public ChatOpener(Context context) {
        this.context = context;
    }

    /** Opens the chat of uid, whatever the call's type. */
    public void open(int callType, String uid) {
        context.startActivity(new Intent(context, ChatActivity.class).putExtra("uid", uid));
    }
}
