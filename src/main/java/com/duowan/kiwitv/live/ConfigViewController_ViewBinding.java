/*
 * Binds the view fields of a ConfigViewController to views found by id in a source object, and
 * clears them again. The constructor looks up all seventeen fields through the Butter Knife Finder
 * as soon as the binding is built, so the layout must already hold every id. unbind then nulls the
 * same fields and drops the target, and it may run only once per binding.
 */
package com.duowan.kiwitv.live;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.base.widget.TvImageView;
import com.duowan.kiwitv.view.LiveConfigButton;

public class ConfigViewController_ViewBinding<T extends ConfigViewController> implements Unbinder {
    /**
     * Held until unbind; a null value here marks the bindings as cleared, which unbind checks
     * before doing anything.
     */
    protected T target;

    /**
     * Lookups run in field order, so the first missing id aborts construction and leaves the later
     * fields on the target unset.
     */
    public ConfigViewController_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted field name goes into that error.
        target.mAvatarSdv = finder.findRequiredViewAsType(source, R.id.presenter_avatar_sdv, "field 'mAvatarSdv'", TvImageView.class);
        target.mLiveDescTv = finder.findRequiredViewAsType(source, R.id.live_desc_tv, "field 'mLiveDescTv'", TextView.class);
        target.mNicknameTv = finder.findRequiredViewAsType(source, R.id.presenter_nickname_tv, "field 'mNicknameTv'", TextView.class);
        target.mGameNameTv = finder.findRequiredViewAsType(source, R.id.game_name_tv, "field 'mGameNameTv'", TextView.class);
        target.mAudienceCountTv = finder.findRequiredViewAsType(source, R.id.audience_count_tv, "field 'mAudienceCountTv'", TextView.class);
        target.mSubscribeLl = finder.findRequiredViewAsType(source, R.id.subscribe_presenter_ll, "field 'mSubscribeLl'", LinearLayout.class);
        // Each config button id must resolve to a LiveConfigButton in the layout, or the lookup
        // fails here.
        target.mDanmakuOpenTv = finder.findRequiredViewAsType(source, R.id.config_danmaku_open_tv, "field 'mDanmakuOpenTv'", LiveConfigButton.class);
        target.mDanmakuCloseTv = finder.findRequiredViewAsType(source, R.id.config_danmaku_close_tv, "field 'mDanmakuCloseTv'", LiveConfigButton.class);
        target.mDefinition0Tv = finder.findRequiredViewAsType(source, R.id.config_definition_0_tv, "field 'mDefinition0Tv'", LiveConfigButton.class);
        target.mDefinition1Tv = finder.findRequiredViewAsType(source, R.id.config_definition_1_tv, "field 'mDefinition1Tv'", LiveConfigButton.class);
        target.mDefinition2Tv = finder.findRequiredViewAsType(source, R.id.config_definition_2_tv, "field 'mDefinition2Tv'", LiveConfigButton.class);
        target.mDefinition3Tv = finder.findRequiredViewAsType(source, R.id.config_definition_3_tv, "field 'mDefinition3Tv'", LiveConfigButton.class);
        target.mLine0Tv = finder.findRequiredViewAsType(source, R.id.config_line_0_tv, "field 'mLine0Tv'", LiveConfigButton.class);
        target.mLine1Tv = finder.findRequiredViewAsType(source, R.id.config_line_1_tv, "field 'mLine1Tv'", LiveConfigButton.class);
        target.mHardwareTv = finder.findRequiredViewAsType(source, R.id.config_decode_hardware_tv, "field 'mHardwareTv'", LiveConfigButton.class);
        target.mSoftwareTv = finder.findRequiredViewAsType(source, R.id.config_decode_software_tv, "field 'mSoftwareTv'", LiveConfigButton.class);
        target.mFeedbackLl = finder.findRequiredViewAsType(source, R.id.feedback_ll, "field 'mFeedbackLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws rather than passing silently, because the target reference is
        // nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this, controller code that touches any of these fields sees null, so it must not
        // use them once unbound.
        target.mAvatarSdv = null;
        target.mLiveDescTv = null;
        target.mNicknameTv = null;
        target.mGameNameTv = null;
        target.mAudienceCountTv = null;
        target.mSubscribeLl = null;
        target.mDanmakuOpenTv = null;
        target.mDanmakuCloseTv = null;
        target.mDefinition0Tv = null;
        target.mDefinition1Tv = null;
        target.mDefinition2Tv = null;
        target.mDefinition3Tv = null;
        target.mLine0Tv = null;
        target.mLine1Tv = null;
        target.mHardwareTv = null;
        target.mSoftwareTv = null;
        target.mFeedbackLl = null;

        // Cleared last, after every field, so a repeated call reaches the check above.
        this.target = null;
    }
}
