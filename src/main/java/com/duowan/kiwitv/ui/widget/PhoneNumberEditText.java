/*
 * Configures an EditText for phone-number entry: each constructor calls initView, which selects
 * the phone keyboard, caps the length at PhoneNumberUtil.MAX_LENGTH and attaches a
 * PhoneNumberTextWatcher bound to this field; getPhoneText passes the displayed text through
 * PhoneNumberUtil.toPhoneText.
 */
package com.duowan.kiwitv.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import ryxq.PhoneNumberTextWatcher;
import ryxq.PhoneNumberUtil;

/**
 * 专门用于输入手机号的{@link android.widget.EditText}
 */
public class PhoneNumberEditText extends EditText {
    public PhoneNumberEditText(Context context) {
        super(context);
        initView();
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setInputType(InputType.TYPE_CLASS_PHONE);//设置输入法为数字输入法
        // setFilters replaces the whole filter array, so a maxLength or other filter set from XML
        // is dropped in favour of this single cap.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PhoneNumberUtil.MAX_LENGTH)});//设置最大长度
        addTextChangedListener(new PhoneNumberTextWatcher(this));
    }

    /**
     * Returns the same constant the length filter uses; it is not read back from the current
     * filters.
     */
    public int getMaxLength() {
        return PhoneNumberUtil.MAX_LENGTH;
    }

    public String getPhoneText() {
        return PhoneNumberUtil.toPhoneText(getText().toString());
    }
}
