package com.duowan.multiline.api;

/**
 * Hooks of the line-selection flow: whether to switch or refetch lines, decoder choice, and the
 * outcome of a switch.
 */
public interface IMultiLineCallback {
    boolean useHorizontalDecorder();

    boolean canUseOffScreenDecoder();

    boolean needUpdateMultiLineInfo();

    boolean canSwitchLine();

    void onSwitchLineFinish(int lineIndex, int bitrate, boolean isP2p, boolean isAutoSwitch, int hashPolicy);

    void onRetrySwitchLine(boolean refetch);

    void onSwitchFlvOrP2p(boolean isFlv, int lineId);

    void onSupportFlac();
}
