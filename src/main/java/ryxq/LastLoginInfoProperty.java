package ryxq;

import com.duowan.biz.yy.model.LoginInfo;

/**
 * The last YY sign-in made while the network was down, kept across runs.
 */
public class LastLoginInfoProperty extends StoredProperty<LoginInfo> {
    public LastLoginInfoProperty(LoginInfo defaultValue, String key) {
        super(defaultValue, key, LoginInfo.class);
    }
}
