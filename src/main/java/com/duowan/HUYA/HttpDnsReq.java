/*
 * Request carrying a UserId at JCE tag 0 and a list of HttpDnsQueryItem at tag 1. Both fields are
 * optional on the wire: writeTo skips a null field, and readFrom reads each tag as not required.
 * readFrom uses static template objects to tell the stream which types to build.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class HttpDnsReq extends JceStruct implements Cloneable {
   public UserId tId = null;

   public ArrayList<HttpDnsQueryItem> vItem = null;

   public HttpDnsReq() {
      setTId(this.tId);
      setVItem(this.vItem);
   }

   public HttpDnsReq(UserId tId, ArrayList<HttpDnsQueryItem> vItem) {
      setTId(tId);
      setVItem(vItem);
   }

   public UserId getTId() {
      return tId;
   }

   public void setTId(UserId tId) {
      this.tId = tId;
   }

   public ArrayList<HttpDnsQueryItem> getVItem() {
      return vItem;
   }

   public void setVItem(ArrayList<HttpDnsQueryItem> vItem) {
      this.vItem = vItem;
   }

   public boolean equals(Object o) {
      if (this == o)
         return true;
      if (o == null || getClass() != o.getClass())
         return false;
      HttpDnsReq t = (HttpDnsReq) o;
      return (JceUtil.equals(this.tId, t.tId))
            && (JceUtil.equals(this.vItem, t.vItem));
   }

   public int hashCode() {
      // Logs a stack trace on every call and returns 0 for every request.
      try {
         throw new Exception("Need define key first!");
      } catch (Exception ex) {
         ex.printStackTrace();
      }
      return 0;
   }

   public Object clone() {
      Object o = null;
      try {
         // Shallow copy: the clone shares the same UserId and the same list of items.
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         assert (false);
      }
      return o;
   }

   public void writeTo(JceOutputStream _os) {
      if (this.tId != null)
         _os.write(this.tId, 0);
      if (this.vItem != null)
         _os.write(this.vItem, 1);
   }

   /**
    * Static templates created on the first readFrom and reused by every later call and instance.
    */
   static UserId cache_tId;
   static ArrayList<HttpDnsQueryItem> cache_vItem;

   public void readFrom(JceInputStream _is) {
      if (cache_tId == null) {
         cache_tId = new UserId();
      }
      setTId((UserId) _is.read(cache_tId, 0, false));

      if (cache_vItem == null) {
         cache_vItem = new ArrayList<HttpDnsQueryItem>();

         // One default item makes the template list non-empty, which gives the reader the element
         // type to decode.
         HttpDnsQueryItem templateItem = new HttpDnsQueryItem();
         cache_vItem.add(templateItem);
      }
      // Tag 1 matches the tag writeTo uses for vItem, so both must change together.
      setVItem((ArrayList<HttpDnsQueryItem>) _is.read(cache_vItem, 1, false));
   }

   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.tId, "tId");

      _ds.display(this.vItem, "vItem");
   }

   public String className() {
      return "HUYA.HttpDnsReq";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.HttpDnsReq";
   }
}
