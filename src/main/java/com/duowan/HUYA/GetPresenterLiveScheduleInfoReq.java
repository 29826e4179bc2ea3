/*
 * Carries a user identity and a presenter id as a JCE struct, so it can be sent as tagged binary
 * and also passed between Android components as a Parcelable. Both routes share one encoding:
 * writeToParcel runs writeTo and stores the bytes as a single byte array, and CREATOR reads that
 * array back through readFrom. Field tags 0 and 1 fix the wire layout, so writeTo and readFrom
 * must keep the same tag for each field.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetPresenterLiveScheduleInfoReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template handed to the stream in readFrom so it knows which struct type tag 0 holds; it is
     * created lazily on the first read and then shared by all instances.
     */
    static UserId cache_tId;
    public static final Parcelable.Creator<GetPresenterLiveScheduleInfoReq> CREATOR = new Parcelable.Creator<GetPresenterLiveScheduleInfoReq>() {
        @Override // android.os.Parcelable.Creator
        public GetPresenterLiveScheduleInfoReq createFromParcel(Parcel parcel) {
            // Must mirror writeToParcel: the parcel holds one byte array of JCE data, which is
            // wrapped and decoded into a fresh instance.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetPresenterLiveScheduleInfoReq getPresenterLiveScheduleInfoReq = new GetPresenterLiveScheduleInfoReq();
            getPresenterLiveScheduleInfoReq.readFrom(jceInputStream);
            return getPresenterLiveScheduleInfoReq;
        }

        @Override // android.os.Parcelable.Creator
        public GetPresenterLiveScheduleInfoReq[] newArray(int size) {
            return new GetPresenterLiveScheduleInfoReq[size];
        }
    };
    public UserId tId = null;
    public long lPresenterId = 0;

    public String className() {
        return "HUYA.GetPresenterLiveScheduleInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterLiveScheduleInfoReq";
    }

    /**
     * Each setter receives the field's own initializer, so a new instance starts with a null tId
     * and a presenter id of 0.
     */
    public GetPresenterLiveScheduleInfoReq() {
        setTId(this.tId);
        setLPresenterId(this.lPresenterId);
    }

    public GetPresenterLiveScheduleInfoReq(UserId tId, long lPresenterId) {
        setTId(tId);
        setLPresenterId(lPresenterId);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLPresenterId() {
        return this.lPresenterId;
    }

    public void setLPresenterId(long lPresenterId) {
        this.lPresenterId = lPresenterId;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetPresenterLiveScheduleInfoReq getPresenterLiveScheduleInfoReq = (GetPresenterLiveScheduleInfoReq) obj;
        return JceUtil.equals(this.tId, getPresenterLiveScheduleInfoReq.tId) && JceUtil.equals(this.lPresenterId, getPresenterLiveScheduleInfoReq.lPresenterId);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the hashes of both fields in a fixed order, so two requests that are equal by
        // equals also hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPresenterId)});
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Object.clone copies fields shallowly, so the copy shares the same UserId object as
            // the original.
            return (GetPresenterLiveScheduleInfoReq) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // A null tId is left out of the output, while lPresenterId at tag 1 is written every time,
        // even when it is 0.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        jceOutputStream.write(this.lPresenterId, 1);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The false flag makes both tags optional; the current lPresenterId is passed as the
        // fallback, so a stream missing tag 1 leaves it unchanged.
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setLPresenterId(jceInputStream.read(this.lPresenterId, 1, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lPresenterId, "lPresenterId");
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // Packs the whole struct as one byte array, which is the exact shape createFromParcel
        // expects to read.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
