/*
 * Game entry with an id, a display name, a visibility flag and a settable icon URL; toString
 * yields the name.
 */
package com.duowan.biz.game.model;

public class Game extends IdClass {
    public final String name;
    public final boolean visible;
    public String iconUrl;

    public Game(String id, String name, boolean visible) {
        super(id);
        this.name = name;
        this.visible = visible;
    }

    @Override
    public String toString() {
        return name;
    }
}
