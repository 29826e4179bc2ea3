/*
 * Each constant pairs a LoginState property with the value type its observers receive. Binding an
 * observer hands BindUtils a PropertyBindCallback for that property, keyed on the observer's
 * target, and unbinding does the same with a PropertyUnbindCallback.
 */
package com.duowan.sdk.annotation;

import com.duowan.sdk.model.login.LoginBizModel;

import ryxq.BindUtils;
import ryxq.BizProperty;
import ryxq.Bindable;
import ryxq.ObserverBase;
import ryxq.PropertyBindCallback;
import ryxq.PropertyUnbindCallback;
import ryxq.LoginState;

public enum Property implements Bindable {
    LoginMode(LoginState.loginMode, LoginBizModel.LoginMode.class),
    ChannelOnlineCount(LoginState.onlineCount, Integer.class),
    NickName(LoginState.nickName, String.class),
    PresenterUid(LoginState.presenterUid, Integer.class),
    GuardianLevel(LoginState.guardianLevel, Integer.class),
    IsGameChannel(LoginState.isGameChannel, Boolean.class),
    SpeakerPortrait(LoginState.speakerPortrait, String.class),
    SpeakerName(LoginState.speakerName, String.class),
    SubChannelName(LoginState.subChannelName, String.class);

    private BizProperty<?> bizField;
    /**
     * One-element array that the constructor fills for each constant. getClassTypes and
     * getClassTypesOf return this same array instance.
     */
    private Class<?>[] classTypes = new Class[1];

    Property(BizProperty<?> bizField, Class<?> classType) {
        this.bizField = bizField;
        classTypes[0] = classType;
    }

    public static Class[] getClassTypesOf(Property bindable) {
        return bindable.classTypes;
    }

    @Override
    public Class<?>[] getClassTypes() {
        return classTypes;
    }

    @Override
    public void bindObserver(ObserverBase obBase) {
        // A new callback is built on each call, so bind and unbind pass BindUtils different
        // callback objects for the same observer.
        BindUtils.bind(obBase.getTarget(), new PropertyBindCallback(this, obBase), bizField);
    }

    @Override
    public void unbindObserver(ObserverBase obBase) {
        BindUtils.unbind(obBase.getTarget(), new PropertyUnbindCallback(this, obBase), bizField);
    }
}
