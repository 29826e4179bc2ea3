/*
 * Request body holding a user uid, a device guid and a version string, written as JCE tags 0, 1
 * and 2. The uid is always written, the two strings only when they are not null. readFrom reads
 * the same tags back in the same order.
 */
package com.dallevex.hysignal.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class IpDeliverReq extends JceStruct implements Cloneable {

    	public String className()
	{
		return "HUYA.IpDeliverReq";
	}
	
	public  String fullClassName()
	{
		return "com.duowan.HUYA.IpDeliverReq";
	}
	

    /**
     * 用户uid
     */
    public long lUid = 0;

    /**
     * 当前设备
     */
    public String sGuid = "";

    /**
     * 版本
     */
    public String sUA = "";

    /**
     * Starts as uid 0 with both strings empty rather than null, so writeTo emits all three tags
     * for a default instance.
     */
    public IpDeliverReq() {
        setLUid( this.lUid );
        setSGuid( this.sGuid );
        setSUA( this.sUA );
    }

    public IpDeliverReq(long lUid, String sGuid, String sUA) {
        setLUid( lUid );
        setSGuid( sGuid );
        setSUA( sUA );
    }


    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSGuid() {
        return this.sGuid;
    }

    public void setSGuid(String sGuid) {
        this.sGuid = sGuid;
    }

    public String getSUA() {
        return this.sUA;
    }

    public void setSUA(String sUA) {
        this.sUA = sUA;
    }


    /**
     * Compares uid, guid and version through JceUtil.equals; all three must match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        IpDeliverReq t = (IpDeliverReq) o;
	    return (
		  	JceUtil.equals(this.lUid, t.lUid)
		&& 		JceUtil.equals(this.sGuid, t.sGuid)
		&& 		JceUtil.equals(this.sUA, t.sUA)
	    );
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
            
        return 0;
    }

    /**
     * Every field is a long or a String, so the shallow copy from Object.clone shares no mutable
     * state with this instance.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {     
        _os.write(lUid, 0);
        
        // Null strings skip their tag entirely, while empty strings are still written.
        if(null != sGuid) 
        {
            _os.write(sGuid, 1);
        }
            
        if(null != sUA) 
        {
            _os.write(sUA, 2);
        }
            
    }

    public void readFrom(JceInputStream _is) {   
        setLUid( _is.read(this.lUid, 0, false) );
            
        // Strings are read with readString by tag and optional flag, so no template value is
        // passed, unlike the uid read above.
        setSGuid( _is.readString(1, false) );
            
        setSUA( _is.readString(2, false) );
            
    }

    /**
     * Appends uid, guid and version with their names at the given indent level.
     */
    public void display(StringBuilder _os, int _level) {   
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.sGuid, "sGuid");
        _ds.display(this.sUA, "sUA");
    }

	
   
}
