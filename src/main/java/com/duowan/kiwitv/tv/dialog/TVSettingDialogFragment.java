/*
 * Dialog for three playback settings, each a TwoChcekableTextView group: barrage on or off, stream
 * definition (rates 0, 1, 2) and hard or soft decoding. onViewCreated binds the views and
 * listeners. onResume then asks MultiRateModule and DecodeSetting which choices to mark, and event
 * handlers update the checks when rates arrive, a definition change finishes or a decode event
 * fires. mCurRateViewId and mCurDecoderId hold the checked views so that a click on the current
 * choice does nothing. Picking a new value sends the request and closes the dialog.
 */
package com.duowan.kiwitv.tv.dialog;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.biz.def.Event_Game;
import com.duowan.biz.multirate.MultiRateModule;
import com.duowan.kiwitv.KiwiApplication;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.tv.widget.CheckableTextView;
import com.duowan.kiwitv.tv.widget.TwoChcekableTextView;
import com.duowan.mobile.service.YService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ryxq.AxnEventHandler;
import ryxq.BarrageSetting;
import ryxq.DecodeSetting;
import ryxq.EventSubscribe;
import ryxq.Logger;
import ryxq.Toast2;
import ryxq.ToastUtil;

/**
 * 设置对话框界面
 */
public class TVSettingDialogFragment extends TVBaseDialogFragment {
	private TwoChcekableTextView mTanTwo_cv;// 弹幕控制组
	private CheckableTextView mOnCheckable_tv;
	private CheckableTextView mOffCheckable_tv;
	private TwoChcekableTextView mRateTwo_cv;// 清晰度控制组
	/**
	 * Id of the rate view last checked by checkRate; it stays 0 until then, which matches no view.
	 */
	private int mCurRateViewId = 0;
	private CheckableTextView mFluentCheckable_tv;
	private CheckableTextView mStanderCheckable_tv;
	private CheckableTextView mOriginCheckable_tv;
	private TwoChcekableTextView mDecodeTwo_cv;// 解码控制组
	private CheckableTextView mHardDecode_tv;// 硬解
	private CheckableTextView mSoftDecode_tv;// 软解
	private View.OnClickListener mRateClickListener;
	/**
	 * Filled by initRatePairs as origin 2, stander 1, fluent 0; hasRate, checkRate and
	 * updateRateEnabled scan it in that order.
	 */
	private final List<Pair<CheckableTextView, Integer>> mRateViewPair = new ArrayList<Pair<CheckableTextView, Integer>>();// 界面控件和Rate对应
	private final List<Pair<Integer, String>> mRateStrPair = new ArrayList<Pair<Integer, String>>();// Rate和字符串text对应
	private View.OnClickListener mCodecClickListener;
	/**
	 * Id of the decoder view last checked; 0 until onResume or a decode event sets it.
	 */
	private int mCurDecoderId = 0;

	public TVSettingDialogFragment() {
		// No title bar, and theme 0 lets DialogFragment choose its default theme.
		setStyle(STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout params are not resolved against a
		// container.
		return inflater.inflate(R.layout.tvsettingdialog_fragment, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views must be found before bindListeners attaches listeners to them.
		bindViews(view);
		bindListeners();
	}

	private void bindViews(View view) {
		int checkId = 0;
		mTanTwo_cv = (TwoChcekableTextView) view.findViewById(R.id.tan_check);
		mOnCheckable_tv = (CheckableTextView) view.findViewById(R.id.tan_on_tv);
		mOffCheckable_tv = (CheckableTextView) view
				.findViewById(R.id.tan_off_tv);
		// Focus starts on the saved barrage state, so the remote's first focus is on the current
		// choice.
		if (BarrageSetting.isBarrageOn()) {
			checkId = mOnCheckable_tv.getId();
			mOnCheckable_tv.requestFocus();
		} else {
			checkId = mOffCheckable_tv.getId();
			mOffCheckable_tv.requestFocus();
		}
		mTanTwo_cv.check(checkId);

		mRateTwo_cv = (TwoChcekableTextView) view.findViewById(R.id.rate_check);
		mFluentCheckable_tv = (CheckableTextView) view
				.findViewById(R.id.ct_fluent_tv);
		mStanderCheckable_tv = (CheckableTextView) view
				.findViewById(R.id.ct_stander_tv);
		mOriginCheckable_tv = (CheckableTextView) view
				.findViewById(R.id.ct_origin_tv);
		// Fluent and stander start disabled; updateRateEnabled later enables each rate the module
		// reports.
		disableAutoRates();
		// Must follow the lookups above, since the pairs capture these view references.
		initRatePairs();

		mDecodeTwo_cv = (TwoChcekableTextView) view
				.findViewById(R.id.decode_check);
		mHardDecode_tv = (CheckableTextView) view
				.findViewById(R.id.ct_hardware_tv);
		mSoftDecode_tv = (CheckableTextView) view
				.findViewById(R.id.ct_soft_tv);
	}

	private void bindListeners() {
		// view checkchange
		mTanTwo_cv.setOnCheckedChangeListener(new TwoChcekableTextView.OnChcekTextViewCheckedChangeListener() {

			@Override
			public void onTheLeftOfTwoChcekableTextViewChecked(
					TwoChcekableTextView checkableTextView,
					CheckableTextView leftTextView) {
				// A reported view matching the on view turns barrage on; any other view turns it
				// off. In both cases the dialog closes.
				if (leftTextView.getId() == mOnCheckable_tv.getId()) {
					BarrageSetting.turnOnBarrage();
				} else {
					BarrageSetting.turnOffBarrage();
				}
				dismiss();
			}
		});
		// 清晰度
		mRateClickListener = new RateClickListener();
		mFluentCheckable_tv.setOnClickListener(mRateClickListener);
		mStanderCheckable_tv.setOnClickListener(mRateClickListener);
		mOriginCheckable_tv.setOnClickListener(mRateClickListener);

		mCodecClickListener = new CodecClickListener();
		mHardDecode_tv.setOnClickListener(mCodecClickListener);
		mSoftDecode_tv.setOnClickListener(mCodecClickListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		MultiRateModule bizModel = YService.getInstance().getBizModel(
				MultiRateModule.class);
		if (bizModel == null) {
			Logger.error(TAG, "method->onResume,multiRateModule is null");
		} else {
			// The origin option is made visible only when the module reports multiple rates. A
			// null module leaves both the rate and decoder checks unset.
			refreshRates(!bizModel.hasMultiRate());
			checkDecoder(DecodeSetting.isHardDecode());
		}
	}

	@EventSubscribe(event = Event_Game.MultiRateArrived, mainThread = true)
	public void onMultiRateArrived(Integer rateCount) {
		Logger.info(TAG, "method->onMultiRateArrived,params-> count: "
				+ rateCount);
		// A count of 0 is treated as auto rate and leaves the origin option's visibility as it is.
		refreshRates(rateCount == 0);
	}

	private void refreshRates(boolean isAutoRate) {
		// Each rate view's enabled state is set before the current rate is checked.
		updateRateEnabled();
		if (!isAutoRate) {
			mOriginCheckable_tv.setVisibility(View.VISIBLE);
		}

		MultiRateModule bizModel = YService.getInstance().getBizModel(
				MultiRateModule.class);
		if (bizModel == null) {
			Logger.error(TAG, "method->onMultiRateArrived,multiRateModule is null");
		} else {
			int curRateType = bizModel.currentRate();
			Logger.info(TAG, "method->onMultiRateArrived,curRateType: "
					+ curRateType);
			// The guard is needed because checkRate throws IllegalArgumentException for a rate
			// outside 0, 1 and 2.
			if (hasRate(curRateType)) {
				checkRate(curRateType);
			} else {
				Logger.error(TAG,
						"method->onMultiRateArrived,curRateType is illegal.->curRateType : "
								+ curRateType);
			}
		}
	}

	/**
	 * 接收清晰度切换结果
	 */
	@EventSubscribe(event = Event_Game.MultiRateDefinitionChanged, mainThread = true)
	public void onMultiRateDefinitionChanged(Integer rate, Boolean isSuccess) {
		Logger.info(TAG, "method->onMultiRateDefinitionChanged,params-> rate: "
				+ rate + " success: " + isSuccess);
		if (isSuccess) {
			if (hasRate(rate)) {
				checkRate(rate);
				// The success text includes the rate name, e.g. rate 1 inserts the stander string
				// from getRateText.
				Toast2.showToast(String.format(getResources().getString(
						R.string.rate_change_success_tv), getRateText(rate)));
			} else {
				Logger.error(TAG, "rate is illegal,rate: " + rate);
			}
		} else {
			// On failure the checks stay on the earlier choice, which RateClickListener restored
			// before sending the request.
			Toast2.showToast(R.string.rate_change_fail_tv);
		}
	}

	// 禁用流畅、标准清晰度选项
	private void disableAutoRates() {
		mFluentCheckable_tv.setEnabled(false);
		mStanderCheckable_tv.setEnabled(false);
	}

	// 主要解决如果机器仅提供一种清晰度，则另外两种按钮不可用
	private void updateRateEnabled() {
		MultiRateModule bizModel = YService.getInstance().getBizModel(
				MultiRateModule.class);
		if (bizModel == null) {
			Logger.error(TAG,
					"method->initRateItemAfterRateArrived,multiRateModule is null");
		} else {
			// Each view mirrors hasDefinition for its rate, e.g. a module offering only rate 2
			// leaves fluent and stander disabled.
			for (int i = 0; i < mRateViewPair.size(); i++) {
				Pair<CheckableTextView, Integer> pair = mRateViewPair.get(i);
				if (!bizModel.hasDefinition(pair.second)) {
					pair.first.setEnabled(false);
				} else {
					pair.first.setEnabled(true);
				}
			}
		}
	}

	private void initRatePairs() {
		mRateViewPair.add(new Pair<CheckableTextView, Integer>(
				mOriginCheckable_tv, 2));
		mRateViewPair.add(new Pair<CheckableTextView, Integer>(
				mStanderCheckable_tv, 1));
		mRateViewPair.add(new Pair<CheckableTextView, Integer>(
				mFluentCheckable_tv, 0));

		String originStr = getResources().getString(R.string.origin_rate_tv);
		mRateStrPair.add(new Pair<Integer, String>(
				2, originStr));
		String standerStr = getResources().getString(R.string.stander_rate_tv);
		mRateStrPair.add(new Pair<Integer, String>(
				1, standerStr));
		String fluentStr = getResources().getString(R.string.fluent_rate_tv);
		mRateStrPair.add(new Pair<Integer, String>(
				0, fluentStr));
	}

	/**
	 * Linear search over mRateStrPair that falls back to an empty string when no pair matches.
	 */
	private String getRateText(int rate) {
		String rateStr = "";
		Iterator<Pair<Integer, String>> iterator = mRateStrPair.iterator();
		while (iterator.hasNext()) {
			Pair<Integer, String> pair = iterator.next();
			// The Integer is unboxed, so this compares values, not references.
			if (pair.first == rate) {
				rateStr = pair.second;
				break;
			}
		}
		return rateStr;
	}

	private void checkRate(int checkRate) {
		CheckableTextView curCheckable = null;
		Iterator<Pair<CheckableTextView, Integer>> iterator = mRateViewPair.iterator();
		while (iterator.hasNext()) {
			Pair<CheckableTextView, Integer> pair = iterator.next();
			// Unboxed comparison, so rate values match by value.
			if (pair.second == checkRate) {
				curCheckable = pair.first;
				break;
			}
		}

		if (curCheckable == null) {
			throw new IllegalArgumentException("rate is illegal");
		} else {
			// Recording the checked view lets isCurrentRate ignore later clicks on it.
			if (mCurRateViewId != curCheckable.getId()) {
				mCurRateViewId = curCheckable.getId();
			}
			mRateTwo_cv.check(curCheckable.getId());
		}
	}

	private boolean hasRate(int rate) {
		boolean isContainsRate = false;
		for (int i = 0; i < mRateViewPair.size(); i++) {
			// Unboxed comparison; only 0, 1 and 2 are found.
			if (mRateViewPair.get(i).second == rate) {
				isContainsRate = true;
				break;
			}
		}
		return isContainsRate;
	}

	private void setDefinition(int definition) {
		MultiRateModule bizModel = YService.getInstance().getBizModel(
				MultiRateModule.class);
		if (bizModel == null) {
			Logger.error(TAG,
					"method->sendSetDefinitionRequest,multiRateModule is null");
		} else {
			bizModel.setDefinition(definition);
		}
	}

	// 当前是否为需要设置的清晰度
	private boolean isCurrentRate(int currentViewId) {
		return mCurRateViewId == currentViewId;
	}

	private void restoreRateCheck() {
		// Moves the group's check back to the remembered view. The new rate is checked only when
		// onMultiRateDefinitionChanged reports success.
		mRateTwo_cv.check(mCurRateViewId);
	}

	@AxnEventHandler(event = Event_Axn.RequestHardDecode, mainThread = true)
	public void onRequestHardDecode(Boolean isHardDecode) {
		checkDecoder(isHardDecode);
	}

	/**
	 * Checks one decoder view and records it, so CodecClickListener ignores clicks on it.
	 */
	private void checkDecoder(Boolean isHardDecode) {
		if (isHardDecode) {// 硬解码
			mDecodeTwo_cv.check(mHardDecode_tv.getId());
			mCurDecoderId = mHardDecode_tv.getId();
		} else {
			mDecodeTwo_cv.check(mSoftDecode_tv.getId());
			mCurDecoderId = mSoftDecode_tv.getId();
		}
	}

	@AxnEventHandler(event = Event_Axn.HardDecodeNotSupport, mainThread = true)
	public void onHardDecodeNotSupport() {
		ToastUtil.show(R.string.setting_not_support_omx);
		// After the toast the view falls back to soft decoding; no setting is written in this
		// method.
		mDecodeTwo_cv.check(mSoftDecode_tv.getId());
		mCurDecoderId = mSoftDecode_tv.getId();
	}

	class RateClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// A click on the current rate does nothing and the dialog stays open.
			if (!isCurrentRate(v.getId())) {
				restoreRateCheck();
				// View ids map to rates 2, 1 and 0, matching initRatePairs. Any other id sends no
				// request but still shows the toast and closes the dialog.
				switch (v.getId()) {
				case R.id.ct_origin_tv:// 原画
					setDefinition(2);
					break;
				case R.id.ct_stander_tv:// 高清
					setDefinition(1);
					break;
				case R.id.ct_fluent_tv:// 流畅
					setDefinition(0);
					break;
				}
				Toast2.showToast(R.string.rate_change_tips_tv);
				dismiss();
			}
		}

	}

	private boolean isCurrentDecoder(int decoderViewId) {
		return mCurDecoderId == decoderViewId;
	}

	private void setHardDecode(final boolean isHard) {
		// The write goes through KiwiApplication.runAsync, with the chosen value captured in the
		// final isHard.
		KiwiApplication.runAsync(new Runnable() {
			@Override
			public void run() {
				DecodeSetting.setHardDecode(isHard);
			}
		});

	}

	class CodecClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// mCurDecoderId is not changed here; only checkDecoder or onHardDecodeNotSupport
			// update it.
			if (!isCurrentDecoder(v.getId())) {
				if (v.getId() == mHardDecode_tv.getId()) {
					setHardDecode(true);
				} else if (v.getId() == mSoftDecode_tv.getId()) {
					setHardDecode(false);
				} else {
					// Reached only for a view that is neither decoder option; the dialog still
					// closes below.
					Logger.debug(TAG, "it is already setting,cur omx: "
							+ v.getId());
				}
				dismiss();
			}
		}
	}
}
