/*
 * Holds a subscription response with three parts: the subscriber, a list of presenter activities
 * and a list of live info entries. It moves them to and from the JCE tagged binary form under tags
 * 0, 1 and 2. writeTo emits only the non-null parts, and readFrom reads the same tags back as
 * optional. readFrom relies on static template objects, built on first use and shared by all
 * instances, that tell the input stream which types to build for each tag.
 */
package com.duowan.MLIVE;

import com.duowan.HUYA.Subscriber;
import com.duowan.HUYA.PresenterActivity;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SubscribeToPresenterAllListResp extends JceStruct implements Cloneable {
    public Subscriber from = null;
    public ArrayList<PresenterActivity> presenterActivities = null;
    //订阅主播的直播信息
    public ArrayList<LiveInfo> liveInfos = null;

    /**
     * Leaves all three fields null, since each setter gets the field's own initial value.
     */
    public SubscribeToPresenterAllListResp() {
        setFrom(from);
        setPresenterActivities(presenterActivities);
        setLiveInfos(liveInfos);
    }

    public SubscribeToPresenterAllListResp(Subscriber _from, ArrayList<PresenterActivity> _presenterActivities, ArrayList<LiveInfo> _liveInfos) {
        setFrom(_from);
        setPresenterActivities(_presenterActivities);
        setLiveInfos(_liveInfos);
    }

    public String className() {
        return "MLIVE.SubscribeToPresenterAllListResp";
    }

    public String fullClassName() {
        return "com.duowan.MLIVE.SubscribeToPresenterAllListResp";
    }

    /**
     * Returns the same list reference as getPresenterActivities.
     */
    public ArrayList<PresenterActivity> getPresenterList() {
        return presenterActivities;
    }

    public void setFrom(Subscriber _from) {
        this.from = _from;
    }

    public Subscriber getFrom() {
        return this.from;
    }

    public void setPresenterActivities(ArrayList<PresenterActivity> _presenterActivities) {
        this.presenterActivities = _presenterActivities;
    }

    public ArrayList<PresenterActivity> getPresenterActivities() {
        return this.presenterActivities;
    }

    public void setLiveInfos(ArrayList<LiveInfo> _liveInfos) {
        this.liveInfos = _liveInfos;
    }

    public ArrayList<LiveInfo> getLiveInfos() {
        return this.liveInfos;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SubscribeToPresenterAllListResp output = (SubscribeToPresenterAllListResp) o;
        // Compares the three parts one by one through JceUtil.equals, and stops at the first part
        // that differs.
        return (JceUtil.equals(from, output.from)) && (JceUtil.equals(presenterActivities, output.presenterActivities)) && (JceUtil.equals(liveInfos, output.liveInfos));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    /**
     * A null part is left out of the output rather than written empty, so a reader sees it as a
     * missing tag. The tag numbers 0, 1 and 2 must stay in step with readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != from) {
            _os.write((JceStruct) from, 0);
        }
        if (null != presenterActivities) {
            _os.write(presenterActivities, 1);
        }
        if (null != liveInfos) {
            _os.write(liveInfos, 2);
        }
    }

    /**
     * These templates are shared by every instance and every readFrom call. They serve only to
     * show the stream what to build for each tag.
     */
    static Subscriber cache_from = null;

    static ArrayList<PresenterActivity> cache_presenterActivities = null;

    static ArrayList<LiveInfo> cache_liveInfos = null;

    public void readFrom(JceInputStream _is) {
        if (null == cache_from) {
            cache_from = new Subscriber();
        }
        setFrom((Subscriber) _is.read((JceStruct) cache_from, 0, false));

        // The template list gets one PresenterActivity because generic element types are erased at
        // run time. That sample element is the stream's only way to learn what to decode each list
        // entry as.
        if (null == cache_presenterActivities) {
            cache_presenterActivities = new ArrayList<PresenterActivity>();

            PresenterActivity activity = new PresenterActivity();
            cache_presenterActivities.add(activity);

        }
        // The tag is read as optional, so a stream without tag 1 does not fail the read.
        setPresenterActivities((ArrayList<PresenterActivity>) _is.read(cache_presenterActivities, 1, false));

        // The same one-sample-element template is used here, this time holding a LiveInfo for tag
        // 2.
        if (null == cache_liveInfos) {
            cache_liveInfos = new ArrayList<LiveInfo>();

            LiveInfo info = new LiveInfo();
            cache_liveInfos.add(info);

        }
        setLiveInfos((ArrayList<LiveInfo>) _is.read(cache_liveInfos, 2, false));
    }

    /**
     * The labels printed here differ from the field names, and they are the text that appears in
     * debug output.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) from, "tFrom");
        _ds.display(presenterActivities, "vKeys");
        _ds.display(liveInfos, "vMLiveInfos");
    }

}
