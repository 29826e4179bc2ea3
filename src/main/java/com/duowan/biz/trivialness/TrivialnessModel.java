/*
 * Sends startup reports for the app. splash and active hand SplashTask and ActiveReportTask to
 * ModelCenter.execute, and those tasks are given this model to call back into. sendActiveReport
 * posts device, version, platform and optional uid and guid to the active URL. postSplashInfo
 * sends a LaunchConfig request; its result arrives at onMLuanchConfigCallback through @Subscribe,
 * which sets up ServerConfig and then runs LaunchConfigTask.
 */
package com.duowan.biz.trivialness;

import com.duowan.ark.http.HttpClient;
import com.duowan.biz.GameLiveDataCenter;
import com.duowan.sdk.YY;
import com.duowan.sdk.model.BizModel;
import com.google.gson.Gson;

import ryxq.ActiveReportTask;
import ryxq.ActivityTracker;
import ryxq.AppContextHolder;
import com.duowan.ark.util.DeviceUtils;
import ryxq.GameProtocol;
import ryxq.GameRequest;
import ryxq.LaunchConfigTask;
import ryxq.Logger;
import ryxq.ModelCenter;
import ryxq.ServerConfig;
import ryxq.SplashTask;
import ryxq.StringUtils;
import ryxq.Subscribe;
import ryxq.UrlConfig;
import ryxq.VersionUtil;

public class TrivialnessModel extends BizModel {

	public static final String TAG = "TrivialnessModel";

	public interface TrivialnessListener {
	}

	public TrivialnessModel() {
	}

	@Override
	public void start() {
		super.start();
	}

	@Override
	public void stop() {
		super.stop();
	}

	public void splash() {
		ModelCenter.execute(new SplashTask(this));
	}

	public void active() {
		ModelCenter.execute(new ActiveReportTask(this));
	}

	public void sendActiveReport() {
		HttpClient.RequestParams params = new HttpClient.RequestParams();
		String device = DeviceUtils.getDeviceId(AppContextHolder.context);
		String imei = DeviceUtils.getImei(AppContextHolder.context);
		// The device value covers four cases. Both ids empty gives "". Both present gives imei +
		// "--" + device, for example "A" and "B" give "A--B". Only device gives device, and only
		// imei keeps imei.
		if (StringUtils.isEmpty(device) && StringUtils.isEmpty(imei)) {
			imei = "";
		} else if (!StringUtils.isEmpty(device) && !StringUtils.isEmpty(imei)) {
			imei = new StringBuilder().append(imei).append("--").append(device).toString();
		} else if (!(StringUtils.isEmpty(device))) {
			imei = device;
		}
		params.put("device", imei);
		params.put("version", VersionUtil.getVersionName(AppContextHolder.context));
		params.put("platform", "android");
		// A uid of 0 means no uid is sent; the same rule skips an empty guid.
		if (0 != YY.getUid()) {
			params.put("uid", String.valueOf(YY.getUid()));
		}
		String guid = GameLiveDataCenter.sGuid.get();
		if (!StringUtils.isEmpty(guid)) {
			params.put("guid", guid);
		}
		// No response handler is passed, so the result of this post is not read here.
		HttpClient.post(UrlConfig.activeUrl, params, null);
	}

	public void postSplashInfo() {
		Logger.info(TrivialnessModel.TAG, "MLaunchConfig - splash-info splash_url:"
				+ UrlConfig.splashUrl);
		ActivityTracker.send(new GameRequest.LaunchConfig());
	}

	@Subscribe
	public void onMLuanchConfigCallback(GameProtocol.LaunchConfigResult result) {
		// A failure in ServerConfig.init is only logged at debug level, and LaunchConfigTask still
		// runs with the same result.
		if (result.success && (null != result.response)) {
			try {
				// 初始化sop服务器
				ServerConfig.init(result.response.getConfig().getServerInfo());
			} catch (Throwable t) {
				Logger.debug(TAG, t);
			}
			ModelCenter.execute(new LaunchConfigTask(this, result));
		} else {
			Logger.error(TAG, "MLaunchConfig - splash-info error");
		}
	}

	@SuppressWarnings("unused")
	private <T> T parseJson(byte[] buffer, Class<T> obj) {
		T result = null;
		try {
			String s = new String(buffer, "UTF-8");
			result = new Gson().fromJson(s, obj);
		} catch (Exception e) {
			Logger.debug(this, e);
		}
		return result;
	}

}
