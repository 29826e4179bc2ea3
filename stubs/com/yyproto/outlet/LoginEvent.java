// A stand-in for the YY protocol SDK's login events (a sign-in service is not rebuilt): the fields their handlers read.
package com.yyproto.outlet;

import com.yyproto.base.ProtoEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginEvent {
    public static class DynamicToken {
        public static final int VFY_MOBTOKEN = 1;
        public static final int VFY_HWTOKEN = 2;
        public static final int VFY_SMSCODE = 3;
        public static final int VFY_SEC_QESTION = 4;
    }

    public static class LoginResEvent extends ProtoEvent {
        public int rescode;
        public int udbRes;
        public byte[] udbDescription = new byte[0];
        public int myIp;

        @Override
        public int eventType() {
            return 1;
        }
    }

    public static class AnonymLoginResEvent extends ProtoEvent {
        public int rescode;
    }

    public static class UInfoKeyVal {
        public final Map<Integer, Integer> intVal = new HashMap<Integer, Integer>();
        public final Map<Integer, byte[]> strVal = new HashMap<Integer, byte[]>();

        public int getIntVal(int key) {
            Integer v = intVal.get(key);
            return v == null ? 0 : v;
        }

        public byte[] getStrVal(int key) {
            byte[] v = strVal.get(key);
            return v == null ? new byte[0] : v;
        }
    }

    public static class IMUInfo {
        public final Map<String, byte[]> strVal = new HashMap<String, byte[]>();

        public byte[] getStrVal(String key) {
            byte[] v = strVal.get(key);
            return v == null ? new byte[0] : v;
        }
    }

    public static class ETMyInfo extends ProtoEvent {
        public UInfoKeyVal uinfo = new UInfoKeyVal();
    }

    public static class ETIMUInfoKeyVal extends ProtoEvent {
        public IMUInfo[] uinfos = new IMUInfo[0];
    }

    public static class ETPicCode extends ProtoEvent {
        public byte[] picCode = new byte[0];
        public byte[] picId;
        public List<byte[]> wrapContext = new ArrayList<byte[]>();
    }

    public static class ETDynamicToken extends ProtoEvent {
        public byte[] callBack;
        public DynamicToken[] tokens = new DynamicToken[0];
    }

    public static class ETDynamicTokenErr extends ProtoEvent {
        public byte[] callBack;
        public int tokenTypeErr;
    }

    public static class ETLoginKickoff extends ProtoEvent {
        public int uReason;
        public byte[] strReason = new byte[0];
    }

    public static class ETUInfoModRes extends ProtoEvent {
    }

    public static class ETLoginAuth2Res extends ProtoEvent {
        public int _srvResCode;
        public int _udbResCode;
        public int _myIp;

        public boolean isSuccess() {
            return _srvResCode == 200;
        }

        @Override
        public int eventType() {
            return 33;
        }
    }

    public static class ETWanIPInfoEvent extends ProtoEvent {
        public int mWanip;
        public int mIsp;

        @Override
        public int eventType() {
            return 999;
        }
    }

    public static class ETLoginTransmitData extends ProtoEvent {
        public int uri;
        public byte[] payload = new byte[0];

        @Override
        public int eventType() {
            return 10002;
        }
    }

    public static class ETSpecApType extends ProtoEvent {
        public int type;

        @Override
        public int eventType() {
            return 10004;
        }
    }

    public static class ETLoginPingSdkWithDataBinRes extends ProtoEvent {
        public byte[] binData = new byte[0];
        public long reqTime;
        public long cppRecvTime;
        public long resTime;

        @Override
        public int eventType() {
            return 10005;
        }
    }

    public static class ETLoginReportApRtt extends ProtoEvent {
        public int rtt;
        public int recvTime;
        public int apIp;
        public int innerUri;

        @Override
        public int eventType() {
            return 10006;
        }
    }
}
