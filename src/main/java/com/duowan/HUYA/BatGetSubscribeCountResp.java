/*
 * Wraps a list of SubscribeCount entries as a JCE response struct with a single field at tag 0.
 * writeTo emits the list only when it is non-null, and readFrom decodes it back from tag 0.
 * Decoding uses a static one-element template list that is shared by all instances. display prints
 * the list under the label vTos.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BatGetSubscribeCountResp extends JceStruct implements Cloneable {

    public ArrayList<SubscribeCount> subscribeCounts = null;

    /**
     * The list stays null, so a default response serializes to no fields.
     */
    public BatGetSubscribeCountResp() {
        this.setSubscribeCounts(this.subscribeCounts);


    }

    public BatGetSubscribeCountResp(ArrayList<SubscribeCount> subscribeCounts) {
        this.setSubscribeCounts(subscribeCounts);


    }

    public ArrayList<SubscribeCount> getSubscribeCounts() {
        return this.subscribeCounts;


    }

    public void setSubscribeCounts(ArrayList<SubscribeCount> subscribeCounts) {
        this.subscribeCounts = subscribeCounts;


    }


    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        BatGetSubscribeCountResp t = (BatGetSubscribeCountResp) o;
        // Equality rests solely on the list of counts.
        return (JceUtil.equals(this.subscribeCounts, t.subscribeCounts));

    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return 0;


    }

    public java.lang.Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone and the original share one list object.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;


    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.subscribeCounts) {
            _os.write(this.subscribeCounts, 0);
        }

    }

    /**
     * Static template for tag 0, created on the first readFrom and reused by every later call in
     * any instance.
     */
    static ArrayList<SubscribeCount> __cache_vTos = null;


    public void readFrom(JceInputStream _is) {
        if (null == BatGetSubscribeCountResp.__cache_vTos) {
            BatGetSubscribeCountResp.__cache_vTos = new ArrayList<SubscribeCount>();
            // The single element supplies the type the stream decodes each list item as.
            SubscribeCount count = new SubscribeCount();
            BatGetSubscribeCountResp.__cache_vTos.add(count);
        }
        // Tag 0 is read as optional, and the result is cast back to the list type.
        this.setSubscribeCounts((ArrayList<SubscribeCount>) _is.read(BatGetSubscribeCountResp.__cache_vTos, 0, false));


    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(this.subscribeCounts, "vTos");


    }

    public String jceShortName() {
        return "HUYA.BatGetSubscribeCountResp";


    }

    public String jceFullName() {
        return "com.duowan.HUYA.BatGetSubscribeCountResp";


    }

}
