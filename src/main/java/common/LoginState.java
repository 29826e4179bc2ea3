package common;

import ryxq.BizProperty;

/**
 * ryxq.LoginState under the older package, with the values only its callers use.
 */
public class LoginState extends ryxq.LoginState {
    public static final BizProperty<Long> yyNumber = yyId;
}
