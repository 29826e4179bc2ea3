// A stand-in for the UDB sign-in SDK (a sign-in service is not rebuilt): requests to the sign-in server, kept as given and marshalled as JSON.
package com.yy.udbauth;

import com.alibaba.fastjson.JSON;

public class AuthRequest {
    public static class AuthBaseReq {
        public final String context;

        AuthBaseReq(String context) {
            this.context = context;
        }

        public byte[] marshall() {
            return JSON.toJSONBytes(this);
        }
    }

    public static class LoginReq extends AuthBaseReq {
        public final String user, passwd, strategyCode;
        public final int strategy;

        public LoginReq(String user, String passwd, int strategy, String strategyCode, String context) {
            super(context);
            this.user = user;
            this.passwd = passwd;
            this.strategy = strategy;
            this.strategyCode = strategyCode;
        }
    }

    public static class CreditLoginReq extends LoginReq {
        public CreditLoginReq(String uid, String credit, int strategy, String strategyCode, String context) {
            super(uid, credit, strategy, strategyCode, context);
        }
    }

    public static class SendSmsReq extends AuthBaseReq {
        public final String user, mobile, strategyCode;
        public final int smsType, strategy;

        public SendSmsReq(String user, String mobile, int strategy, String strategyCode, String context) {
            this(user, mobile, 0, strategy, strategyCode, context);
        }

        public SendSmsReq(String user, int smsType, int strategy, String strategyCode, String context) {
            this(user, null, smsType, strategy, strategyCode, context);
        }

        private SendSmsReq(String user, String mobile, int smsType, int strategy, String strategyCode, String context) {
            super(context);
            this.user = user;
            this.mobile = mobile;
            this.smsType = smsType;
            this.strategy = strategy;
            this.strategyCode = strategyCode;
        }
    }

    public static class RefreshPicReq extends AuthBaseReq {
        public final String user;

        public RefreshPicReq(String user, String context) {
            super(context);
            this.user = user;
        }
    }

    public static class CheckRegisterReq extends RefreshPicReq {
        public CheckRegisterReq(String mobile, String context) {
            super(mobile, context);
        }
    }

    public static class CheckModPwdReq extends RefreshPicReq {
        public CheckModPwdReq(String user, String context) {
            super(user, context);
        }
    }

    public static class SmsRegloginReq extends AuthBaseReq {
        public final String mobile, smsCode, passwd;

        public SmsRegloginReq(String mobile, String smsCode, String passwd, String context) {
            super(context);
            this.mobile = mobile;
            this.smsCode = smsCode;
            this.passwd = passwd;
        }
    }

    public static class UserValueReq extends AuthBaseReq {
        public final String user, value;

        UserValueReq(String user, String value, String context) {
            super(context);
            this.user = user;
            this.value = value;
        }
    }

    public static class VerifySmsCodeReq extends UserValueReq {
        public VerifySmsCodeReq(String user, String smsCode, String context) {
            super(user, smsCode, context);
        }
    }

    public static class QuickModPwdReq extends UserValueReq {
        public QuickModPwdReq(String user, String passwd, String context) {
            super(user, passwd, context);
        }
    }

    public static class CheckSmsUpReq extends UserValueReq {
        public CheckSmsUpReq(String user, String passwd, String context) {
            super(user, passwd, context);
        }
    }

    public static class QRCodeCheckReq extends UserValueReq {
        public QRCodeCheckReq(String qrId, String mobContext, String context) {
            super(qrId, mobContext, context);
        }
    }

    public static class QRCodeConfirmReq extends UserValueReq {
        public QRCodeConfirmReq(String qrId, String mobContext, String context) {
            super(qrId, mobContext, context);
        }
    }

    public static class QRCodeCancelReq extends UserValueReq {
        public QRCodeCancelReq(String qrId, String mobContext, String context) {
            super(qrId, mobContext, context);
        }
    }

    public static class AnonymousReq extends AuthBaseReq {
        public final String code;

        public AnonymousReq(String context, String code) {
            super(context);
            this.code = code;
        }
    }

    public static class ThirdPartyLoginReq extends AuthBaseReq {
        public final String source, subSource, tokenType, token;
        public String channel, thirdAppkey, oauthUrl, tokenSecret, partnerUid, oauthType;

        public ThirdPartyLoginReq(String source, String subSource, String tokenType, String token, String context) {
            super(context);
            this.source = source;
            this.subSource = subSource;
            this.tokenType = tokenType;
            this.token = token;
        }
    }
}
