/*
 * Notification with an integer type and a message string at JCE tags 0 and 1. Unlike the sibling
 * structs, its constructors and readFrom assign fields directly without setters. Its accessor
 * names keep the lowercase prefix letter, as in geteNotifyType.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class HuYaUdbNotify extends JceStruct implements Cloneable {
   public int eNotifyType = 0;

   public String sMsg = "";

   /**
    * Leaves eNotifyType at 0 and sMsg at its initial empty value.
    */
   public HuYaUdbNotify() {
   }

   public HuYaUdbNotify(int eNotifyType, String sMsg) {
      this.eNotifyType = eNotifyType;
      this.sMsg = sMsg;
   }

   public int geteNotifyType() {
      return eNotifyType;
   }

   public void seteNotifyType(int eNotifyType) {
      this.eNotifyType = eNotifyType;
   }

   public String getsMsg() {
      return sMsg;
   }

   public void setsMsg(String sMsg) {
      this.sMsg = sMsg;
   }

   public boolean equals(Object o) {
      if (this == o)
         return true;
      if (o == null || getClass() != o.getClass())
         return false;
      HuYaUdbNotify t = (HuYaUdbNotify) o;
      return (JceUtil.equals(this.eNotifyType, t.eNotifyType))
            && (JceUtil.equals(this.sMsg, t.sMsg));
   }

   public int hashCode() {
      try {
         throw new Exception("Need define key first!");
      } catch (Exception ex) {
         ex.printStackTrace();
      }
      // Every notification hashes to 0 after a stack trace is printed.
      return 0;
   }

   public Object clone() {
      Object o = null;
      try {
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         assert (false);
      }
      return o;
   }

   public void writeTo(JceOutputStream _os) {
      // The int is always written at tag 0, while tag 1 is skipped when sMsg is null.
      _os.write(this.eNotifyType, 0);
      if (this.sMsg != null)
         _os.write(this.sMsg, 1);
   }

   public void readFrom(JceInputStream _is) {
      // The current eNotifyType is the fallback if tag 0 is missing from the stream.
      this.eNotifyType = _is.read(this.eNotifyType, 0, false);

      // sMsg is read with no fallback argument, so its prior value is replaced by whatever
      // readString returns.
      this.sMsg = _is.readString(1, false);
   }

   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.eNotifyType, "eNotifyType");

      _ds.display(this.sMsg, "sMsg");
   }

   public String className() {
      return "HUYA.HuYaUdbNotify";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.HuYaUdbNotify";
   }
}
