/*
 * Describes one group of acceleration nodes, a node type plus a list of IP strings, in JCE tagged
 * form with the type at tag 0 and the list at tag 1. IpDeliverRsp carries a list of these items,
 * and each item is written and read back through writeTo and readFrom here.
 */
package com.dallevex.hysignal.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class IpDeliverItem extends JceStruct implements Cloneable {

    	public String className()
	{
		return "HUYA.IpDeliverItem";
	}
	
	public  String fullClassName()
	{
		return "com.duowan.HUYA.IpDeliverItem";
	}
	

    /**
     * 加速节点类型
     */
    public int eProxyType = 0;

    /**
     * 加速节点ip
     */
    public ArrayList<String> vIp = null;

    /**
     * Keeps the initializer values, so a default item has type 0 and a null list.
     */
    public IpDeliverItem() {
        setEProxyType( this.eProxyType );
        setVIp( this.vIp );
    }

    public IpDeliverItem(int eProxyType, ArrayList<String> vIp) {
        setEProxyType( eProxyType );
        setVIp( vIp );
    }


    public int getEProxyType() {
        return this.eProxyType;
    }

    public void setEProxyType(int eProxyType) {
        this.eProxyType = eProxyType;
    }

    public ArrayList<String> getVIp() {
        return this.vIp;
    }

    public void setVIp(ArrayList<String> vIp) {
        this.vIp = vIp;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        IpDeliverItem t = (IpDeliverItem) o;
	    return (
		  	JceUtil.equals(this.eProxyType, t.eProxyType)
		&& 		JceUtil.equals(this.vIp, t.vIp)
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
     * The copy is shallow, so it shares the same vIp list object with this item.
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
        _os.write(eProxyType, 0);
        
        // A null list leaves tag 1 out of the stream; the type at tag 0 is always written.
        if(null != vIp) 
        {
            _os.write(vIp, 1);
        }
    }
    static int cache_eProxyType;
    static ArrayList<String> cache_vIp;

    public void readFrom(JceInputStream _is) {   
        setEProxyType( _is.read(this.eProxyType, 0, false) );
        // The template list is static and built once; its single empty-string entry gives the list
        // read a sample of the element type to decode.
        if(null == cache_vIp)
        {
            cache_vIp = new ArrayList<String>();
            String element = "";
            cache_vIp.add(element);
        }
        setVIp( (ArrayList<String>) _is.read(cache_vIp, 1, false) );
    }

    /**
     * Appends the type and the IP list with their names at the given indent level.
     */
    public void display(StringBuilder _os, int _level) {   
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.eProxyType, "eProxyType");
        _ds.display(this.vIp, "vIp");
    }

	
   
}
