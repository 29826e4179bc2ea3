// A stand-in for the YY protocol SDK's login requests (a sign-in service is not rebuilt): what the callers fill in.
package com.yyproto.outlet;

import com.yyproto.base.ProtoReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginRequest {
    public static class LoginReqLogin extends ProtoReq {
        public final String account;
        public final String password;
        public byte[] thirdPartyToken;
        public int loginType;

        public LoginReqLogin(String account, String password) {
            this.account = account;
            this.password = password;
        }

        public void set3rdPartyToken(byte[] token) {
            thirdPartyToken = token;
        }

        public void setLoginType(int type) {
            loginType = type;
        }
    }

    public static class LoginReqLogout extends ProtoReq {
    }

    public static class PicCodeVerifyReq extends ProtoReq {
        public byte[] valiCode;
        public byte[] picId;
        public List<byte[]> wrapContext;
    }

    public static class DynamicTokenVerifyReq extends ProtoReq {
        public int tokenType;
        public byte[] callBackData;
        public byte[] answer;
    }

    public static class ModIMUInfoReq extends ProtoReq {
        public final Map<Integer, byte[]> props = new HashMap<Integer, byte[]>();

        public void setProps(int key, byte[] value) {
            props.put(key, value);
        }
    }

    public static class GetIMUInfoReq extends ProtoReq {
        public List<Integer> mUids = new ArrayList<Integer>();
        public List<byte[]> mProps = new ArrayList<byte[]>();
    }

    public static class AppStatusReq extends ProtoReq {
        public final boolean foreground;

        public AppStatusReq(boolean foreground) {
            this.foreground = foreground;
        }
    }

    public static class TransmitDataViaSignalTunel extends ProtoReq {
        public final String tunnel;
        public final boolean reliable;
        public final int uri;
        public final byte[] data;

        public TransmitDataViaSignalTunel(String tunnel, boolean reliable, int uri, byte[] data) {
            this.tunnel = tunnel;
            this.reliable = reliable;
            this.uri = uri;
            this.data = data;
        }
    }
}
