/*
 * Query entry naming one domain and an integer domain type, encoded as JCE tags 0 and 1.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class HttpDnsQueryItem extends JceStruct implements Cloneable {
   /**
    * 查询的域名
    */
   public String sDomain = "";

   public int iDomainType = 0;

   public HttpDnsQueryItem() {
      setSDomain(this.sDomain);
      setIDomainType(this.iDomainType);
   }

   public HttpDnsQueryItem(String sDomain, int iDomainType) {
      setSDomain(sDomain);
      setIDomainType(iDomainType);
   }

   public String getSDomain() {
      return sDomain;
   }

   public void setSDomain(String sDomain) {
      this.sDomain = sDomain;
   }

   public int getIDomainType() {
      return iDomainType;
   }

   public void setIDomainType(int iDomainType) {
      this.iDomainType = iDomainType;
   }

   public boolean equals(Object o) {
      if (this == o)
         return true;
      if (o == null || getClass() != o.getClass())
         return false;
      HttpDnsQueryItem t = (HttpDnsQueryItem) o;
      return (JceUtil.equals(this.sDomain, t.sDomain))
            && (JceUtil.equals(this.iDomainType, t.iDomainType));
   }

   public int hashCode() {
      // Prints a stack trace on each call and then returns 0 for every instance, so equal objects
      // still share a hash code.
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
         // Fields are copied shallowly, so both copies hold the same immutable domain String.
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         assert (false);
      }
      return o;
   }

   public void writeTo(JceOutputStream _os) {
      // A null domain skips tag 0, so no string is written for it.
      if (this.sDomain != null)
         _os.write(this.sDomain, 0);
      _os.write(this.iDomainType, 1);
   }

   public void readFrom(JceInputStream _is) {
      // Unlike iDomainType, the string read passes no current value, so its result replaces
      // sDomain outright.
      setSDomain(_is.readString(0, false));

      // Passing the current value means a missing tag 1 leaves iDomainType as it was, which is 0
      // on a new item.
      setIDomainType(_is.read(this.iDomainType, 1, false));
   }

   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.sDomain, "sDomain");

      _ds.display(this.iDomainType, "iDomainType");
   }

   public String className() {
      return "HUYA.HttpDnsQueryItem";
   }

   public String fullClassName() {
      return "com.duowan.HUYA.HttpDnsQueryItem";
   }
}
