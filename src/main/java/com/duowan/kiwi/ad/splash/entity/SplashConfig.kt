/*
 * Holds one splash ad's settings and round-trips them through an Android Parcel. writeToParcel
 * writes the fields in declaration order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order, so the two must change together. A no-argument instance
 * keeps serverId at -1, which isEmpty reports as having no config.
 */
package com.duowan.kiwi.ad.splash.entity

import android.os.Parcel
import android.os.Parcelable
import com.duowan.HUYA.SlotAd

data class SplashConfig @JvmOverloads constructor(
        val serverId: Int = -1,
        var canSkip: Boolean = false,
        var keepTime: Int = 0,
        var beginDate: Long = 0,
        var endDate: Long = 0,
        var type: Int = 0,
        var resourceUrl: String = "",
        var resourceMD5: String = "",
        var showType: Int = 0,
        var showTimes: Int = 0,
        var traceId: String = "",
        var clickUrlList: ArrayList<String> = arrayListOf(),
        var exposeUrlList: ArrayList<String> = arrayListOf(),
        var slotAd: SlotAd = SlotAd()
) : Parcelable {

    /**
     * Reads each field in the order writeToParcel wrote it. canSkip is true only when the stored
     * int is 1, and a null string, list or SlotAd falls back to the primary constructor's default.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            1 == source.readInt(),
            source.readInt(),
            source.readLong(),
            source.readLong(),
            source.readInt(),
            source.readString() ?: "",
            source.readString() ?: "",
            source.readInt(),
            source.readInt(),
            source.readString() ?: "",
            source.createStringArrayList() ?: arrayListOf(),
            source.createStringArrayList() ?: arrayListOf(),
            source.readParcelable<SlotAd>(SlotAd::class.java.classLoader) ?: SlotAd()
    )

    fun isEmpty(): Boolean {
        // Since -1 is serverId's default, an instance built without arguments counts as empty.
        return serverId == -1
    }

    fun isSlotAd(): Boolean {
        return type == 6
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(serverId)
        // canSkip is stored as 1 or 0 to match the 1 == check on read.
        dest.writeInt(if (canSkip) 1 else 0)
        dest.writeInt(keepTime)
        dest.writeLong(beginDate)
        dest.writeLong(endDate)
        dest.writeInt(type)
        dest.writeString(resourceUrl)
        dest.writeString(resourceMD5)
        dest.writeInt(showType)
        dest.writeInt(showTimes)
        dest.writeString(traceId)
        dest.writeStringList(clickUrlList)
        dest.writeStringList(exposeUrlList)
        dest.writeParcelable(slotAd, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SplashConfig> = object : Parcelable.Creator<SplashConfig> {
            override fun createFromParcel(source: Parcel): SplashConfig {
                return SplashConfig(source)
            }

            override fun newArray(size: Int): Array<SplashConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
