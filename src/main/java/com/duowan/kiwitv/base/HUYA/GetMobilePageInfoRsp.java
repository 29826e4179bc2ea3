/*
 * Holds a response of four lists and a cache key, and converts it to and from the Jce tagged
 * binary format. writeTo emits the fields under tags 0 to 4, with the string at tag 2 between the
 * lists, and readFrom reads them back in that order. Static one-element prototype lists tell the
 * input stream what element type each list holds. Null fields are omitted on write, and absent
 * tags decode back to null.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.HUYA.SSGameInfo;
import com.duowan.HUYA.SSArticleInfo;
import com.duowan.HUYA.LiveChannelInfo;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetMobilePageInfoRsp extends JceStruct
        implements Cloneable {
    /**
     * Prototype lists, one per list field, are each built on the first readFrom with a single
     * default element; being static, they are shared by all instances and built only once.
     */
    static ArrayList<SSGameInfo> cache_vGameList;
    static ArrayList<LiveChannelInfo> cache_vGameLiveList;
    static ArrayList<MPresenterInfo> cache_vPresenters;
    static ArrayList<SSArticleInfo> cache_vSSArticleInfo;
    public String sCacheKey = "";
    public ArrayList<LiveChannelInfo> vGameLiveList = null;
    public ArrayList<SSGameInfo> vGameList = null;
    public ArrayList<SSArticleInfo> vSSArticleInfo = null;
    public ArrayList<MPresenterInfo> vPresenters = null;

    public GetMobilePageInfoRsp() {
    }

    /**
     * Arguments follow wire-tag order: vPresenters 0, vGameLiveList 1, sCacheKey 2, vSSArticleInfo
     * 3, vGameList 4.
     */
    public GetMobilePageInfoRsp(ArrayList<MPresenterInfo> vPresenters, ArrayList<LiveChannelInfo> vGameLiveList, String sCacheKey, ArrayList<SSArticleInfo> vSSArticleInfo, ArrayList<SSGameInfo> vGameList) {
        this.vPresenters = vPresenters;
        this.vGameLiveList = vGameLiveList;
        this.sCacheKey = sCacheKey;
        this.vSSArticleInfo = vSSArticleInfo;
        this.vGameList = vGameList;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }
        GetMobilePageInfoRsp other = (GetMobilePageInfoRsp) obj;
        boolean result;
        // Lists are compared through JceUtil.equals along with the cache key; all five must match.
        if ((JceUtil.equals(this.vPresenters, other.vPresenters)) && (JceUtil.equals(this.vGameLiveList, other.vGameLiveList)) && (JceUtil.equals(this.sCacheKey, other.sCacheKey)) && (JceUtil.equals(this.vSSArticleInfo, other.vSSArticleInfo)) && (JceUtil.equals(this.vGameList, other.vGameList)))
            result = true;
        else
            result = false;
        return result;
    }

    public String className() {
        return "HUYA.GetMobilePageInfoRsp";
    }

    public Object clone() {
        try {
            // Shallow copy: the clone holds the same list objects, so adding to a list in one is
            // visible in the other.
            Object copy = super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return null;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.vPresenters, "vPresenters");
        displayer.display(this.vGameLiveList, "vGameLiveList");
        displayer.display(this.sCacheKey, "sCacheKey");
        displayer.display(this.vSSArticleInfo, "vSSArticleInfo");
        displayer.display(this.vGameList, "vGameList");
    }

    public String fullClassName() {
        return "com.duowan.kiwitv.base.HUYA.GetMobilePageInfoRsp";
    }

    public int hashCode() {
        try {
            // Every instance hashes to 0; the exception exists only to print a stack trace on each
            // call.
            Exception exception = new Exception("Need define key first!");
            throw exception;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void readFrom(JceInputStream is) {
        // The stream takes the element type from the prototype's first element, so the list is
        // seeded with exactly one default MPresenterInfo.
        if (cache_vPresenters == null) {
            cache_vPresenters = new ArrayList();
            MPresenterInfo presenterInfo = new MPresenterInfo();
            cache_vPresenters.add(presenterInfo);
        }
        // Raw cast of the decoded list; an absent tag 0 leaves vPresenters null.
        this.vPresenters = ((ArrayList) is.read(cache_vPresenters, 0, false));
        if (cache_vGameLiveList == null) {
            cache_vGameLiveList = new ArrayList();
            LiveChannelInfo liveChannelInfo = new LiveChannelInfo();
            cache_vGameLiveList.add(liveChannelInfo);
        }
        this.vGameLiveList = ((ArrayList) is.read(cache_vGameLiveList, 1, false));
        // Tag 2 sits between the two list pairs, matching writeTo; a missing tag gives null.
        this.sCacheKey = is.readString(2, false);
        if (cache_vSSArticleInfo == null) {
            cache_vSSArticleInfo = new ArrayList();
            SSArticleInfo articleInfo = new SSArticleInfo();
            cache_vSSArticleInfo.add(articleInfo);
        }
        // Same prototype pattern for tag 3, seeded with one default SSArticleInfo.
        this.vSSArticleInfo = ((ArrayList) is.read(cache_vSSArticleInfo, 3, false));
        if (cache_vGameList == null) {
            cache_vGameList = new ArrayList();
            SSGameInfo gameInfo = new SSGameInfo();
            cache_vGameList.add(gameInfo);
        }
        // The last list is read from tag 4, prototyped by one default SSGameInfo.
        this.vGameList = ((ArrayList) is.read(cache_vGameList, 4, false));
    }

    public void writeTo(JceOutputStream os) {
        // A null list or string omits its tag entirely, which readFrom on the receiving side turns
        // back into null.
        if (this.vPresenters != null)
            os.write(this.vPresenters, 0);
        if (this.vGameLiveList != null)
            os.write(this.vGameLiveList, 1);
        if (this.sCacheKey != null)
            os.write(this.sCacheKey, 2);
        if (this.vSSArticleInfo != null)
            os.write(this.vSSArticleInfo, 3);
        if (this.vGameList != null)
            os.write(this.vGameList, 4);
    }
}
