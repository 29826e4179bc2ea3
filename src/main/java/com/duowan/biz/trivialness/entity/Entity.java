/*
 * Plain data shapes for splash-screen content: a generic REST response envelope, the splash item
 * the service returns, and an ORMLite-mapped table row that keeps a splash together with its
 * downloaded image bytes.
 */
package com.duowan.biz.trivialness.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

public interface Entity {

    /**
     * Rest服务返回的基础结构;
     * 
     */
    public static class Base<T> {
        public int code;
        public String message = "";
        public List<T> data;
    }

    /**
     * Fixes the envelope's type parameter so that data holds the service's splash items.
     */
    public static class SplashRespanse extends Base<SplashItem> {
    }

    /**
     * 数据库Splash结构;
     * 
     */
    @DatabaseTable(tableName = "Splash_3_6_5")
    public static class Splash {

        /**
         * Primary key column, so two splashes with the same id map to the same row.
         */
        @DatabaseField(id = true)
        public int id = 0;

        @DatabaseField
        public String image = "";
        
        @DatabaseField
        public String url ="";

        @DatabaseField
        public String title = "";

        @DatabaseField
        public int duration = 0;

        @DatabaseField
        public boolean canSkip = false;
        
        /**
         * Stored as a raw byte array column through ORMLite's BYTE_ARRAY type.
         */
        @DatabaseField(dataType = DataType.BYTE_ARRAY)
        public byte[] imageBytes;

        /** Until when it is shown (SplashItem's down_date); empty: no end. Not stored. */
        public String down_date = "";
        
    }

    /**
     * Rest服务返回的Splash Item类型;
     *
     */
	public class SplashItem {
        public String image = "";
        public String url ="";
        public String title = "";
        public String down_date = "";
    }

}
