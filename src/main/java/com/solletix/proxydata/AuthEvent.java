/*
 * Plain result events: a common base with action, error code, description and uid, and subclasses
 * for account sign-ins and anonymous sign-ins.
 */
package com.solletix.proxydata;

/**
 * Results of the sign-in service.
 */
public class AuthEvent {
    public static class AuthBaseEvent {
        /** 0 success, else failure. */
        public int uiAction;
        public int errCode;
        public String description = "";
        public String uid = "";

        public String getUid() {
            return uid;
        }
    }

    public static class LoginEvent extends AuthBaseEvent {
        public String passport = "";
        public boolean isNewUser;
        /**
         * Null unless set, while the strings above start empty.
         */
        public ThirdPartyInfo thirdPartyInfo;
    }

    public static class AnonymousEvent extends AuthBaseEvent {
    }

    public static class ThirdPartyInfo {
        public String nickname;
        public String imageUrl;
        public String gender;
    }
}
