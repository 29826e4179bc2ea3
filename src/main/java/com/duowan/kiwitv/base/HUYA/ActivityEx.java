/*
 * Holds one activity record (a type code, a string key, a long id and an int dateline) and
 * converts it to and from the Jce tagged stream format. writeTo and readFrom use the same tags 0
 * to 3 in the same order, so a record that is written and then read back fills the same fields.
 * equals compares all four fields.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ActivityEx extends JceStruct implements
		Cloneable {

	public int iType = 0;

	public String sKey = "";

	public long lAid = 0L;

	public int iDateline = 0;

	public String className() {
		return "HUYA.ActivityEx";
	}

	public String fullClassName() {
		return "com.duowan.kiwitv.base.HUYA.ActivityEx";
	}

	public ActivityEx() {

	}

	public ActivityEx(int iType, String sKey, long lAid, int iDateline) {
		this.iType = iType;
		this.sKey = sKey;
		this.lAid = lAid;
		this.iDateline = iDateline;
	}

	public boolean equals(Object o) {
        boolean result = true;
        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else {
            ActivityEx t = (ActivityEx) o;
        	result = (JceUtil.equals(iType, t.iType))
        			&& (JceUtil.equals(sKey, t.sKey))
        			&& (JceUtil.equals(lAid, t.lAid))
        			&& (JceUtil.equals(iDateline, t.iDateline));
        }
        return result;
	}

	// No key fields are defined, so hashing only reports that and returns 0.
	public int hashCode() {
        try {
        	throw new Exception("Need define key first!");
        } catch (Exception ex) {
        	ex.printStackTrace();
        	return 0;
        }
	}

	public Object clone() {
		Object o = null;
		try {
			// Gives a shallow field copy; the sKey string is shared with the original.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(iType, 0);
		// A null key is left out of the stream, so tag 1 is absent when the record is read back.
		if (null != sKey) {
			_os.write(sKey, 1);
		}
		_os.write(lAid, 2);
		_os.write(iDateline, 3);
	}

	public void readFrom(JceInputStream _is) {
		// Each read passes the field's current value as the default and false for "required", so
		// an absent tag keeps the existing value. Tags must match writeTo.
		this.iType = _is.read(iType, 0, false);
		this.sKey = _is.readString(1, false);
		this.lAid = _is.read(lAid, 2, false);
		this.iDateline = _is.read(iDateline, 3, false);
	}

	public void display(StringBuilder _os, int _level) {
		// Appends each field with its name at the given nesting level.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iType, "iType");
		_ds.display(sKey, "sKey");
		_ds.display(lAid, "lAid");
		_ds.display(iDateline, "iDateline");
	}

}
