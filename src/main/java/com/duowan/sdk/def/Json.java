/*
 * Data classes bound to JSON by Gson. SerializedName maps snake_case keys such as card_info to
 * camelCase fields, for a personal card and for a device OMX support entry.
 */
package com.duowan.sdk.def;

import com.google.gson.annotations.SerializedName;

/**
 * 所有与json绑定的类定义在此
 *
 */
public interface Json {	
	class PersonalCardInfo {
		
		/**
		 * With no fields, Gson skips whatever medal_info contains and yields an empty object.
		 */
		public static class MedalInfo {

		}
		
		public static class CardInfo {
			
			@SerializedName("uid")
			public Integer uid;
			
			@SerializedName("url")
			public String url;
			
			@SerializedName("blue")
			public Integer blue;
			
			@SerializedName("red")
			public Integer red;
			
			@SerializedName("is_certified")
			public Integer isCertified;
			
			@SerializedName("subscribe_count")
			public Integer subscribeCount;
		}
		
		public static class SubscribeInfo {

			@SerializedName("is_subscribe")
			public Integer isSubscribe;			
		}
		
		@SerializedName("card_info")
		public CardInfo cardInfo;
		
		@SerializedName("medal_info")
		public MedalInfo medalInfo;
		
		@SerializedName("subscribe_info")
		public SubscribeInfo subscribeInfo;
	}
	
	/**
	 * Without SerializedName, Gson matches these keys to the field names exactly as written.
	 */
	class OMXConfigInfo {

		public String model;
		public String manufacturer;
		public Boolean supported;
	}
}
