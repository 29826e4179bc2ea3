/*
 * ORMLite row for the game_static_info table: the id is the primary key and the icon URL column
 * may not be null.
 */
package com.duowan.biz.game.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ryxq.DbEntity;

@DatabaseTable(tableName = "game_static_info")
public class GameStaticInfo implements DbEntity {
    @DatabaseField(id = true)
    public String id;
    @DatabaseField(canBeNull = false)
    public String iconUrl;


    /**
     * ORMLite builds rows through this no-argument constructor.
     */
    public GameStaticInfo() {   // ormlite hack
    }

    public GameStaticInfo(String id) {
        this.id = id;
    }


}
