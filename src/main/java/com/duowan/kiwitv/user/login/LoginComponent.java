/*
 * Shows a login page whose radio-button tabs each select one IViewComponent: HYLoginViewComponent,
 * WechatLoginViewComponent or PhoneLoginViewComponent, each created on first selection and
 * attached into a shared FrameLayout. show() inflates the page on its first call and checks the HY
 * tab, which goes through the same listener as a user's selection. That listener keeps one current
 * component: it hides the previous one, attaches the new one if needed, shows it and records it.
 * Focusing a tab checks it, so moving focus across the tabs switches the content.
 */
package com.duowan.kiwitv.user.login;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.view.IViewComponent;

public class LoginComponent {

    private final ViewGroup mContainer;
    private ViewGroup mRoot;
    /**
     * The component whose content is shown; null until the first tab is checked.
     */
    private IViewComponent mCurrentComponent;

    private HYLoginViewComponent mHyComponent;
    private IViewComponent mWechatComponent;
    private IViewComponent mPhoneComponent;
    private FrameLayout mContent;
    private RadioGroup mRgTab;
    private AppCompatRadioButton mRbLoginHy;
    private AppCompatRadioButton mRbLoginWechat;
    private AppCompatRadioButton mRbLoginPhone;

    public LoginComponent(ViewGroup container) {
        mContainer = container;
        // Fails in the constructor already, since show() inflates into and adds to this container.
        if (mContainer == null) {
            throw new NullPointerException("LoginComponent container could not be null");
        }
    }

    @UiThread
    public void show() {
        // Only the first call inflates; later calls reuse the page and re-show whichever component
        // was selected last.
        if (mRoot == null) {
            inflateRoot();
        }

        mRoot.setVisibility(View.VISIBLE);

        if (mCurrentComponent != null) {
            mCurrentComponent.show();
        }
    }

    private void inflateRoot() {
        // Inflated with attachToRoot false so it gets the container's layout params, then added
        // explicitly and kept in mRoot.
        ViewGroup root = (ViewGroup) LayoutInflater.from(mContainer.getContext()).inflate(R.layout.layout_login_page, mContainer, false);
        mContainer.addView(root);
        mRoot = root;
        // initView must run before check(): the listener attaches into mContent, and checking the
        // HY tab fires it to create, attach and show the HY component.
        initView();
        mRgTab.check(R.id.rb_login_selection_by_hy);
    }

    private void initView() {
        mRgTab = (RadioGroup) mRoot.findViewById(R.id.vg_login_selection_container);
        mRgTab.setOnCheckedChangeListener(mOnTabSelectedListener);

        // A tab is selected as soon as it gains focus, without needing a click.
        final View.OnFocusChangeListener checkChange = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mRgTab.check(v.getId());
                }
            }
        };

        mRbLoginHy = (AppCompatRadioButton) mRoot.findViewById(R.id.rb_login_selection_by_hy);
        mRbLoginWechat = (AppCompatRadioButton) mRoot.findViewById(R.id.rb_login_selection_by_wechat);
        mRbLoginPhone = (AppCompatRadioButton) mRoot.findViewById(R.id.rb_login_selection_by_phone);
        mContent = (FrameLayout) mRoot.findViewById(R.id.fl_login_content_container);

        mRbLoginHy.setOnFocusChangeListener(checkChange);
        mRbLoginWechat.setOnFocusChangeListener(checkChange);
        mRbLoginPhone.setOnFocusChangeListener(checkChange);
    }

    @UiThread
    public void hide() {
        if (mRoot != null) {
            // Only the page's visibility changes; the current component's own hide() is not
            // called.
            mRoot.setVisibility(View.GONE);
        }
    }

    public void release() {
        // Releases only the components that were created; releaseComponent skips null ones.
        releaseComponent(mHyComponent);
        releaseComponent(mPhoneComponent);
        releaseComponent(mWechatComponent);
    }

    private void releaseComponent(IViewComponent component) {
        if (component != null) {
            component.release();
        }
    }

    /**
     * Public, unlike the other two getters; once created, the same instance is returned on every
     * call.
     */
    public IViewComponent getOrCreateHyComponent() {
        if (mHyComponent == null) {
            mHyComponent = new HYLoginViewComponent();
        }
        return mHyComponent;
    }

    private IViewComponent getOrCreatePhoneComponent() {
        if (mPhoneComponent == null) {
            mPhoneComponent = new PhoneLoginViewComponent();
        }
        return mPhoneComponent;
    }

    private IViewComponent getOrCreateWechatComponent() {
        if (mWechatComponent == null) {
            mWechatComponent = new WechatLoginViewComponent();
        }
        return mWechatComponent;
    }

    private RadioGroup.OnCheckedChangeListener mOnTabSelectedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            IViewComponent component = null;
            // An id other than the three tabs leaves component null, and the listener then does
            // nothing.
            switch (checkedId) {
                case R.id.rb_login_selection_by_hy:
                    component = getOrCreateHyComponent();
                    break;
                case R.id.rb_login_selection_by_wechat:
                    component = getOrCreateWechatComponent();
                    break;
                case R.id.rb_login_selection_by_phone:
                    component = getOrCreatePhoneComponent();
                    break;
            }

            if (component != null) {
                IViewComponent tmp = mCurrentComponent;
                // Checking the current tab again, e.g. when focus returns to it, only shows it
                // again.
                if (tmp == component) {
                    tmp.show();
                    return;
                } else {
                    if (tmp != null){
                        // The previous component is hidden before the new one is shown, so one
                        // component at a time is visible in mContent.
                        tmp.hide();
                    }

                    // Attaching only when detached keeps the same view from being added to
                    // mContent twice.
                    if (!component.isAttached()){
                        component.attachToContainer(mContent);
                    }
                    component.show();
                    mCurrentComponent = component;
                }
            }
        }
    };
}
