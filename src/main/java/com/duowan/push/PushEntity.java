/*
 * Encodes a PushType int, an alert string and an action string as a Jce struct at tags 0, 1 and 2.
 * PushType and alert are written without checks and read with the flag set to true, so the format
 * treats them as always present. action is guarded on write and read as optional. PushMsg nests
 * this struct at its tag 1.
 */
package com.duowan.push;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PushEntity extends JceStruct implements Cloneable {
    public int PushType = 0;
    public String alert = "";
    public String action = "";

    public String jceName() {
        return "push.PushEntity";
    }

    public String fullJceName() {
        return "com.duowan.push.PushEntity";
    }

    /**
     * Sends each initializer through its setter, giving PushType 0 and empty alert and action
     * strings.
     */
    public PushEntity() {
        setPushType(this.PushType);
        setAlert(this.alert);
        setAction(this.action);
    }

    public PushEntity(int P, String a, String act) {
        setPushType(P);
        setAlert(a);
        setAction(act);
    }

    public void setPushType(int P) {
        this.PushType = P;
    }

    public int getPushType() {
        return this.PushType;
    }

    public void setAlert(String a) {
        this.alert = a;
    }

    public String getAlert() {
        return this.alert;
    }

    public void setAction(String act) {
        this.action = act;
    }

    public String getAction() {
        return this.action;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        PushEntity t = (PushEntity) o;
        // All three fields take part in equality, including action.
        if (JceUtil.equals(this.PushType, t.PushType) && JceUtil.equals(this.alert, t.alert) && JceUtil.equals(this.action, t.action)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.PushType, 0);
        // alert is written without a null guard, unlike action, matching readFrom's treatment of
        // tag 1 as required.
        _os.write(this.alert, 1);
        if (this.action != null) {
            _os.write(this.action, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // PushType passes its current value in with the tag and, like alert, carries the true
        // flag; action on tag 2 does not.
        setPushType(_is.read(this.PushType, 0, true));
        setAlert(_is.readString(1, true));
        setAction(_is.readString(2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.PushType, "PushType");
        _ds.display(this.alert, "alert");
        _ds.display(this.action, "action");
    }
}
