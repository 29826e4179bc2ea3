// A stand-in for the YY protocol SDK's channel session events (a channel server is not rebuilt): the fields their handlers read.
package com.yyproto.outlet;

import com.yyproto.base.ProtoEvent;

import java.util.HashMap;
import java.util.Map;

public class SessEvent {
    public static class ETSessJoinRes extends ProtoEvent {
        public boolean mSuccess;
        public int mRootSid;
        public int mSubSid;
        public int mAsid;
        public int mErrId;

        @Override
        public int eventType() {
            return 10001;
        }
    }

    public static class ETSessTuoRen extends ProtoEvent {
        public int pid;

        @Override
        public int eventType() {
            return 10014;
        }
    }

    public static class ChInfoKeyVal {
        public final Map<Integer, byte[]> strVal = new HashMap<Integer, byte[]>();

        public byte[] getStrVal(int key) {
            byte[] v = strVal.get(key);
            return v == null ? new byte[0] : v;
        }
    }

    public static class ETGetSubChInfoKeyVal extends ProtoEvent {
        public ChInfoKeyVal[] chInfos = new ChInfoKeyVal[0];

        @Override
        public int eventType() {
            return 10015;
        }
    }

    public static class ETSessKickoff extends ProtoEvent {
        public int uid;
        public int sid;
        public int admin;
        public int toCh;
        public int secs;
        public int kickType;

        @Override
        public int eventType() {
            return 10016;
        }
    }

    public static class ETSessMultiKick extends ProtoEvent {
        public byte[] mKickContext = new byte[0];

        @Override
        public int eventType() {
            return 10017;
        }
    }

    public static class ETSessMultiKickNtf extends ProtoEvent {
        @Override
        public int eventType() {
            return 10018;
        }
    }

    public static class ETTextChatSvcResultRes extends ProtoEvent {
        public int reason;

        @Override
        public int eventType() {
            return 10030;
        }
    }

    public static class ETSessProtoPacket extends ProtoEvent {
        public int uri;
        public byte[] proto = new byte[0];

        @Override
        public int eventType() {
            return 10031;
        }
    }

    public static class ETPushOnlineUser extends ProtoEvent {
        @Override
        public int eventType() {
            return 10054;
        }
    }

    public static class ETRemoveSubChannel extends ProtoEvent {
        public int mTopSid;
        public int mSubSid;
        public int mUid;
        public int mPid;

        @Override
        public int eventType() {
            return 10056;
        }
    }

    public static class ETChangeFolderRes extends ProtoEvent {
        public int mRes;
        public int mSid;

        @Override
        public int eventType() {
            return 39;
        }
    }

    public static class ETSessOnText extends ProtoEvent {
        public int uid;
        public String nickname;
        public String text;
    }
}
