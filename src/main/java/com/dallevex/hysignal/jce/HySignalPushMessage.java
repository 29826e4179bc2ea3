/*
 * Holds one pushed message (a push type, a uri, a raw byte payload and a protocol type) and
 * converts it to and from the JCE tagged binary form. writeTo and readFrom both use tags 0 to 3 in
 * field order, so a change to one must be matched in the other to keep the two sides compatible.
 */
package com.dallevex.hysignal.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 消息推送
 */
public final class HySignalPushMessage extends JceStruct implements Cloneable {

    	/**
    	 * Returns the fully qualified Java class name; fullClassName returns the same string.
    	 */
    	public String className()
	{
		return "com.dallevex.hysignal.jce.HySignalPushMessage";
	}
	
	public  String fullClassName()
	{
		return "com.dallevex.hysignal.jce.HySignalPushMessage";
	}
	

    /**
     * 推送类型
     */
    public int ePushType = 0;

    /**
     * 消息uri
     */
    public long iUri = 0;

    /**
     * 推送数据
     */
    public byte[] sMsg = null;

    /**
     * 协议类型
     */
    public int iProtocolType = 0;

    /**
     * Passes each field its own initializer value through the setters, so a new instance starts as
     * type 0, uri 0, null payload and protocol 0.
     */
    public HySignalPushMessage() {
        setEPushType( this.ePushType );
        setIUri( this.iUri );
        setSMsg( this.sMsg );
        setIProtocolType( this.iProtocolType );
    }

    public HySignalPushMessage(int ePushType, long iUri, byte[] sMsg, int iProtocolType) {
        setEPushType( ePushType );
        setIUri( iUri );
        setSMsg( sMsg );
        setIProtocolType( iProtocolType );
    }


    public int getEPushType() {
        return this.ePushType;
    }

    public void setEPushType(int ePushType) {
        this.ePushType = ePushType;
    }

    public long getIUri() {
        return this.iUri;
    }

    public void setIUri(long iUri) {
        this.iUri = iUri;
    }

    public byte[] getSMsg() {
        return this.sMsg;
    }

    public void setSMsg(byte[] sMsg) {
        this.sMsg = sMsg;
    }

    public int getIProtocolType() {
        return this.iProtocolType;
    }

    public void setIProtocolType(int iProtocolType) {
        this.iProtocolType = iProtocolType;
    }


    /**
     * Compares field by field through JceUtil.equals; the exact class check means only another
     * HySignalPushMessage can match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        HySignalPushMessage t = (HySignalPushMessage) o;
	    return (
		  	JceUtil.equals(this.ePushType, t.ePushType)
		&& 		JceUtil.equals(this.iUri, t.iUri)
		&& 		JceUtil.equals(this.sMsg, t.sMsg)
		&& 		JceUtil.equals(this.iProtocolType, t.iProtocolType)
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
     * Object.clone copies field by field, so the copy shares the same sMsg array with this
     * instance.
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
        _os.write(ePushType, 0);
        _os.write(iUri, 1);
        
        // A null payload writes no tag 2 at all, while the three number fields are always written.
        if(null != sMsg) 
        {
            _os.write(sMsg, 2);
        }
            
        _os.write(iProtocolType, 3);
    }
    /**
     * Static and built on the first readFrom, then shared by every instance; it only tells the
     * read that tag 2 holds a byte array.
     */
    static byte[] cache_sMsg;

    public void readFrom(JceInputStream _is) {   
        // Each field is read by the same tag writeTo used, and the false flag marks the tag as
        // optional.
        setEPushType( _is.read(this.ePushType, 0, false) );
        setIUri( _is.read(this.iUri, 1, false) );
        if(null == cache_sMsg)
        {
            cache_sMsg = new byte[1];
            cache_sMsg[0] = (byte) 0;
        }
        setSMsg( _is.read(cache_sMsg, 2, false) );
        setIProtocolType( _is.read(this.iProtocolType, 3, false) );
    }

    /**
     * Appends each field with its name to the builder at the given indent level.
     */
    public void display(StringBuilder _os, int _level) {   
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ePushType, "ePushType");
        _ds.display(this.iUri, "iUri");
        _ds.display(this.sMsg, "sMsg");
        _ds.display(this.iProtocolType, "iProtocolType");
    }

	
   
}
