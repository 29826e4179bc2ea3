/*
 * Game category with an id and a display name; equality comes from IdClass.
 */
package com.duowan.biz.game.model;

public class GameType extends IdClass {
    public final String name;

    public GameType(String id, String name) {
        super(id);
        this.name = name;
    }
}
