/*
 * Wraps a list of IpDeliverItem entries at JCE tag 0. The list is written only when set and read
 * back with a one-element template list. Each element is encoded and decoded through
 * IpDeliverItem's own writeTo and readFrom.
 */
package com.dallevex.hysignal.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class IpDeliverRsp extends JceStruct implements Cloneable {

    	public String className()
	{
		return "HUYA.IpDeliverRsp";
	}
	
	public  String fullClassName()
	{
		return "com.duowan.HUYA.IpDeliverRsp";
	}
	

    /**
     * 加速ip
     */
    public ArrayList<IpDeliverItem> vItem = null;

    /**
     * vItem stays null, so a default instance writes nothing to the stream.
     */
    public IpDeliverRsp() {
        setVItem( this.vItem );
    }

    public IpDeliverRsp(ArrayList<IpDeliverItem> vItem) {
        setVItem( vItem );
    }


    public ArrayList<IpDeliverItem> getVItem() {
        return this.vItem;
    }

    public void setVItem(ArrayList<IpDeliverItem> vItem) {
        this.vItem = vItem;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        IpDeliverRsp t = (IpDeliverRsp) o;
	    // The whole item list is compared through JceUtil.equals.
	    return (
		  	JceUtil.equals(this.vItem, t.vItem)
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
     * The copy is shallow and shares the same vItem list and items.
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
        if(null != vItem) 
        {
            _os.write(vItem, 0);
        }
    }
    /**
     * Static template built on the first readFrom and shared by every instance; its one
     * IpDeliverItem tells the list read what type each element has.
     */
    static ArrayList<IpDeliverItem> cache_vItem;

    public void readFrom(JceInputStream _is) {   
        if(null == cache_vItem)
        {
            cache_vItem = new ArrayList<IpDeliverItem>();
            IpDeliverItem element = new IpDeliverItem();
            cache_vItem.add(element);
        }
        // Tag 0 is read as optional and the result is cast back to a list of items.
        setVItem( (ArrayList<IpDeliverItem>) _is.read(cache_vItem, 0, false) );
    }

    public void display(StringBuilder _os, int _level) {   
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vItem, "vItem");
    }

	
   
}
