// A stand-in for the YY media SDK's invoke types: channel metadata (a play-status notice packed little-endian) and render notices.
package com.duowan.mobile.mediaproxy;

import com.yyproto.base.Marshallable;

public class MediaInvoke {
    public static class ChannelMetaData {
        public static byte[] buildNotifyPlayStatus(long userGroupId, long streamId, int status) {
            Marshallable m = new Marshallable();
            m.pushInt64(userGroupId);
            m.pushInt64(streamId);
            m.pushInt(status);
            return m.marshall();
        }
    }

    public static class VideoRenderNotify {
    }
}
