/*
 * Builds a dialog with a content text and up to two buttons, configured through AppDialogBuilder
 * before it is shown. The setters store values in fields and also push them into the views once
 * those exist. onCreate inflates the layout and applies the stored values, deciding which buttons,
 * dividers and container height to use. Both buttons share one AppDialogButtonClickListener, which
 * reaches the ButtonListener through getListener. A dismiss listener is attached in onCreate.
 */
package com.duowan.kiwitv.channelpage.supernatant.titlebar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.duowan.kiwitv.R;

import ryxq.AppDialogButtonClickListener;
import ryxq.AppDialogDismissListener;

public class AppDialog extends Dialog {
   private CharSequence mNegBtnText;
   private CharSequence mPosBtnText;
   private CharSequence mContent;
   private TextView mContentView;
   private TextView mNegBtn;
   private TextView mPosBtn;
   private View mBtnDivider;
   private View mContentDivider;
   private View mContainer;
   private AppDialog.ButtonListener mListener;
   /**
    * These are the ids of the button views, so a click handler can compare a clicked view's id
    * against them.
    */
   public static final int BUTTON_NEGATIVE;
   public static final int BUTTON_POSITIVE;
   /**
    * One listener instance is shared by both buttons.
    */
   private View.OnClickListener mOnButtonClickListener = new AppDialogButtonClickListener(this);

   static {
      BUTTON_NEGATIVE = R.id.dialog_btn_negative;
      BUTTON_POSITIVE = R.id.dialog_btn_positive;
   }

   public static AppDialog.ButtonListener getListener(AppDialog dialog) {
      return dialog.mListener;
   }

    /**
     * The constructor is private, so the only way to create an instance is through
     * AppDialogBuilder.
     */
    private AppDialog(Context context) {
      super(context);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      boolean isOnlyContent = true;
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.dialog_common);
      this.mContentDivider = this.findViewById(R.id.dialog_content_divider);
      this.mBtnDivider = this.findViewById(R.id.dialog_btn_divider);
      this.mContentView = (TextView)this.findViewById(R.id.dialog_content_view);
      this.mNegBtn = (TextView)this.findViewById(R.id.dialog_btn_negative);
      this.mPosBtn = (TextView)this.findViewById(R.id.dialog_btn_positive);
      this.mContainer = this.findViewById(R.id.dialog_container);
      // btnCount counts the buttons whose text is non-empty; only those buttons stay visible.
      int btnCount = 0;
      this.mPosBtn.setText(this.mPosBtnText);
      if(!TextUtils.isEmpty(this.mPosBtnText)) {
         ++btnCount;
         this.mPosBtn.setVisibility(View.VISIBLE);
      } else {
         this.mPosBtn.setVisibility(View.GONE);
      }

      this.mNegBtn.setText(this.mNegBtnText);
      if(!TextUtils.isEmpty(this.mNegBtnText)) {
         ++btnCount;
         this.mNegBtn.setVisibility(View.VISIBLE);
      } else {
         this.mNegBtn.setVisibility(View.GONE);
      }

      // The divider between the buttons appears only when both are visible. With no buttons,
      // isOnlyContent stays true. For example, if only the positive text is set, btnCount is 1,
      // the divider is hidden and the with-buttons height is used.
      if(btnCount > 1) {
         this.mBtnDivider.setVisibility(View.VISIBLE);
         isOnlyContent = false;
      } else {
         this.mBtnDivider.setVisibility(View.GONE);
         if(btnCount != 0) {
            isOnlyContent = false;
         }
      }

      if(isOnlyContent) {
         // The existing layout params are edited in place before the first layout pass, so no
         // setLayoutParams call is needed.
         this.mContainer.getLayoutParams().height = this.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_height_only_content);
         this.mContentDivider.setVisibility(View.GONE);
      } else {
         this.mContainer.getLayoutParams().height = this.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_height_with_btns);
         this.mContentDivider.setVisibility(View.VISIBLE);
      }

      this.mContentView.setText(this.mContent);
      this.setOnDismissListener(new AppDialogDismissListener(this));
      this.mNegBtn.setOnClickListener(this.mOnButtonClickListener);
      this.mPosBtn.setOnClickListener(this.mOnButtonClickListener);
   }

   @Override
   protected void onStart() {
      super.onStart();
   }

   /**
    * Before onCreate, the view is null and only the field is stored. After onCreate, the text
    * updates, but the button's visibility and the dividers are not recomputed.
    */
   private void setNegativeText(CharSequence negativeText) {
      this.mNegBtnText = negativeText;
      if(this.mNegBtn != null) {
         this.mNegBtn.setText(negativeText);
      }

   }

   private void setPositiveText(CharSequence positiveText) {
      this.mPosBtnText = positiveText;
      if(this.mPosBtn != null) {
         this.mPosBtn.setText(positiveText);
      }

   }

   public void setContent(CharSequence content) {
      this.mContent = content;
      if(this.mContentView != null) {
         this.mContentView.setText(this.mContent);
      }

   }

   private void setListener(AppDialog.ButtonListener listener) {
      this.mListener = listener;
   }

   /**
    * The builder creates its single dialog up front, and every setter mutates that same instance;
    * build returns it, so repeated calls give the same dialog.
    */
   public static class AppDialogBuilder {
      private AppDialog dialog;
      public AppDialogBuilder(Context context) {
         this.dialog = new AppDialog(context);
      }

      public AppDialog.AppDialogBuilder setNegativeText(CharSequence text) {
         this.dialog.setNegativeText(text);
         return this;
      }

      public AppDialog.AppDialogBuilder setPositiveText(CharSequence postiveText) {
         this.dialog.setPositiveText(postiveText);
         return this;
      }

      public AppDialog.AppDialogBuilder setListener(AppDialog.ButtonListener listener) {
         this.dialog.setListener(listener);
         return this;
      }

      public AppDialog.AppDialogBuilder setContent(CharSequence content) {
         this.dialog.setContent(content);
         return this;
      }

      public AppDialog build() {
         return this.dialog;
      }
   }

   public interface ButtonListener {
      void onClick();

      void onClick(int which);
   }
}
