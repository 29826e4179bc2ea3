/*
 * Builds a popup tip shown at the bottom center when playback drops frames. The tip offers either
 * a switch to OMX decoding (type 0) or a lower stream rate (type 1). The constructor builds the
 * content view and its text. showCenterButton can change the type, rebuild the text and then show
 * the popup. showAtLocation posts a FrameLossAutoDismissTask after the TipsConfig duration and
 * reports the show, while dismiss removes any pending task. The static accessors let the external
 * click listener and dismiss task read the type, replace the task, report a switch and close the
 * popup.
 */
package com.duowan.kiwitv.channelpage.supernatant.framelosstips;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.biz.multirate.MultiRateModule;
import com.duowan.kiwitv.KiwiApplication;
import com.duowan.kiwitv.R;
import com.duowan.mobile.service.YService;
import com.duowan.sdk.report.Report;

import ryxq.AppContextHolder;
import ryxq.FrameLossAutoDismissTask;
import ryxq.FrameLossSwitchClickListener;
import ryxq.Logger;
import ryxq.TipsConfig;

public class FrameLossTips extends PopupWindow {
   private static final String TAG = "FrameLossTips";
   public static final int TYPE_OMX = 0;
   public static final int TYPE_RATE = 1;
   /**
    * SHOW is 2, so it never collides with TYPE_OMX (0) or TYPE_RATE (1); reportTip can then tell a
    * show event from a switch event through one int argument.
    */
   private static final int SHOW = 2;
   /**
    * This holds the auto-dismiss task currently posted by showAtLocation, or null when none is
    * pending.
    */
   private Runnable mAutoDismiss = null;
   /**
    * The color is resolved once, when the class loads, from the application context; it colors the
    * highlighted part of the tip text.
    */
   private static final int TextOrange = AppContextHolder.appContext.getResources().getColor(R.color.channel_text_frame_loss_tips_btn_normal);
   /**
    * The value is -1 only until the constructor runs; applyText treats any value other than
    * TYPE_OMX as the rate tip.
    */
   private int mType = -1;

   // Accessors used by the click listener and the auto-dismiss task.
   public static int getType(FrameLossTips tips) {
      return tips.mType;
   }

   public static Runnable setAutoDismiss(FrameLossTips tips, Runnable autoDismiss) {
      tips.mAutoDismiss = autoDismiss;
      return autoDismiss;
   }

   /**
    * The click listener reports through this: tip 0 or 1 logs a switch, and tip 2 logs a show.
    */
   public static void reportTip(FrameLossTips tips, int tip) {
      tips.reportTip(tip);
   }

   public static void dismissDirectly(FrameLossTips tips) {
      tips.superDismiss();
   }

   public FrameLossTips(Context context, int type) {
      super(context);
      this.initView(context, type);
   }

   /**
    * The type may differ from the one given to the constructor, so the title text is rebuilt
    * before showing; otherwise the message would describe the old type.
    */
   public void showCenterButton(View parent, int yPosition, int type) {
      this.mType = type;
      View content = this.getContentView();
      if(content != null) {
         TextView tv = (TextView)content.findViewById(R.id.switch_title);
         if(tv != null) {
            this.applyText(tv);
         }
      }

      // With BOTTOM gravity, yPosition is measured up from the parent's bottom edge.
      this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yPosition);
   }

   /**
    * Wraps the inflated layout in a horizontal, wrap-content root, wires the switch button and
    * sets the first text. It then measures the root and pins that size as its minimum, so later,
    * shorter text cannot shrink the popup below its first measured size.
    */
   private void initView(Context context, int type) {
      this.mType = type;
      LinearLayout rootLayout = new LinearLayout(context);
      rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      rootLayout.setOrientation(LinearLayout.HORIZONTAL);
      rootLayout.setGravity(Gravity.CENTER_VERTICAL);
      LayoutInflater.from(context).inflate(R.layout.channelpage_frameloss_tips_view, rootLayout, true);
      rootLayout.findViewById(R.id.switch_btn).setOnClickListener(new FrameLossSwitchClickListener(this));
      TextView btn = (TextView)rootLayout.findViewById(R.id.switch_title);
      this.applyText(btn);
      // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so the root reports its natural size.
      rootLayout.measure(0, 0);
      int w = rootLayout.getMeasuredWidth();
      int h = rootLayout.getMeasuredHeight();
      // If the measurement yields zero, no minimum is pinned.
      if(w > 0 && h > 0) {
         rootLayout.setMinimumWidth(w);
         rootLayout.setMinimumHeight(h);
      }

      rootLayout.setBackgroundResource(R.drawable.background_frameloss_tips);
      // The popup gets no background of its own; the root view set just above carries it.
      this.setBackgroundDrawable(null);
      this.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      this.setContentView(rootLayout);
      this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
      this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
   }

   /**
    * For OMX the text is slow1, then slow2 highlighted, then slow3. For rate the text is
    * too_much1, then the name of the next lower rate highlighted, then too_much2. The next lower
    * rate maps 0 to fluent, 1 to standard, and 2 or any other value to original. For example, if
    * getLowerRate returns 1, the orange word is the standard name.
    */
   private void applyText(TextView title) {
      String originTip;
      if(this.mType == TYPE_OMX) {
         SpannableString highlight = new SpannableString(this.resString(title, R.string.frame_decode_slow2));
         highlight.setSpan(new ForegroundColorSpan(TextOrange), 0, highlight.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
         SpannableStringBuilder builder = new SpannableStringBuilder(this.resString(title, R.string.frame_decode_slow1));
         builder.append(highlight);
         builder.append(this.resString(title, R.string.frame_decode_slow3));
         title.setText(builder);
      } else {
         MultiRateModule module = YService.getInstance().getBizModel(MultiRateModule.class);
         // Without the module, the text falls back to the original name and is built by plain
         // string concatenation, so nothing is highlighted.
         if(module == null) {
            Logger.e("FrameLossTips", "query definition get module null pointer");
            originTip = title.getResources().getString(R.string.original);
            title.setText(this.resString(title, R.string.frame_loss_too_much1) + originTip + this.resString(title, R.string.frame_loss_too_much2));
         } else {
            int curRate = module.currentRate();
            int nextRate = module.getLowerRate(curRate);
            switch(nextRate) {
            case 0:
               originTip = title.getResources().getString(R.string.fluent);
               break;
            case 1:
               originTip = title.getResources().getString(R.string.standard);
               break;
            case 2:
            default:
               originTip = title.getResources().getString(R.string.original);
            }

            SpannableString rateText = new SpannableString(originTip);
            rateText.setSpan(new ForegroundColorSpan(TextOrange), 0, rateText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder sb = new SpannableStringBuilder(this.resString(title, R.string.frame_loss_too_much1));
            sb.append(rateText);
            sb.append(this.resString(title, R.string.frame_loss_too_much2));
            title.setText(sb);
         }
      }

   }

   /**
    * Any earlier task is removed before a new one is posted, so showing again restarts the
    * countdown instead of leaving two tasks pending; every show is then reported.
    */
   @Override
   public void showAtLocation(View parent, int gravity, int x, int y) {
      super.showAtLocation(parent, gravity, x, y);
      if(this.mAutoDismiss != null) {
         KiwiApplication.removeRunAsync(this.mAutoDismiss);
         this.mAutoDismiss = null;
      }

      this.mAutoDismiss = new FrameLossAutoDismissTask(this);
      KiwiApplication.runAsyncDelayed(this.mAutoDismiss, TipsConfig.getInstance().getTipsShowDuration());
      this.reportTip(SHOW);
   }

   @Override
   public void dismiss() {
      // The pending task is removed here so it cannot fire later against a popup that is already
      // closed or shown again.
      if(this.mAutoDismiss != null) {
         KiwiApplication.removeRunAsync(this.mAutoDismiss);
         this.mAutoDismiss = null;
      }

      super.dismiss();
   }

   /**
    * For tip 2, this reports "showFrameTips" with the type name, or "Unknown" for other types. For
    * tip 0, it reports OpenOMX. For tip 1, it reports the module's current rate name. If the
    * module is missing or the rate is not 0, 1 or 2, nothing is reported.
    */
   private void reportTip(int tip) {
      if(SHOW == tip) {
         String typeName = "Unknown";
         if(this.mType == TYPE_OMX) {
            typeName = "OMX";
         } else if(TYPE_RATE == this.mType) {
            typeName = "RATE";
         }

         Report.reportEventWithType("10152", "showFrameTips " + typeName);
         Logger.info("FrameLossTips", "show tips " + typeName);
      } else {
         MultiRateModule module;
         if(tip == TYPE_OMX) {
            Report.reportEventWithType("10152", "OpenOMX");
            Logger.info("FrameLossTips", "change to OMX");
         } else if(TYPE_RATE == tip) {
            module = YService.getInstance().getBizModel(MultiRateModule.class);
            if(module != null) {
               switch(module.currentRate()) {
               case 0:
                  Report.reportEventWithType("10152", "Fluent");
                  Logger.info("FrameLossTips", "change to Fluent");
                  break;
               case 1:
                  Report.reportEventWithType("10152", "Standard");
                  Logger.info("FrameLossTips", "change to Standard");
                  break;
               case 2:
                  Report.reportEventWithType("10152", "Original");
                  Logger.info("FrameLossTips", "change to Original");
               }
            }
         }
      }

   }

   private String resString(View v, int resid) {
      return v.getResources().getString(resid);
   }

   // Dismisses without touching the pending auto-dismiss task.
   private void superDismiss() {
      super.dismiss();
   }

}
