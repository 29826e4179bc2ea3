/*
 * Holds the upgrade policy, a JSON document fetched over HTTP from a URL resource that a debug
 * config key can override in debug builds. PolicyData parses the type, prompt threshold, recent
 * version, target versions and reminder strength, and resets to defaults if anything fails. The
 * outer methods answer whether the upgrade is forced, whether the installed version qualifies, and
 * whether the user has ignored the recent version often enough. Ignore counts and the ignored
 * version are kept in UpgradeSp, so ignoring survives restarts.
 */
package com.duowan.sdk.upgrade;

import com.duowan.biz.sdk.R;
import com.duowan.sdk.BizApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import ryxq.AppContextHolder;
import ryxq.AppVersion;
import ryxq.HttpRequest;
import ryxq.Logger;
import ryxq.PolicyFetchCallback;
import ryxq.UpgradeSp;
import ryxq.VersionUtil;

/**
 * 更新策略
 */
public class UpgradePolicy {

    private static final String TAG = "UpgradePolicy";
    /**
     * A promptTime of -1 means no threshold, and isIgnored then never reports the version as
     * ignored.
     */
    private static final int NO_VALUE = -1;
    private static final String FORCE_TYPE = "Force";
    private static final String DEST_TYPE = "Dest";
    private static final String NORMAL_TYPE = "Normal";
    private static final String URGENT_TYPE = "Urgent";
    private static final String WEAK_TYPE = "Weak";

    /**
	 * 升级提醒强度
	 */
	public enum Strength {
		Normal, Urgent, Weak
	}
	
	// 升级策略文本数据
	public class PolicyData {
		private String upgradeType;
		private Strength strength;
		private int promptTime;
		private AppVersion recentVersion;
		private List<AppVersion> destVersions;
		
		public PolicyData() {
            // Both objects must exist before reset, because reset changes recentVersion's fields
            // in place and clears the list.
            recentVersion = new AppVersion();
            destVersions = new ArrayList<AppVersion>();

            reset();
            Logger.info(TAG, "reset in constructor");
		}
		
		public boolean parse(byte[] bytes) {
			boolean result = false;
			try {
				String content = new String(bytes);
				Logger.info("upgrade", "upgrade setting : " + content);
				
				// All five keys are required. A missing key or wrong type throws, which resets
				// every field to its defaults and returns false.
				JSONObject jObject = new JSONObject(new JSONTokener(content));
				data.upgradeType = jObject.getString("upgradeType");
				data.promptTime = jObject.getInt("promptTime");
				data.recentVersion = parseVersion(jObject.getString("recentVersion"));
				JSONArray jArray = jObject.getJSONArray("destVersions");
				data.destVersions.clear();
				for(int i = 0; i < jArray.length(); ++i) {
					// Entries replace the previous list.
					data.destVersions.add(parseVersion(jArray.getString(i)));
				}

				String strength = jObject.getString("strength");
				// The match is exact and case-sensitive, so any value other than "Urgent" or
				// "Weak" gives Normal. A forced upgrade is always raised to Urgent, whatever
				// strength was sent.
				if (URGENT_TYPE.compareTo(strength) == 0) {
					this.strength = Strength.Urgent;
				} else if (WEAK_TYPE.compareTo(strength) == 0) {
					this.strength = Strength.Weak;
				} else {
					this.strength = Strength.Normal;
				}
	
				if (isForce()) {
					this.strength = Strength.Urgent;
				}
	
				result = true;
			} catch (Exception e) {
                reset();
                Logger.info(TAG, "reset in error callback");
				Logger.error(TAG, "policy json error " + e.toString());
			}
			return result;
		}
		
		public boolean isDestVersion(AppVersion ver) {
			// An empty target list means every version qualifies. For example, targets [1.2.0]
			// with version 1.1.0 gives false, while an empty list gives true.
			if (!destVersions.isEmpty()) {
				for (AppVersion v : destVersions) {
					if ( ver.equals(v) ) {
						return true;
					}
				}
				return false;
			} else {
				// 当destVersions为空时，全部都是升级版本
			    return true;
			}
		}

        private AppVersion parseVersion(String ver) {
            AppVersion version = VersionUtil.parse(ver);

            /**
             * 当解析失败时，使用0版本初始化，方便其它判断跳过
             */
            if (null == version) {
                version = new AppVersion();
                version.major = 0;
                version.minor = 0;
                version.patch = 0;
            }
            return version;
        }

        private void reset() {
            // 重置所有数据,当解析失败时使用
            upgradeType = DEST_TYPE;
            strength = Strength.Normal;
            promptTime = NO_VALUE;
            recentVersion.major = 0;
            recentVersion.minor = 0;
            recentVersion.patch = 0;
            destVersions.clear();
        }
	}
	//数据
	public PolicyData data = null;	
	//策略链接
	private String policyUrl = AppContextHolder.context.getString(R.string.upgrade_policy_url);
	
	private HttpRequest request = null;
	
	protected UpgradePolicy() {
		loadDebugUrl();
		data = new PolicyData();
	}

    /**
     * 获取更新策略数据，未完成的上次请求会被取消
     * @param callback 成功回调
     */
	public void fetchPolicy(final PolicyCallback callback) {
		// An unfinished earlier request is cancelled, so only the latest fetch reaches
		// PolicyFetchCallback.
		if (null != request && !request.isFinished()) {
			request.cancel();
			request = null;
		}
        request = BizApp.gAsyncHttpClient.get(policyUrl, new PolicyFetchCallback(this, callback));
	}
	
	public boolean isForce() {
		return data.upgradeType.compareTo(FORCE_TYPE) == 0;
	}
	
	public boolean isUpgradeVersion() {
		AppVersion current = VersionUtil.getAppVersion(AppContextHolder.context);
		// For example, installed 1.0.0, recent 1.1.0 and an empty target list gives true;
		// installed 1.1.0 gives false because it is not lower.
		return (current.isLowerThan(data.recentVersion) && data.isDestVersion(current));
	}
	
	public Strength getStrength() {
		return data.strength;
	}
	
	public AppVersion getRecentVersion() {
		return data.recentVersion;
	}

	public void ignoreVersion() {
        int count = UpgradeSp.getIgnoreCount();
        AppVersion ignored = UpgradeSp.getIgnoredVersion();
        // The count restarts when a different version is ignored. For example, stored 1.1.0 with
        // count 2 and recent 1.2.0 gives count 1, while ignoring 1.1.0 again gives count 3.
        if (null != ignored && !ignored.equals(data.recentVersion))
        	count = 0;
        UpgradeSp.setIgnoredVersion(data.recentVersion);
        count += 1;
        UpgradeSp.setIgnoreCount(count);
	}
	
	public boolean isIgnored() {
		boolean ignored = false;
		
		// A version counts as ignored only for non-forced policies with a threshold, once the
		// stored count reaches promptTime and the stored version matches recent. For example,
		// promptTime 2 with count 2 for the same version gives true.
		if (!isForce() && NO_VALUE != data.promptTime && data.promptTime <= UpgradeSp.getIgnoreCount()) {
			AppVersion prompt = UpgradeSp.getIgnoredVersion();
			if (null != prompt && prompt.equals(data.recentVersion))
				ignored = true;
		}
		
		return ignored;
	}
	
	/**
	 * 策略下载回调
	 */
	public interface PolicyCallback {
		/**
		 * 下载成功
		 */
		void onPolicySuccess();
		
		/**
		 * 下载出错
		 */
		void onPolicyError();
	}

	private void loadDebugUrl() {
		// In debug builds the config key wins; an empty value or any failure reading it falls back
		// to the debug URL resource.
		if (AppContextHolder.isDebug()) {
			try {
                policyUrl = BizApp.gArkExtConfig.getConfig().getString("test_upgrade_policy_url");
				if (policyUrl.isEmpty())
					policyUrl = AppContextHolder.context.getString(R.string.upgrade_policy_url_debug);
			} catch (Exception e) {
				policyUrl = AppContextHolder.context.getString(R.string.upgrade_policy_url_debug);
			}
		}
	}
}
