/*
 * Holds one splash ad's display settings: screen sizes as strings, image and link addresses, a
 * display type, a native or H5 flag for web-view ads, and an optional SplashConfig. Gson fills the
 * fields through the @SerializedName keys. writeToParcel and the Parcel constructor handle the
 * same fields in the same fixed order, so instances can travel between Android components. isEmpty
 * looks only at the image address.
 */
package com.duowan.kiwi.ad.splash.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import com.duowan.ark.util.FP;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AdDisplayConfig implements Parcelable {

    /**
     * The annotation covers the three image and video values; DISPLAY_WEB_VIEW and DISPLAY_SLOT_AD
     * are plain constants outside it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DISPLAY_IMAGE_NORMAL, DISPLAY_IMAGE_WEBP, DISPLAY_VIDEO})
    public @interface DisplayStrategy {

    }
    //1普通图片，2webp图片，3video视频，4webview
    public static final int DISPLAY_IMAGE_NORMAL = 1;
    public static final int DISPLAY_IMAGE_WEBP = 2;
    public static final int DISPLAY_VIDEO = 3;
    /**
     * For this type, useNative chooses between native and H5 rendering.
     */
    public static final int DISPLAY_WEB_VIEW = 4;

    //6:联播帖广告
    public static final int DISPLAY_SLOT_AD = 6;

    /**
     * Sizes are kept as the strings received; nothing here parses them.
     */
    @SerializedName("widescreenW")
    private String wideScreenW;
    @SerializedName("widescreenH")
    private String wideScreenH;
    @SerializedName("narrowscreenW")
    private String narrowScreenW;
    @SerializedName("narrowscreenH")
    private String narrowScreenH;
    @SerializedName("splashimg")
    private String splashImage;
    @SerializedName("splashurl")
    private String splashUrl;

    /**
     * One of the DISPLAY_ constants, compared directly by isSlotAd.
     */
    @SerializedName("type")
    private int type;

    /** webview 使用Native显示 */
    public static final int CONFIG_USE_NATIVE = 1;

    /** webview 使用H5显示 */
    public static final int CONFIG_USE_WEB = 0;
    /**0H5展示方式  1Native展示方式，默认为H5展示方式
     */
    @SerializedName("native")
    private int useNative;

    public static boolean isWebViewUseNative(@Nullable  AdDisplayConfig data) {
        // Null-safe; any value other than CONFIG_USE_NATIVE counts as H5.
        return null != data && CONFIG_USE_NATIVE == data.useNative;
    }

    public SplashConfig getConfig() {
        return config;
    }

    public void setConfig(SplashConfig config) {
        this.config = config;
    }

    private SplashConfig config;

    public String getWideScreenW() {
        return wideScreenW;
    }

    public void setWideScreenW(String wideScreenW) {
        this.wideScreenW = wideScreenW;
    }

    public String getWideScreenH() {
        return wideScreenH;
    }

    public void setWideScreenH(String wideScreenH) {
        this.wideScreenH = wideScreenH;
    }

    public String getNarrowScreenW() {
        return narrowScreenW;
    }

    public void setNarrowScreenW(String narrowScreenW) {
        this.narrowScreenW = narrowScreenW;
    }

    public String getNarrowScreenH() {
        return narrowScreenH;
    }

    public void setNarrowScreenH(String narrowScreenH) {
        this.narrowScreenH = narrowScreenH;
    }

    public String getSplashImage() {
        return splashImage;
    }

    public void setSplashImage(String splashImage) {
        this.splashImage = splashImage;
    }

    public String getSplashUrl() {
        return splashUrl;
    }

    public void setSplashUrl(String splashUrl) {
        this.splashUrl = splashUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUseNative() {
        return useNative;
    }

    public void setUseNative(int useNative) {
        this.useNative = useNative;
    }

    public boolean isEmpty() {
        //只需要判断图片地址
        return FP.empty(splashImage);
    }

    public boolean isSlotAd() {
        return type == DISPLAY_SLOT_AD;
    }

    @Override
    public String toString() {
        return "AdDisplayConfig{" +
                "wideScreenW='" + wideScreenW + '\'' +
                ", wideScreenH='" + wideScreenH + '\'' +
                ", narrowScreenW='" + narrowScreenW + '\'' +
                ", narrowScreenH='" + narrowScreenH + '\'' +
                ", splashImage='" + splashImage + '\'' +
                ", splashUrl='" + splashUrl + '\'' +
                ", type=" + type +
                ", useNative=" + useNative +
                ", config=" + config +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in the Parcel constructor field for field, or values
        // land in the wrong fields.
        dest.writeString(this.wideScreenW);
        dest.writeString(this.wideScreenH);
        dest.writeString(this.narrowScreenW);
        dest.writeString(this.narrowScreenH);
        dest.writeString(this.splashImage);
        dest.writeString(this.splashUrl);
        dest.writeInt(this.type);
        dest.writeInt(this.useNative);
        // config may be null; writeParcelable and readParcelable carry a null through.
        dest.writeParcelable(this.config, flags);
    }

    public AdDisplayConfig() {
    }

    protected AdDisplayConfig(Parcel in) {
        this.wideScreenW = in.readString();
        this.wideScreenH = in.readString();
        this.narrowScreenW = in.readString();
        this.narrowScreenH = in.readString();
        this.splashImage = in.readString();
        this.splashUrl = in.readString();
        this.type = in.readInt();
        this.useNative = in.readInt();
        // SplashConfig's class loader is needed to locate its CREATOR when reading.
        this.config = in.readParcelable(SplashConfig.class.getClassLoader());
    }

    /**
     * Required by Parcelable to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<AdDisplayConfig> CREATOR = new Parcelable.Creator<AdDisplayConfig>() {
        @Override
        public AdDisplayConfig createFromParcel(Parcel source) {
            return new AdDisplayConfig(source);
        }

        @Override
        public AdDisplayConfig[] newArray(int size) {
            return new AdDisplayConfig[size];
        }
    };
}
