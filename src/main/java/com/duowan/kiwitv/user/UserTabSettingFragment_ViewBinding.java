/*
 * Connects UserTabSettingFragment's annotated view fields to views in the inflated layout and
 * later clears them. The constructor finds each view by resource id and casts it to the field's
 * type. unbind nulls the same fields and the stored target, so each binding can be unbound once.
 */
package com.duowan.kiwitv.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.view.LiveConfigButton;

public class UserTabSettingFragment_ViewBinding implements Unbinder {
  private UserTabSettingFragment target;

  @UiThread
  public UserTabSettingFragment_ViewBinding(UserTabSettingFragment target, View source) {
    this.target = target;

    target.mBarrageOpenBtn = Utils.findRequiredViewAsType(source, R.id.setting_barrage_open_btn, "field 'mBarrageOpenBtn'", LiveConfigButton.class);
    target.mBarrageCloseBtn = Utils.findRequiredViewAsType(source, R.id.setting_barrage_close_btn, "field 'mBarrageCloseBtn'", LiveConfigButton.class);
    target.mDefinitionLayout = Utils.findRequiredViewAsType(source, R.id.setting_definition_ll, "field 'mDefinitionLayout'", LinearLayout.class);
    target.mLine0Btn = Utils.findRequiredViewAsType(source, R.id.setting_line0_btn, "field 'mLine0Btn'", LiveConfigButton.class);
    target.mLine1Btn = Utils.findRequiredViewAsType(source, R.id.setting_line1_btn, "field 'mLine1Btn'", LiveConfigButton.class);
    target.mLine3Btn = Utils.findRequiredViewAsType(source, R.id.setting_line3_btn, "field 'mLine3Btn'", LiveConfigButton.class);
    target.mPlayerLayout =  Utils.findRequiredViewAsType(source, R.id.player_ll, "field 'mPlayerLayout'", LinearLayout.class);
    target.mDecodeHardwareBtn = Utils.findRequiredViewAsType(source, R.id.setting_decode_hardware_btn, "field 'mDecodeHardwareBtn'", LiveConfigButton.class);
    target.mDecodeSoftwareBtn = Utils.findRequiredViewAsType(source, R.id.setting_decode_software_btn, "field 'mDecodeSoftwareBtn'", LiveConfigButton.class);
    target.mClearCacheLl = Utils.findRequiredViewAsType(source, R.id.setting_clear_cache_ll, "field 'mClearCacheLl'", LinearLayout.class);
    target.mCacheSizeTv = Utils.findRequiredViewAsType(source, R.id.setting_cache_size_tv, "field 'mCacheSizeTv'", TextView.class);
    target.mTestModelLl = Utils.findRequiredViewAsType(source, R.id.setting_test_model_ll, "field 'mTestModelLl'", LinearLayout.class);
    target.mTestModelBtn = Utils.findRequiredViewAsType(source, R.id.setting_test_model_btn, "field 'mTestModelBtn'", LiveConfigButton.class);
    target.mDecodeLayout = Utils.findRequiredViewAsType(source,R.id.decode_layout,"field 'mDecodeLayout'",LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTabSettingFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fourteen fields the constructor set, including mCacheSizeTv, which
    // onDestroyView also clears.
    target.mBarrageOpenBtn = null;
    target.mBarrageCloseBtn = null;
    target.mDefinitionLayout = null;
    target.mLine0Btn = null;
    target.mLine1Btn = null;
    target.mLine3Btn = null;
    target.mPlayerLayout = null;
    target.mDecodeHardwareBtn = null;
    target.mDecodeSoftwareBtn = null;
    target.mClearCacheLl = null;
    target.mCacheSizeTv = null;
    target.mTestModelLl = null;
    target.mTestModelBtn = null;
    target.mDecodeLayout = null;
  }
}
