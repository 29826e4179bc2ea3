/*
 * Holds the answer to a presenter live-schedule query: a message, schedule text, a description and
 * a modification time, encoded as JCE tags 0 to 3. writeTo and readFrom use the same tag for each
 * field, so a change to one must be made in the other. equals compares all four fields, while
 * hashCode does not look at them. Unlike the request, this type is final and not Parcelable.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetPresenterLiveScheduleInfoRsp extends JceStruct implements Cloneable {
    public String sMessage = "";
    public String sSchedule = "";
    public String sDescription = "";
    public long lModifyTime = 0;

    public String className() {
        return "HUYA.GetPresenterLiveScheduleInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterLiveScheduleInfoRsp";
    }

    /**
     * Each setter receives the field's own initializer, so a new instance starts with three empty
     * strings and a time of 0.
     */
    public GetPresenterLiveScheduleInfoRsp() {
        setSMessage(this.sMessage);
        setSSchedule(this.sSchedule);
        setSDescription(this.sDescription);
        setLModifyTime(this.lModifyTime);
    }

    public GetPresenterLiveScheduleInfoRsp(String sMessage, String sSchedule, String sDescription, long lModifyTime) {
        setSMessage(sMessage);
        setSSchedule(sSchedule);
        setSDescription(sDescription);
        setLModifyTime(lModifyTime);
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public String getSSchedule() {
        return this.sSchedule;
    }

    public void setSSchedule(String sSchedule) {
        this.sSchedule = sSchedule;
    }

    public String getSDescription() {
        return this.sDescription;
    }

    public void setSDescription(String sDescription) {
        this.sDescription = sDescription;
    }

    public long getLModifyTime() {
        return this.lModifyTime;
    }

    public void setLModifyTime(long lModifyTime) {
        this.lModifyTime = lModifyTime;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetPresenterLiveScheduleInfoRsp getPresenterLiveScheduleInfoRsp = (GetPresenterLiveScheduleInfoRsp) obj;
        // Two responses are equal only when all four fields match; for example, the same three
        // texts with times 10 and 11 compare unequal.
        return JceUtil.equals(this.sMessage, getPresenterLiveScheduleInfoRsp.sMessage) && JceUtil.equals(this.sSchedule, getPresenterLiveScheduleInfoRsp.sSchedule) && JceUtil.equals(this.sDescription, getPresenterLiveScheduleInfoRsp.sDescription) && JceUtil.equals(this.lModifyTime, getPresenterLiveScheduleInfoRsp.lModifyTime);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Every instance hashes to 0 after printing the stack trace of an exception it throws and
        // catches itself; this still agrees with equals, because equal objects always get equal
        // hashes.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return (GetPresenterLiveScheduleInfoRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String message = this.sMessage;
        // Null strings are skipped rather than written, so the reader sees those tags as absent;
        // the long at tag 3 is written every time.
        if (message != null) {
            jceOutputStream.write(message, 0);
        }
        String schedule = this.sSchedule;
        if (schedule != null) {
            jceOutputStream.write(schedule, 1);
        }
        String description = this.sDescription;
        if (description != null) {
            jceOutputStream.write(description, 2);
        }
        jceOutputStream.write(this.lModifyTime, 3);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // readString returns null for a missing optional tag, so a string skipped on write comes
        // back as null rather than as the empty-string default.
        setSMessage(jceInputStream.readString(0, false));
        setSSchedule(jceInputStream.readString(1, false));
        setSDescription(jceInputStream.readString(2, false));
        // The current lModifyTime is passed as the fallback, so a stream without tag 3 leaves the
        // field unchanged.
        setLModifyTime(jceInputStream.read(this.lModifyTime, 3, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.sSchedule, "sSchedule");
        jceDisplayer.display(this.sDescription, "sDescription");
        jceDisplayer.display(this.lModifyTime, "lModifyTime");
    }
}
