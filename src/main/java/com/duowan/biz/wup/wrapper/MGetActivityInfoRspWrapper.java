/*
 * Wraps the activity-config response in Serializable, JSON-convertible value objects.
 * parse(MGetActivityInfoRsp) copies each MActivityConfig into an MActivityConfigWrapper in list
 * order, and the String overloads rebuild the same shapes through JsonParser. The outer wrapper
 * compares and hashes by its list, and the list compares elements by iId alone. Two responses with
 * the same ids in the same order are therefore equal even if their icons or URLs differ.
 * visibility is never read from the response: it starts at 1 and changes only through
 * setVisibility.
 */
package com.duowan.biz.wup.wrapper;

import com.duowan.HUYA.MActivityConfig;
import com.duowan.HUYA.MGetActivityInfoRsp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ryxq.CollectionUtils;
import ryxq.JsonConvertible;
import ryxq.JsonParser;

public class MGetActivityInfoRspWrapper implements Serializable,
		JsonConvertible {
	/**
	 * Null until set, and equals, hashCode and toString all handle that case.
	 */
	private List<MActivityConfigWrapper> vActivitys = null;

	public List<MActivityConfigWrapper> getvActivitys() {
		return vActivitys;
	}

	public void setvActivitys(List<MActivityConfigWrapper> vActivitys) {
		this.vActivitys = vActivitys;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		MGetActivityInfoRspWrapper that = (MGetActivityInfoRspWrapper) o;

		// Null-safe comparison: both null counts as equal, one null as unequal, and otherwise
		// List.equals decides.
		return !(vActivitys != null ? !vActivitys.equals(that.vActivitys)
				: that.vActivitys != null);

	}

	@Override
	public int hashCode() {
		// A null list hashes to 0, which keeps hashCode consistent with equals.
		return vActivitys != null ? vActivitys.hashCode() : 0;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append('{');
		// Produces JSON-like text in which each element appears through its own toString and a
		// null list prints as null.
		sb.append("\"vActivitys\":").append(vActivitys);
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Returns null rather than an empty wrapper when rsp is null or has no activities, so callers
	 * must check for null. A response with three configs yields a list of three wrappers in the
	 * same order.
	 */
	public static MGetActivityInfoRspWrapper parse(MGetActivityInfoRsp rsp) {
		MGetActivityInfoRspWrapper wrapper = null;
		if (null != rsp && !CollectionUtils.isEmpty(rsp.getActivities())) {
			wrapper = new MGetActivityInfoRspWrapper();
			List<MActivityConfigWrapper> list = new ArrayList<MActivityConfigWrapper>();
			for (MActivityConfig config : rsp.getActivities()) {
				list.add(MActivityConfigWrapper.parse(config));
			}
			wrapper.setvActivitys(list);
		}

		return wrapper;
	}
	
	public static MGetActivityInfoRspWrapper parse(String json) {
		return JsonParser.fromJson(json, MGetActivityInfoRspWrapper.class);
	}

	public static class MActivityConfigWrapper implements Serializable,
			JsonConvertible {
		private int iId = 0;
		private int iType = 0;
		private int iTargetType = 0;
		private String sTargetKey = "";
		private String sIcon = "";
		private String sActiveUrl = "";
		private int iLoginLimit = 0;
		private int iBeginTime = 0;
		private int iEndTime = 0;

		/**
		 * parse leaves this at 1, so every parsed config starts visible.
		 */
		private int visibility = 1; // 1 -- visible, 0 -- invisible

		public int getiId() {
			return iId;
		}

		public void setiId(int iId) {
			this.iId = iId;
		}

		public int getiType() {
			return iType;
		}

		public void setiType(int iType) {
			this.iType = iType;
		}

		public int getiTargetType() {
			return iTargetType;
		}

		public void setiTargetType(int iTargetType) {
			this.iTargetType = iTargetType;
		}

		public String getsTargetKey() {
			return sTargetKey;
		}

		public void setsTargetKey(String sTargetKey) {
			this.sTargetKey = sTargetKey;
		}

		public String getsIcon() {
			return sIcon;
		}

		public void setsIcon(String sIcon) {
			this.sIcon = sIcon;
		}

		public String getsActiveUrl() {
			return sActiveUrl;
		}

		public void setsActiveUrl(String sActiveUrl) {
			this.sActiveUrl = sActiveUrl;
		}

		public int getiLoginLimit() {
			return iLoginLimit;
		}

		public void setiLoginLimit(int iLoginLimit) {
			this.iLoginLimit = iLoginLimit;
		}

		public int getiBeginTime() {
			return iBeginTime;
		}

		public void setiBeginTime(int iBeginTime) {
			this.iBeginTime = iBeginTime;
		}

		public int getiEndTime() {
			return iEndTime;
		}

		public void setiEndTime(int iEndTime) {
			this.iEndTime = iEndTime;
		}

		public boolean isVisible() {
			// Only the value 1 counts as visible, so 0, 2 or -1 are all invisible.
			return visibility == 1;
		}

		public void setVisibility(int visibility) {
			this.visibility = visibility;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;

			MActivityConfigWrapper that = (MActivityConfigWrapper) o;

			// Identity is the id alone: two configs with equal iId are equal whatever their other
			// fields hold.
			return iId == that.iId;

		}

		@Override
		public int hashCode() {
			// Hashing by iId matches equals.
			return iId;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append('{');
			sb.append("\"iId\":").append(iId);
			sb.append(", \"iType\":").append(iType);
			sb.append(", \"iTargetType\":").append(iTargetType);
			sb.append(", \"sTargetKey\":\"").append(sTargetKey).append('"');
			sb.append(", \"sIcon\":\"").append(sIcon).append('"');
			sb.append(", \"sActiveUrl\":\"").append(sActiveUrl).append('"');
			sb.append(", \"iLoginLimit\":").append(iLoginLimit);
			sb.append(", \"iBeginTime\":").append(iBeginTime);
			sb.append(", \"iEndTime\":").append(iEndTime);
			sb.append(", \"visibility\":").append(visibility);
			sb.append('}');
			return sb.toString();
		}

		/**
		 * config is dereferenced directly, so it must be non-null. All fields except visibility
		 * are copied from it.
		 */
		public static MActivityConfigWrapper parse(MActivityConfig config) {
			MActivityConfigWrapper wrapper = new MActivityConfigWrapper();
			wrapper.setiBeginTime(config.beginTime);
			wrapper.setiEndTime(config.endTime);
			wrapper.setiId(config.id);
			wrapper.setiLoginLimit(config.loginLimit);
			wrapper.setiTargetType(config.targetType);
			wrapper.setiType(config.type);
			wrapper.setsActiveUrl(config.activeUrl);
			wrapper.setsIcon(config.icon);
			wrapper.setsTargetKey(config.targetKey);

			return wrapper;
		}

		public static MActivityConfigWrapper parse(String json) {
			return JsonParser.fromJson(json, MActivityConfigWrapper.class);
		}
	}

}
