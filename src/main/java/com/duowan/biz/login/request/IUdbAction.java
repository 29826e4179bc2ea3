/*
 * Models a login or logout step as an object with execute() and a continueNetBroken() flag. The
 * nested Creator factory builds the concrete LoginAction, LogOutAction and NullAction instances
 * from the caller's credentials.
 */
package com.duowan.biz.login.request;

import com.duowan.ark.util.KLog;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.login.request.impl.LogOutAction;
import com.duowan.biz.login.request.impl.LoginAction;
import com.duowan.biz.login.request.impl.NullAction;

/**
 * 统一的登陆登出请求接口，各个实现方式，代表某个平台的登陆登出Action
 */
public interface IUdbAction {

    /**
     * 是否继续进行，如果处于断网状态下，是否继续之后的权限验证等动作
     */
    boolean continueNetBroken();

    /**
     * 执行该Action
     */
    void execute();

    /**
     * 创建各类Action的工厂
     */
    public static class Creator {
        /**
         * openId becomes the partner uid and access_token the token of the third-party request
         * that LoginAction.Third.doLogin builds.
         */
        public static IUdbAction thirdLogin(ILoginModel.LoginInfo.LoginType type, final String access_token, final String openId) {
            return new LoginAction.Third(type, access_token, openId);
        }

        public static IUdbAction creditLogin(long uid) {
            IUdbAction action;
            // Only a positive uid gets a credential login. Zero or a negative uid yields a
            // NullAction carrying a failure description, and its execute performs no login.
            if (uid > 0) {
                action = new LoginAction.Credit(uid);
            } else {
                KLog.debug("IUdbAction_Creator", "[login] unsupported login: " + uid);
                action = new NullAction("登录失败");
            }
            return action;
        }

        public static IUdbAction h5Login(String h5Info){
            return new LoginAction.H5(h5Info);
        }
        public static IUdbAction passpostLogin(String account, String password){
            return new LoginAction.Password(account, password);
        }

        public static IUdbAction logout(){
            return new LogOutAction();
        }
    }
}
