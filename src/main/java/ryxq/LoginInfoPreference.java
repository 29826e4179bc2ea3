package ryxq;

import com.duowan.sdk.model.LoginInfo;

/**
 * A module's saved sign-in (LoginInfo) in the settings file.
 */
public class LoginInfoPreference extends Preference<LoginInfo> {
    public LoginInfoPreference(Object owner, LoginInfo defaultValue, String key) {
        super(defaultValue, key, LoginInfo.class);
    }
}
