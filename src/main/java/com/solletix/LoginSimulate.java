/*
 * Drives a login through HuyaAuth callbacks. A passport login returns a list of strategies, and
 * the uid and code of the first one are passed to onHandlerStrategy. That method answers code 4
 * with loginAntiViolent, whose reply can start another round, and code 8 by sending a session SMS
 * and then calling loginSecondAuth. The uid field is shared by all of these callbacks, so each
 * reply overwrites it before the next request reads it. credLogin stands apart: it gathers a YY
 * credential and a Huya credential and sends both in one loginCred call.
 */
package com.solletix;

import android.util.Base64;

import com.sydarel.HuyaAuth;
import com.sydarel.HuyaAuthCallBack;
import com.sydarel.bean.ResGetCred;
import com.sydarel.bean.ResLogin;
import com.sydarel.bean.ResLoginAntiViolent;
import com.sydarel.bean.ResLoginCred;
import com.sydarel.bean.ResLoginSecondAuth;
import com.sydarel.bean.ResLoginSessionSendSms;
import com.yy.udbauth.AuthSDK;

/**
 * 实现SDK中登录相关模拟代码
 *
 */
public class LoginSimulate {

    private static LoginSimulate mInstance = null;
    /**
     * Uid from the latest reply that held at least one strategy. It stays 0 until then, and later
     * requests send whatever value it holds at that moment.
     */
    private long uid = 0;

    //单例
    public static synchronized LoginSimulate getInstance() {
        if (mInstance == null) {
            mInstance = new LoginSimulate();
        }
        return mInstance;
    }

    //账号登录
    public void loginPassport(String strPassport, String strPassword) {
        HuyaAuth.getInstance().login(strPassport, strPassword, new HuyaAuthCallBack<ResLogin>(ResLogin.class) {
            @Override
            public void hyCallBack(ResLogin resLogin) {
                // Only the first strategy in the list is acted on. A null reply, a null list or an
                // empty list ends the flow with no further call.
                if (resLogin != null && resLogin.getLoginStrategy() != null && resLogin.getLoginStrategy().size() > 0) {
                    uid = resLogin.getLoginStrategy().get(0).getUid();
                    onHandlerStrategy((int) resLogin.getLoginStrategy().get(0).getStrategy(), 0);
                }
            }
        });
    }

    //处理策略
    private void onHandlerStrategy(final int nStrategy, final int nStep) {
        // The first call passes 0, so nPStep is 1 and the call runs. An anti-violent reply
        // recurses with 1, so nPStep is 2 and it runs again. A third round would give nPStep 3 and
        // do nothing, so at most two chained strategies are handled.
        int nPStep = nStep + 1;

        if (nPStep <= 2) {  //这里step用来控制策略的限制次数，特殊时候比如用户行为不规则，可能出现几个策略依次出现的情况
            if (nStrategy == 4) { //防暴力策略
                HuyaAuth.getInstance().loginAntiViolent(uid, "123456", new HuyaAuthCallBack<ResLoginAntiViolent>(ResLoginAntiViolent.class) {
                    @Override
                    public void hyCallBack(ResLoginAntiViolent resLogin) {
                        if (resLogin != null && resLogin.getLoginStrategy() != null && resLogin.getLoginStrategy().size() > 0) {
                            uid = resLogin.getLoginStrategy().get(0).getUid();
                            onHandlerStrategy((int) resLogin.getLoginStrategy().get(0).getStrategy(), nPStep);
                        }
                    }
                });
            }

            // The SMS reply is never inspected: loginSecondAuth is sent with 8 and the code as
            // soon as any reply arrives, even a null one.
            if (nStrategy == 8) {//短信策略
                HuyaAuth.getInstance().sendLoginSessionSms(uid, new HuyaAuthCallBack<ResLoginSessionSendSms>(ResLoginSessionSendSms.class) {
                    @Override
                    public void hyCallBack(ResLoginSessionSendSms resLoginSessionSendSms) {
                        HuyaAuth.getInstance().loginSecondAuth(uid, 8, "123456"/*填写刚才发送的验证码*/, new HuyaAuthCallBack<ResLoginSecondAuth>(ResLoginSecondAuth.class) {
                            @Override
                            public void hyCallBack(ResLoginSecondAuth resLoginSecondAuth) {
                            }
                        });
                    }
                });
            }
        }
    }

    //yy凭证登录
    public void credLogin(long uid) {
        String cred = AuthSDK.getCredit(String.valueOf(uid));
        // Base64.DEFAULT wraps long output with line breaks and ends it with a newline. getBytes()
        // uses the platform default charset.
        String strYYCred = Base64.encodeToString(cred.getBytes(), Base64.DEFAULT);

        // Stays the empty string when getCred returns null, so loginCred is still called in that
        // case.
        String strHyCred = "";
        ResGetCred hyCred = HuyaAuth.getInstance().getCred(uid);
        if (hyCred != null) {
            strHyCred = hyCred.getHyCred();
        }

        HuyaAuth.getInstance().loginCred(uid, strHyCred, strYYCred, new HuyaAuthCallBack<ResLoginCred>(ResLoginCred.class) {
            @Override
            public void hyCallBack(ResLoginCred resLoginCred) {

            }
        });
    }
}
