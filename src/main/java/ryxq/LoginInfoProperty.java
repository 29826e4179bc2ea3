package ryxq;

import com.duowan.biz.yy.model.LoginInfo;

/**
 * The current YY sign-in, kept across runs.
 */
public class LoginInfoProperty extends StoredProperty<LoginInfo> {
    public LoginInfoProperty(LoginInfo defaultValue, String key) {
        super(defaultValue, key, LoginInfo.class);
    }

    public LoginInfo current() {
        return get();
    }
}
