package com.dallevex.kiwi.hyreact.impl.dev;

import android.app.Activity;
import android.support.annotation.NonNull;

public abstract class AbsQrCodeInterceptor {

    /**
     * code是否由自己这个类处理
     * @param code qr code
     * @return true if this interceptor handles the code
     */
    public abstract boolean isIntercept(String code);

    /**
     * 处理 code
     * @param activity current activity
     * @param code qr code
     */
    public abstract void process(@NonNull Activity activity, @NonNull String code);
}
