/*
 * A Realm-stored text status holding its text and its colour string, both set once through the
 * constructor.
 */
package app.model;

import io.realm.RealmObject;

/** Its colour is "#RRGGBB". */
public class TextStatus extends RealmObject {
    private String text;
    private String color;

    public TextStatus(String text, String color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }
}
