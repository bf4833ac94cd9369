/*
 * Turns a uid into display text using only the locally stored User, so a name not yet stored shows
 * as the raw uid.
 */
package com.devlomi.fireapp.utils;

import android.content.Context;

import com.devlomi.fireapp.model.realms.User;

public class ContactUtils {
    /** The name the user is known by here, or the uid when no such user is stored. */
    public static String getContactName(Context context, String uid) {
        User user = DataManager.getInstance().getUser(uid);
        return user == null || user.getUserName() == null ? uid : user.getUserName();
    }
}
