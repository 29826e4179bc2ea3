/*
 * Holds a live stream info notice (a presenter uid, a live ID and a map from integer keys to
 * ClassifiedStreamInfoPack) and converts it to and from the Jce tagged format. writeTo and
 * readFrom share tags 0, 1 and 2, and display prints the same three fields.
 */
package com.duowan.kiwitv.base.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播中推流信息通知
 */
@SuppressWarnings({"unused", "ConstantConditions"}) public final class LivingStreamInfoNotice extends JceStruct
    implements Cloneable {

  public long lPresenterUid = 0L;

  /**
   * 直播ID
   */
  public long lLiveId = 0L;

  /**
   * 推流信息
   */
  public Map<Integer, ClassifiedStreamInfoPack> mStreamInfo = null;

  @Override public String className() {
    return "HUYA.LivingStreamInfoNotice";
  }

  @Override public String fullClassName() {
    return "com.duowan.kiwitv.base.HUYA.LivingStreamInfoNotice";
  }

  public LivingStreamInfoNotice() {
  }

  public LivingStreamInfoNotice(long lPresenterUid, long lLiveId,
      Map<Integer, ClassifiedStreamInfoPack> mStreamInfo) {
    this.lPresenterUid = lPresenterUid;
    this.lLiveId = lLiveId;
    this.mStreamInfo = mStreamInfo;
  }

  // Two notices are equal only when they are the same class and all three fields match.
  @Override public final boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    final com.duowan.kiwitv.base.HUYA.LivingStreamInfoNotice t =
        (com.duowan.kiwitv.base.HUYA.LivingStreamInfoNotice) o;
    return (JceUtil.equals(lPresenterUid, t.lPresenterUid)
        && JceUtil.equals(lLiveId, t.lLiveId)
        && JceUtil.equals(mStreamInfo, t.mStreamInfo));
  }

  @Override public int hashCode() {
    try {
      throw new Exception("Need define key first!");
    } catch (final Exception ex) {
      ex.printStackTrace();
    }
    return 0;
  }

  @Override public Object clone() {
    Object o = null;
    try {
      o = super.clone();
    } catch (final CloneNotSupportedException e) {
      assert (false);
    }
    return o;
  }

  // Tag numbers must match readFrom; a null map is simply not written, so tag 2 is absent from the
  // output.
  @Override public final void writeTo(final JceOutputStream _os) {
    _os.write(lPresenterUid, 0);
    _os.write(lLiveId, 1);
    if (null != mStreamInfo) {
      _os.write(mStreamInfo, 2);
    }
  }

  // 解析 map 时用作类型模板
  static Map<Integer, ClassifiedStreamInfoPack> cache_mStreamInfo;

  @Override public final void readFrom(final JceInputStream _is) {
    // Each read passes the current field value as the default and false to mark the tag optional.
    lPresenterUid = _is.read(lPresenterUid, 0, false);
    lLiveId = _is.read(lLiveId, 1, false);
    // The template is built once and shared by every instance; its single entry 0 to an empty
    // ClassifiedStreamInfoPack only tells the reader the key and value types.
    if (null == cache_mStreamInfo) {
      cache_mStreamInfo = new HashMap<>();
      final Integer __value_1 = 0;
      final ClassifiedStreamInfoPack __value_2 = new ClassifiedStreamInfoPack();
      cache_mStreamInfo.put(__value_1, __value_2);
    }
    // The cast is unchecked; the map actually read replaces the field.
    mStreamInfo = (Map<Integer, ClassifiedStreamInfoPack>) _is.read(cache_mStreamInfo, 2, false);
  }

  @Override public void display(final StringBuilder _os, final int _level) {
    final JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.lPresenterUid, "lPresenterUid");
    _ds.display(this.lLiveId, "lLiveId");
    _ds.display(this.mStreamInfo, "mStreamInfo");
  }
}
