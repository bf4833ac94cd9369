/*
 * Message type codes, with two range checks that decide which messages get a status icon.
 */
package app.model.utils;

/**
 * The message types: media messages show their own progress instead of a sent-status icon, and
 * group events carry no status at all.
 */
public class MessageTypes {
    public static final int TEXT = 1;
    public static final int IMAGE = 2;
    public static final int VIDEO = 3;
    public static final int AUDIO = 4;
    public static final int FILE = 5;
    public static final int GROUP_EVENT = 6;

    public static boolean isMediaType(int type) {
        // Covers IMAGE through FILE: 3 passes, while TEXT (1) and GROUP_EVENT (6) do not.
        return type >= IMAGE && type <= FILE;
    }

    public static boolean hasNoStatus(int type) {
        return type == GROUP_EVENT;
    }
}
