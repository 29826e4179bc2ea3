/*
 * Application class on top of BizApp that adds the game business layer. During module registration
 * it runs AppInitializer and registers a report module. When business models are added, it
 * attaches the public-text filter with a game rule and adds four game business models to YService.
 */
package com.duowan.biz;

import com.duowan.ark.module.ModuleCenter;
import com.duowan.biz.dynamicActivity.DynamicActivityModel;
import com.duowan.biz.game.GameLiveGetPresentModule;
import com.duowan.biz.multirate.MultiRateModule;
import com.duowan.biz.report.hiido.HuyaReportModule;
import com.duowan.biz.textfilter.PubTextRecvFilter;
import com.duowan.biz.tickets.GetTicketModule;
import com.duowan.mobile.service.YService;
import com.duowan.sdk.BizApp;
import com.duowan.sdk.channel.ChannelModule;

import common.AppInitializer;
import common.DebugAssert;
import common.GameTextRule;

public class GameApp extends BizApp {

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public void onRegisterModules() {
		// Runs before super.onRegisterModules, so AppInitializer is set up before the base modules
		// are registered.
		initBase();
		super.onRegisterModules();
		ModuleCenter.register(new HuyaReportModule(), "yy");
	}

	@Override
	public void onAddBizModel() {
		super.onAddBizModel();

		// If ChannelModule is absent, the filter is not attached and DebugAssert flags it, but the
		// game rule below is still added.
		ChannelModule channelModule = YService.getInstance().getBizModel(ChannelModule.class);
		if(channelModule != null) {
			channelModule.setPubTextRecvFilter(PubTextRecvFilter.getInstance());
		} else {
			DebugAssert.check(false);
		}

		PubTextRecvFilter.getInstance().getRules().add(new GameTextRule());

		YService service = YService.getInstance();
		service.addBizModel(DynamicActivityModel.class);
		service.addBizModel(GameLiveGetPresentModule.class);
		service.addBizModel(MultiRateModule.class);
		service.addBizModel(GetTicketModule.class);

	}

	public void initBase() {
        AppInitializer.getInstance().init();
    }

}
