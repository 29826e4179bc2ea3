/*
 * Keeps the server session in step with the platform login. A login success posts the user's uid,
 * app id and ticket to /user/login/ and hands the reply to LoginResponseCallback. A logout only
 * clears Store.session locally, with no request to the server.
 */
package com.duowan.biz.game.module.ownserver;

import com.duowan.ark.http.HttpClient;
import com.duowan.ark.module.ArkModule;
import com.duowan.sdk.YY;
import com.duowan.sdk.login.LoginCallback;

import ryxq.HttpApi;
import ryxq.JsonBean;
import ryxq.LoginResponseCallback;
import ryxq.Store;
import ryxq.Subscribe;

public class SessionModule extends ArkModule {
    public static class SessionResult implements JsonBean {
        public String session_id;

        @Override
        public String toString() {
            return "SessionResult{ session_id=" + session_id + "}";
        }
    }

    @Subscribe
    public void onLoginSuccess(LoginCallback.LoginSuccess event) {
        login();
    }

    @Subscribe
    public void onLogout(LoginCallback.LogOutFinished event) {
        logOut();
    }

    private void login() {
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.put("yyuid", String.valueOf(YY.uid.get()));
        params.put("appid", "YOUR_APP_ID");
        // The ticket is requested for the same app id that is sent in the appid parameter.
        params.put("ticket", YY.getTicket("YOUR_APP_ID"));
        HttpApi.post("/user/login/", params, new LoginResponseCallback(this));
    }

    private void logOut() {
        Store.session.clear();
    }
}
