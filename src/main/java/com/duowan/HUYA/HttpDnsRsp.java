/*
 * Response holding a map from domain strings to DnsQueryResItem results, encoded at JCE tag 0. A
 * null map is omitted on write, and readFrom decodes through a shared template map built on first
 * use.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class HttpDnsRsp extends JceStruct implements Cloneable {
   public Map<String, DnsQueryResItem> mDomain2Ip = null;

   public HttpDnsRsp() {
      setMDomain2Ip(this.mDomain2Ip);
   }

   public HttpDnsRsp(Map<String, DnsQueryResItem> mDomain2Ip) {
      setMDomain2Ip(mDomain2Ip);
   }

   public Map<String, DnsQueryResItem> getMDomain2Ip() {
      return mDomain2Ip;
   }

   public void setMDomain2Ip(Map<String, DnsQueryResItem> mDomain2Ip) {
      this.mDomain2Ip = mDomain2Ip;
   }

   public boolean equals(Object o) {
      if (this == o)
         return true;
      if (o == null || getClass() != o.getClass())
         return false;
      HttpDnsRsp t = (HttpDnsRsp) o;
      // Two responses are equal when their maps compare equal through JceUtil.
      return (JceUtil.equals(this.mDomain2Ip, t.mDomain2Ip));
   }

   public int hashCode() {
      try {
         throw new Exception("Need define key first!");
      } catch (Exception ex) {
         ex.printStackTrace();
      }
      // Returns 0 for every response after printing a stack trace.
      return 0;
   }

   public Object clone() {
      Object o = null;
      try {
         // The clone shares the same map object as the original.
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         assert (false);
      }
      return o;
   }

   public void writeTo(JceOutputStream _os) {
      if (this.mDomain2Ip != null)
         _os.write(this.mDomain2Ip, 0);
   }

   /**
    * Static, so one template serves every instance and is only built while it is still null.
    */
   static Map<String, DnsQueryResItem> cache_mDomain2Ip;

   public void readFrom(JceInputStream _is) {
      if (cache_mDomain2Ip == null) {
         cache_mDomain2Ip = new HashMap<String, DnsQueryResItem>();

         // One placeholder entry gives the reader the key type String and the value type
         // DnsQueryResItem.
         String templateKey = "";
         DnsQueryResItem templateValue = new DnsQueryResItem();
         cache_mDomain2Ip.put(templateKey, templateValue);
      }
      // Tag 0 is read as optional, so a response without the map still decodes.
      setMDomain2Ip((Map<String, DnsQueryResItem>) _is.read(cache_mDomain2Ip,
            0, false));
   }

   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.mDomain2Ip, "mDomain2Ip");
   }

   public String className() {
      return "HUYA.HttpDnsRsp";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.HttpDnsRsp";
   }
}
