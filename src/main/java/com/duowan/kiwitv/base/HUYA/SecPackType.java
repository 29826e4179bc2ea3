/*
 * Maps numeric type codes to named singleton objects and back. Each code appears twice: once as a
 * compile-time int constant, and once as a final SecPackType instance that pairs the same number
 * with a string name. While the class initializes, each instance stores itself in the static
 * values array at a fixed index. The two convert methods scan that array linearly to turn an int
 * code or a name string back into its instance. The array is filled once during class
 * initialization and is written nowhere else, so lookups rely on all 263 slots being set by then.
 */
package com.duowan.kiwitv.base.HUYA;

/**
 * Final, with a private constructor, so the only SecPackType objects are the static instances
 * declared below. Because convert hands back those same stored objects rather than new ones,
 * callers can compare the results with ==.
 */
public final class SecPackType
{
	/**
	 * These static final int literals are compile-time constants. The compiler copies them into
	 * the code that uses them, and they can serve as switch case labels, so changing one means
	 * recompiling its users. 8000 and 8001 register at indices 163 and 164, so convert(8000) makes
	 * 164 comparisons before it returns kSecPackTypeBeginLiveNotice.
	 */
	public static final int _kSecPackTypeBeginLiveNotice = 8000;
	public static final int _kSecPackTypeEndLiveNotice = 8001;
	
	/**
	 * 8002 through 8007 continue without gaps and register at indices 165 to 170. For example,
	 * convert(8003) stops at index 166 and returns kSecPackTypeStreamEndNotice.
	 */
	public static final int _kSecPackTypeStreamSetting = 8002;
	public static final int _kSecPackTypeStreamEndNotice = 8003;
	public static final int _kSecPackTypeLiveInfoChangedNotice	= 8004;
	public static final int _kSecPackTypeForceChangeStreamSettingNotice	= 8005;
	public static final int _kSecPackTypeAttendeeCountNotice	= 8006;
	public static final int _kSecPackTypePresenterListChangeNotice	= 8007;
	/**
	 * The run skips 8008 and 8009 and resumes at 8010, which registers at index 171. convert(8008)
	 * therefore matches nothing and ends in the assert-or-null path.
	 */
	public static final int _kSecPackTypeMaiXuChangeNotice	= 8010;

	/**
	 * 8102 and 8103 follow a jump of 92 from 8010 and occupy indices 172 and 173.
	 */
	public static final int _kSecPackTypeLivingStreamInfoNotice	= 8102;
	public static final int _kSecPackTypeLivingStreamEndNotice	= 8103;
	
	/**
	 * 8900 to 8902 are consecutive and map to indices 174 through 176 in the same order.
	 */
	public static final int _kSecPackTypeRePushCdnNotice = 8900;
	public static final int _kSecPackTypeAddCdnLineNotice = 8901;
	public static final int _kSecPackTypeChangePushStreamNotice = 8902;
	
	/**
	 * 9000 registers at index 177, just before 9010 and 9011 at indices 178 and 179.
	 */
	public static final int _kSecPackTypeLinkMicPresenterMessage = 9000;

	/**
	 * 9012 follows 9010 and 9011 numerically but is declared apart from them. Its instance
	 * KSecPackTypeTelecomSpeedup sits at index 180, right after those two. The capital K is part
	 * of the registered name, so convert(String) must be given it exactly.
	 */
	public static final int _KSecPackTypeTelecomSpeedup = 9012;

	/**
	 * 10000 and 10001 are registered early, at indices 19 and 20, well before 10010 at index 181.
	 * A lookup for 10000 therefore finishes after 20 comparisons, while 10010 needs 182.
	 */
	public static final int _kSecPackTypeBlackWordBc = 10000;
	public static final int _kSecPackTypeBlackWordBcNew = 10001;
	
	/**
	 * 10010, 10020 and 10030 step by ten and map to indices 181, 182 and 183.
	 */
	public static final int _kSecPackTypeBlackWordsNotice = 10010;
	public static final int _kSecPackTypeTransmitMsg = 10020;
	public static final int _kSecPackTypeWelcomeTextNotice = 10030;
	/**
	 * 10031 and 10032 follow 10030 directly and take indices 184 and 185.
	 */
	public static final int _kSecPackTypeEnterLivePushConfig = 10031;
	public static final int _kSecPackTypeCoverHostPushConfig = 10032;

	/**
	 * 10040 through 10042 are consecutive across the blank line and cover indices 186 to 188.
	 */
	public static final int _kSecPackTypeAuditorEnterLiveNotice = 10040;
	public static final int _kSecPackTypeAuditorRoleChangeNotice = 10041;
	
	public static final int _kSecPackTypeRoomAuditConfNotice = 10042;

	/**
	 * 10050 is the highest of the 100xx codes and is registered at index 189.
	 */
	public static final int _kSecPackTypeCharadesRankNotice = 10050;

	/**
	 * 1000 to 1005 are the lowest codes in the class and the first entries of the registry, at
	 * indices 0 to 5. They are therefore the cheapest values for convert(int) to find, needing one
	 * to six comparisons.
	 */
	public static final int _kSecPackTypeNobleTips = 1000;
	public static final int _kSecPackTypeNewNobleNotice = 1001;
	public static final int _kSecPackTypeNobleEnterNotice = 1002;
	public static final int _kSecPackTypeNobleSpeak = 1003;
	public static final int _kSecPackTypeNobleSpeakNew = 1004;
	public static final int _kecPackTypeNobleEnterSingle = 1005;
	/**
	 * 1203 skips everything from 1006 to 1202 and closes this group at index 6.
	 */
	public static final int _kSecPackTypeNobleEnd = 1203;
	
	/**
	 * 1400 registers alone at index 7, between 1203 and 1500 in both code and index order.
	 */
	public static final int _kSecPackTypeMessageNotice = 1400;

	/**
	 * 1020000 to 1020002 are registered near the end of the array, at indices 227 to 229, so each
	 * lookup scans more than 200 slots first.
	 */
	public static final int _kSecPackTypeGuardianNoticeInfoList = 1020000;
	public static final int _kSecPackTypeGuardianPresenterInfoNotice = 1020001;
	public static final int _kSecPackTypeDailyPresentNotice = 1020002;

	/**
	 * 1020100 to 1020104 restart the count at 100 within the 1020000 range and map to indices 230
	 * through 234.
	 */
	public static final int _kSecPackTypeUserTeaseRecordsBroadcast = 1020100;
	public static final int _kSecPackTypeGameInfoNotice = 1020101;
	public static final int _kSecPackTypeEndGameNotice = 1020102;
	public static final int _kSecPackTypeLuckyUserNotice =1020103;
	public static final int _kSecPackTypeGameStartNotice = 1020104;
	
	/**
	 * 1020200 is a single code at index 235, just before the 1021xxx run.
	 */
	public static final int _kSecPackTypeBoxTaskCleanBroadcast = 1020200;
	
	/**
	 * This run starts at 1021003, not 1021000, and runs without gaps to 1021019: 17 codes
	 * registered in order at indices 236 to 252. The index is the code minus 1020767, so
	 * convert(1021010) returns index 243, kSecPackTyperShowCardActionNotify.
	 */
	public static final int _kSecPackTypeTexasActionResp = 1021003;
	public static final int _kSecPackTypeTexasCardInfoNotice = 1021004;	
	public static final int _kSecPackTypeTexasActionNotice = 1021005;	
	public static final int _kSecPackTypeTexasGameResultNotify = 1021006;	
	public static final int _kSecPackTypeTexasRoundOverNotice = 1021007;
	public static final int _kSecPackTypeTexasDealCardsNotice = 1021008;
	public static final int _kSecPackTypeTexasGameOverNotify = 1021009;
	public static final int _kSecPackTyperShowCardActionNotify = 1021010;
	public static final int _kSecPackTypeTexasDelPlayerBroadcast = 1021011;
	public static final int _kSecPackTypeTexasNewGameBroadcast = 1021012;
	public static final int _kSecPackTypeTexasLiveInfoBroadcast = 1021013;
	public static final int _kSecPackTypeTexasPlayerLeaveBroadcast = 1021014;
	public static final int _kSecPackTypeTexasJoinGameBroadcast = 1021015;
	public static final int _kSecPackTypeTexasPlayerStatusBroadcast = 1021016;
	public static final int _kSecPackTypeTexasSpeakerBanBroadcast = 1021017;
	public static final int _kSecPackTypeTexasCountdownBroadcast = 1021018;
	public static final int _kSecPackTypeTexasRechargeBankrollBroadcast = 1021019;
	
	/**
	 * 1022000 and 1022001 map to indices 253 and 254.
	 */
	public static final int _kSecPackTypeMsgPullNotify = 1022000;
	public static final int _kSecPackTypeMsgMarkReadNotify = 1022001;
	
	/**
	 * 10220051 and 10220251 register at indices 255 and 256, between the 1022xxx and 1023xxx codes
	 * in registry order, though they are the two largest values in the class.
	 */
	public static final int _kSecPackTypeHYUDBNotify = 10220051;
	public static final int _kAdvertisementReleaseNotify = 10220251;

	/**
	 * 1023000 is at index 257. 1023100 to 1023102 follow at indices 258 to 260.
	 */
	public static final int _kSecPacTypeWJBeginLiveNotice = 1023000;
	public static final int _kSecPackTypeBeginLivePopupNotify = 1023100;
	public static final int _kSecPackTypeZhixuPopupNotify = 1023101;
	public static final int _kSecPackTypePopupWindowNotify = 1023102;
	/**
	 * 1024000 registers at index 261, the second-to-last slot.
	 */
	public static final int _kSecPackTypeSubscriberBeginLivePopup = 1024000;
	
	/**
	 * 1025000 is the final registration, at index 262. A lookup of it, or of any unknown code,
	 * walks all 263 slots.
	 */
	public static final int _KSecPackTypeRMessageNotify = 1025000;

	/**
	 * 1000001 through 1000008 form a gapless run registered at indices 198 to 205.
	 */
	public static final int _KSecPackTypeMLiveComment = 1000001;
	public static final int _KSecPackTypeMLiveFavor = 1000002;
	public static final int _KSecPackTypeMLiveLiveInfo = 1000003;
	public static final int _KSecPackTypeMLiveEnterLive = 1000004;
	public static final int _KSecPackTypeMLiveLeaveLive = 1000005;
	public static final int _KSecPackTypeMLivePresentGift = 1000006;
	public static final int _KSecPackTypeMLiveUserInteraction = 1000007;
	public static final int _KSecPackTypeMLiveEndLive = 1000008;
	
	/**
	 * 1000009 to 1000012 continue that run at indices 206 to 209. The numbering then jumps to
	 * 1000031.
	 */
	public static final int _kSecPackTypeMLinkMicSwitchNotify = 1000009;
	public static final int _kSecPackTypeMLinkMicSeatStatNotify = 1000010;
	public static final int _kSecPackTypeMLinkMicStatNotifyOld = 1000011;
	public static final int _kSecPackTypeMLinkMicStatNotify = 1000012;
	/**
	 * 1000031 to 1000033 take indices 210 to 212. No code between 1000013 and 1000030 is assigned
	 * in this class.
	 */
	public static final int _kSecPackTypeMVideoLinkMicStatNotify = 1000031;
	public static final int _kSecPackTypeMVideoLinkMicActionNotify = 1000032;
	public static final int _kSecPackTypeMVideoLinkMicStatNotify2 = 1000033;
	
	/**
	 * 1000101 through 1000110 are ten consecutive codes registered in order at indices 213 to 222.
	 * The index is the code minus 1000101 plus 213, so 1000106 lands at 218.
	 */
	public static final int _kSecPackTypeLiveFavorNotify = 1000101;
	public static final int _kSecPackTypeUserEnter = 1000102;
	public static final int _kSecPackTypeUserLeave = 1000103;
	public static final int _kSecPackTypeLiveSharedNotify = 1000104;
	public static final int _kSecPackTypeUDBSafeNotify = 1000105;
	public static final int _KSecPackTypeUserLevelUpgradeNotice = 1000106;
	public static final int _KSecPackTypeUserNovieTaskComplete = 1000107;
	public static final int _kSecPackTypeFansVideoSharedNotify = 1000108;
	public static final int _kSecPresenterTurnBackground = 1000109;
	public static final int _kSecPresenterTurnForeground = 1000110;
	
	/**
	 * 1010001 to 1010004 register at indices 223 to 226.
	 */
	public static final int _kSecPackTypeCorpsMsg = 1010001;
	public static final int _kSecPackTypeActivityCommon = 1010002;
	public static final int _kSecPackTypeActivityMsgNotice = 1010003;
	public static final int _kSecPackTypeActivityUserInfo = 1010004;

	/**
	 * 3101 to 3104 lie inside the 3100 to 3199 pair declared below and register at indices 13 to
	 * 16.
	 */
	public static final int _kSecPackTypeSubscribePresenterNotice = 3101;
	public static final int _kSecPackTypeSubscribeInfoNotice = 3102;
	public static final int _kSecPackTypeSubscribePresenterNoticeTaf = 3103;
	public static final int _kSecPackTypeSubscribeInfoNoticeTaf = 3104;
	/**
	 * 3140 is also inside that span, but it is registered at index 18, after 3199 at index 17, so
	 * here registry order does not follow numeric order.
	 */
	public static final int _kSecPackTypeSubscribeInform = 3140;
	/**
	 * 3100 and 3199 are registered as ordinary instances, at indices 12 and 17, so convert returns
	 * them like any other code. Nothing in this class compares codes against them as bounds.
	 */
	public static final int _KSecPackTypeSubscribeBegin = 3100;
	public static final int _kSecPackTypeSubscribeEnd = 3199;

	/**
	 * 1500 and 2000 bracket 1501 and 1502. All four are registered, at indices 8 to 11, with 2000
	 * at index 11.
	 */
	public static final int _kSecPackTypeAdsBegin = 1500;
	public static final int _kSecPackTypeAdsPush = 1501;
	/**
	 * This name starts with a capital K, and that exact spelling is what toString returns and
	 * convert(String) matches.
	 */
	public static final int _KSecPackTypeAdsChannelPush = 1502;
	public static final int _kSecPackTypeAdsEnd = 2000;

	/**
	 * 7021, 7024 and 7025 are declared together but registered at indices 127, 130 and 131, which
	 * is their numeric order among the 7010 to 7027 codes.
	 */
	public static final int _kSecPackTypeMonsterEntryNotice = 7021;
	public static final int _kSecPackTypeCountDownNotice = 7024;
	public static final int _kSecPackTypeStandingsTopThreeNotice = 7025;

	/**
	 * 7017 and 7018 map to indices 123 and 124.
	 */
	public static final int _kSecPackTypePetardPanelInfoNotice = 7017;
	public static final int _kSecPackTypePetardRankInfoNotice = 7018;
	
	/**
	 * 7023, 7026 and 7027 map to indices 129, 132 and 133.
	 */
	public static final int _kSecPackTypeBeatMonstorResultNotice = 7023;
	public static final int _kSecPackTypeEndMonstorNotice = 7026;
	public static final int _kSecPackTypeGetFreePropNotice = 7027;
	
	/**
	 * 7022 fills the gap between 7021 and 7023 and sits at index 128.
	 */
	public static final int _kSecPackTypeAwardNotice = 7022;
	
	/**
	 * The 7010 to 7027 codes are declared in scattered order across this part of the class. Their
	 * instances, at indices 116 to 133, still run in strictly ascending code order with one index
	 * per code, so the index is the code minus 6894. For example, 7010 is at 116.
	 */
	public static final int _kSecPackTypeClickPraiseNotice = 7010;
	public static final int _kSecPackTypeUserStampNotice = 7011;
	
	/**
	 * 7019 registers at index 125.
	 */
	public static final int _kSecPackTypeRankChangeNotice = 7019;
	
	/**
	 * 7030 is at index 134, directly after 7027 at index 133. 7028 and 7029 are not assigned.
	 */
	public static final int _kSecPackTypeIntegralTopThreeNotice = 7030;
	
	/**
	 * 7012 to 7014 map to indices 118 to 120.
	 */
	public static final int _kSecPackTypeGambleResultNoticePacket = 7012;
	public static final int _kSecPackTypeUserStampListNoticePacket = 7013;
	public static final int _kSecPackTypeVideoModeNoticePacket = 7014;
	
	/**
	 * 7015 and 7016 are consecutive codes, split only by a blank line, at indices 121 and 122.
	 */
	public static final int _kSecPackTypeGrantLuckBagNotice = 7015;

	public static final int _kSecPackTypeGrantBigLuckBagNotice = 7016;

	/**
	 * 7050 registers at index 135.
	 */
	public static final int _kSecPackTypeTopicListNotice = 7050;

	/**
	 * 7054 and 7055 are consecutive codes at indices 136 and 137. 7051 to 7053 are not assigned.
	 */
	public static final int _kSecPacketRaffleWinnerNotice = 7054;

	public static final int _kSecPacketRaffleResultNotice = 7055;


	/**
	 * 7020 is declared after 7055 but registered at index 126, between 7019 and 7021.
	 */
	public static final int _kSecPackTypeClickLuckBagNotice = 7020;

	/**
	 * 7500 to 7510 are eleven gapless codes registered in order at indices 138 to 148. The index
	 * is the code minus 7362, so 7505 lands at 143.
	 */
	public static final int _kSecPackTypeBatchGameInfoNotice	= 7500;
	public static final int _kSecPackTypeGameInfoChangeNotice	= 7501;
	public static final int _kSecPackTypeEndHistoryGameNotice	= 7502;
	public static final int _kSecPackTypeGameSettlementNotice	= 7503;
	public static final int _kSecPackTypePresenterEndGameNotice	= 7504;
	public static final int _kSecPackTypeBuyBetNotice	= 7505;
	public static final int _kSecPackTypePresenterEndBreakGameNotice	= 7506;
	public static final int _kSecPackTypeActiveGameRspNotice	= 7507;
	public static final int _kSecPackTypeSuspendGameRspNotice	= 7508;
	public static final int _kSecPackTypeResumeGameRspNotice	= 7509;
	public static final int _kSecPackTypePresenterEndGameRspNotice	= 7510;

	/**
	 * 7600 to 7605 register at indices 149 to 154.
	 */
	public static final int _kSecPackTypePanelInfoNotice	= 7600;
	public static final int _kSecPackTypeRankInfoNotice	= 7601;
	public static final int _kSecPackTypePresenterPopupNotice	= 7602;
	public static final int _kSecPackTypeDownPlaneNotice	= 7603;
	public static final int _kSecPackTypePlanePopupNotice	= 7604;
	public static final int _kSecPackTypePlayPlaneRankChangeNotice	= 7605;

	/**
	 * 7700 to 7707 register at indices 155 to 162, immediately before 8000 at index 163.
	 */
	public static final int _kSecPackTypePresenterUpgradeNotice	= 7700;
	public static final int _kSecPackTypeWelfareTaskNotice	= 7701;
	public static final int _kSecPackTypeWelfareTaskResultNotice	= 7702;
	public static final int _kSecPackTypeWelfarePackageStartNotice	= 7703;
	public static final int _kSecPackTypeWelfarePackageNotice	= 7704;
	public static final int _kSecPackTypeWelfareWinnersNotice	= 7705;
	public static final int _kSecPackTypeWelfarePackageEndNotice	= 7706;
	public static final int _kSecPackTypePresenterLevelInfoNotice	= 7707;
	
	/**
	 * 9010 and 9011 register at indices 178 and 179.
	 */
	public static final int _kSecPackTypeReplayPresenterInLive = 9010;
	public static final int _kSecPackTypeReplayMessage = 9011;
	
	/**
	 * 6001 and 6002 are the lowest codes of the 6000 range and map to indices 32 and 33.
	 */
	public static final int _kSecPackTypeUserCardNotice = 6001;
	public static final int _kSecPackTypeUserInfoChange = 6002; 
	
	/**
	 * 6051 registers at index 34.
	 */
	public static final int _kSecPackUserBarNotice	= 6051;
	
	/**
	 * 6100 to 6102 map to indices 35 to 37.
	 */
	public static final int _kSecPackTypeWeekStarPropsWeekChanged = 6100;
	public static final int _kSecPackTypeFaceWeekStarWeekChanged = 6101;
	public static final int _kSecPackTypeWeekStarTab = 6102;

	/**
	 * 6110 is at index 38. It is followed, both numerically and in the registry, by 6111 to 6114
	 * at indices 39 to 42.
	 */
	public static final int _kSecPackVipEnterBanner	= 6110;
	
	public static final int _kSecPackNormalUsrEnterMsg	= 6111;
	public static final int _kSecPackNearbyNNTEnterNoticePid	= 6112;
	public static final int _kSecPackFacePidFansEnterMsg	= 6113;
	public static final int _kSecPackSpecialUserEnterMsg	= 6114;
	
	/**
	 * 6200 to 6203 register at indices 43 to 46.
	 */
	public static final int _kSecPackEnterPushInfoNotice	= 6200;
	public static final int _kSecPackGameAdvertisementNotice	= 6201;
	public static final int _kSecPackAdvanceUserEnterNotice	= 6202;
	public static final int _kSecPackViewerListNotice	= 6203;
	
	/**
	 * 6210 registers at index 47.
	 */
	public static final int _kSecPackVipBarListNotice	= 6210;
	
	/**
	 * 6220 to 6223 register at indices 48 to 51.
	 */
	public static final int _kSecPackWeekRankListNotice	= 6220;
	public static final int _kSecPackWeekRankEnterBanner	= 6221;
	public static final int _kSecPackWeekRankChangeBanner	= 6222;
	public static final int _kSecPackFansSupportListNotice	= 6223;
	
	/**
	 * 6230 to 6236 are seven consecutive codes at indices 52 to 58.
	 */
	public static final int _kSecPackFansRankListNotice	= 6230;
	public static final int _kSecPackFansUsingBadgeInfoNotice	= 6231;
	public static final int _kSecPackFansBadgeScoreChangedNotice	= 6232;
	public static final int _kSecPackFansInfoNotice	= 6233;
	public static final int _kSecPackUserGetGiftNotice	= 6234;
	public static final int _kSecPackWeekStarGiftInfo	= 6235;
	public static final int _kSecPackSetVBadgeInfoNotice	= 6236;
	
	/**
	 * 6250 registers at index 59.
	 */
	public static final int _kSecPackGiftBarNotice	= 6250;
	
	/**
	 * 6260 registers at index 60.
	 */
	public static final int _kSecPackChampionPresenterEnterChannel	= 6260;
	
	/**
	 * 6270 to 6272 register at indices 61 to 63.
	 */
	public static final int _kSecPackActivityStatusNotice	= 6270;
	public static final int _kSecPackH5ActivityHorizontalInfoChanged	= 6271;
	public static final int _kSecPackH5ActivityPanelURL	= 6272;

	/**
	 * 6280 to 6282 register at indices 64 to 66.
	 */
	public static final int _kSecPackLuckyCatPannel	= 6280;
	public static final int _kSecPackLuckyCatAwardNotice	= 6281;
	public static final int _kSecPackLuckyCatStateChanged	= 6282;
	
	/**
	 * 6285 to 6288 register at indices 67 to 70. 6283 and 6284 are not assigned.
	 */
	public static final int _kSecPackLotteryPanel	= 6285;
	public static final int _kSecPackLotteryData	= 6286;
	public static final int _kSecPackLotteryAggreData	= 6287;
	public static final int _kSecPackLotteryEndNotice	= 6288;

	/**
	 * 6290 to 6293 register at indices 71 to 74.
	 */
	public static final int _kSecPackNewsTickerNotice = 6290;
	public static final int _kSecPackBannerNotice = 6291;
	public static final int _kSecPackOnlineWeekRankNotice = 6292;
	public static final int _kSecPackToastNotice = 6293;

	/**
	 * 6302 to 6308 register at indices 75 to 81. 6300 and 6301 are not assigned.
	 */
	public static final int _kSecPackPKStartNotice = 6302;
	public static final int _kSecPackPKEndNotice = 6303;
	public static final int _kSecPackPKRoundStartNotice = 6304;
	public static final int _kSecPackPKRoundEndNotice = 6305;
	public static final int _kSecPackPKInviteeNotice = 6306;
	public static final int _kSecPackPKInviterRsp = 6307;
	public static final int _kSecPackPKOpponentMsg = 6308;
	/**
	 * 6320 to 6322 continue at indices 82 to 84, after a numeric gap from 6309 to 6319.
	 */
	public static final int _kSecPackPKInfoNotice = 6320;
	public static final int _kSecPackPKLotteryNotice = 6321;
	public static final int _kSecPackPKSpeakNotice = 6322;

	/**
	 * 6401 is at index 85, and 6404 to 6406 follow at 86 to 88. 6402 and 6403 are skipped.
	 */
	public static final int _kSecPackFaceRankNotice = 6401;
	public static final int _kSecPackFaceHitCallPresnterTips = 6404;
	public static final int _kSecPackFaceHitCallUserTips = 6405;
	public static final int _kSecPackFaceHitCallPannel = 6406;
	
	/**
	 * 5170 and 5171 map to indices 30 and 31. They are registered after 5151 to 5166, although
	 * their constants are declared first.
	 */
	public static final int _kSecPackTypeRecptionRankListNotice	= 5170;
	public static final int _kSecPackTypeRecptionRankEnterNotice	= 5171;
	
	/**
	 * 5151 and 5152 register at indices 21 and 22.
	 */
	public static final int _kSecPackTourFieldAudienceNotice	= 5151;
	public static final int _kPSecPackTourFieldPresenterNotice	= 5152;
	
	/**
	 * 5160 to 5166 register at indices 23 to 29.
	 */
	public static final int _kPSecPackStampUserListNotice	= 5160;
	public static final int _kPSecPackPrincessUpgradeNotice	= 5161;
	public static final int _kPSecPackTop10PrincessGlamourListNotice	= 5162;
	public static final int _kPSecPackTop10RicherListNotice	= 5163;
	public static final int _kPSecPackRicherWeekRank10ChangeNotice	= 5164;
	public static final int _kPSecPackGlamourWeekRank10ChangeNotice	= 5165;
	public static final int _kPSecPackTop10RicherEnterNotice	= 5166;
	
	/**
	 * 6600 to 6605 register at indices 96 to 101. Numerically they fall between 6500 and 7000, the
	 * two values declared further down, as do all the 6600 to 6643 codes after them.
	 */
	public static final int _kSecPackTypeTreasureLotteryResultNotice = 6600;
	public static final int _kSecPackTypeTreasureNotice = 6601;
	public static final int _kSecPackTypeTreasureResultBroadcast = 6602;
	public static final int _kSecPackTypeTreasureStatNotice = 6603;
	public static final int _kSecPackTypeTreasureSendNotice = 6604;
	public static final int _kSecPackTypeTreasureLotteryResultBroadCast = 6605;
	
	/**
	 * 6610 to 6615 register at indices 102 to 107. The capital K in these names is kept in the
	 * registered strings.
	 */
	public static final int _KSecPackTypeHongBaoInfoNotify = 6610;
	public static final int _KSecPackTypeHongBaoSubChannelNotify = 6611;
	public static final int _KSecPackTypeHongBaoAllChannelNotify = 6612;
	public static final int _KSecPackTypeHongBaoFecthSubChannelNotify = 6613;
	public static final int _KSecPackTypeHongBaoFetchFinishNotify = 6614;
	public static final int _KSecPackTypeHongBaoTimeCountdownNotify = 6615;
	
	/**
	 * 6630 to 6632 register at indices 108 to 110.
	 */
	public static final int _kSecPackTypeContributionPresenterNotify = 6630;
	public static final int _kSecPackTypeContributionRankNotify = 6631;
	public static final int _kSecPackTypeContributionRankChangeBanner = 6632;
	
	/**
	 * 6640 to 6643 register at indices 111 to 114.
	 */
	public static final int _kSecPackTypeShowScreenSkinNotify = 6640;
	public static final int _kSecPackTypeHideScreenSkinNotify = 6641;
	public static final int _kSecPackTypeShowPrePictureNotify = 6642;
	public static final int _kSecPackTypeHidePrePictureNotify = 6643;
	
	/**
	 * 6500 and 7000 are ordinary instances at indices 89 and 115. A test of the form 6500 < code <
	 * 7000 would accept 6600 to 6643 as well as 6501 to 6506, since every code registered from
	 * index 90 to 114 lies in that range.
	 */
	public static final int _kSecPackTypeItemConsumBegin = 6500;
	public static final int _kSecPackTypeItemConsumEnd = 7000;
	/**
	 * 6501 to 6506 register at indices 90 to 95, directly after 6500.
	 */
	public static final int _kSecPackTypeItemConsumSubNotify = 6501;
	public static final int _kSecPackTypeItemConsumTopNotify = 6502;
	public static final int _kSecPackTypeItemUpdateNotify = 6503;
	public static final int _kSecPackTypeItemPresenterNotify = 6504;
	public static final int _kSecPackTypeItemReloadNotify = 6505;
	public static final int _kSecPackTypeItemScreenNotify = 6506;

	/**
	 * 43000 registers at index 195.
	 */
	public static final int _kConfigurableChatNotice = 43000;

	/**
	 * 44000 registers at index 196.
	 */
	public static final int _kSecPackTypeInterveneCountRsp = 44000;

	/**
	 * 42005 and 42006 register at indices 190 and 191. 42007 is skipped, and 42008 to 42010 follow
	 * at 192 to 194.
	 */
	public static final int _kSecPackTypeLMInviteReq = 42005;
	public static final int _kSecPackTypeLMInviteResp = 42006;
	public static final int _kSecPackTypeLMStatusChangeNotice = 42008;
	public static final int _kSecPackTypeLMRemovePresenterReq = 42009;
	public static final int _kSecPackTypeDirectorLMStatusChangeNotice = 42010;

	/**
	 * 100100 registers at index 197. The modifiers appear as final static, an order Java treats
	 * the same as static final.
	 */
	public final static int _kSecPackTypeUploadLog = 100100;
	
	/**
	 * Runs only from the static field initializers below. It records the name and code, then
	 * stores this object in values[index]. An index of 263 or more throws
	 * ArrayIndexOutOfBoundsException during class initialization. Reusing an index replaces the
	 * earlier object in the registry, so convert can no longer find it, although its field still
	 * refers to it.
	 */
	private SecPackType(int index, int val, String name)
	{
		this.name = name;
		this.value = val;
		// This write needs values to exist already. Static initializers run in textual order, so
		// the array field must stay declared above the first instance; otherwise this line
		// dereferences null and class initialization fails with ExceptionInInitializerError.
		values[index] = this;
	}

	/**
	 * Scans linearly from index 0 and returns the first instance whose code equals val. Cost grows
	 * with the index: 1000 matches at once, while 1025000 matches only after 263 comparisons. If
	 * two instances ever shared a code, the one at the lower index would win.
	 */
	public static SecPackType convert(int val)
	{
		for(int i = 0; i < values.length; i++)
		{
			// Every slot must be non-null when this runs. A slot left unset by a missing
			// registration would throw NullPointerException here, unless an earlier slot had
			// already matched.
			if(values[i].value() == val)
			{
				return values[i];
			}
		}
		// With assertions enabled (java -ea), an unknown code throws AssertionError here. With
		// them disabled, which is the default, the method returns null and callers must check for
		// it. convert(8008) takes this path.
		assert(false);
		return null;
	}

	/**
	 * Same scan as convert(int), but matched on the name string. Matching uses String.equals, so
	 * it is exact and case-sensitive: "KSecPackTypeAdsChannelPush" finds index 10, while
	 * "kSecPackTypeAdsChannelPush" finds nothing. The registered names are spelled like the
	 * instance field names, without the leading underscore of the int constants.
	 */
	public static SecPackType convert(String val)
	{
		for(int i = 0; i < values.length; i++)
		{
			// A null val compares unequal to every name, since equals(null) returns false. Null
			// therefore reaches the assert-or-null path instead of throwing.
			if(values[i].toString().equals(val))
			{
				return values[i];
			}
		}
		// Same failure handling as convert(int): AssertionError only under -ea, otherwise null.
		assert(false);
		return null;
	}

	/**
	 * Returns the code passed to the constructor, which equals the matching int constant; for
	 * example, kSecPackTypeAdsPush.value() is 1501. convert(int) compares against this.
	 */
	public int value()
	{
		return value;
	}

	/**
	 * Returns the registered name, which convert(String) matches against. An override returning
	 * anything else would break name lookup.
	 */
	public String toString()
	{
		return name;
	}

	/**
	 * The empty-string initializer runs before the constructor body, which then overwrites it with
	 * the name argument, so no instance keeps it.
	 */
	private String name = new String();
	/**
	 * Assigned only in the constructor, and no method changes it afterwards.
	 */
	private int value;
	/**
	 * Sized for exactly the 263 instances below, at indices 0 to 262. Adding a code means adding
	 * the int constant, an instance with the next free index and a larger size here. Growing the
	 * size without filling the new slot leaves a null that convert would dereference.
	 */
	private static SecPackType[] values = new SecPackType[263];
	/**
	 * Declaration order sets each index and therefore the lookup cost. Indices run from 0 to 262
	 * without gaps but are not sorted by code: 1000 is first and 1025000 last, yet 10000 sits at
	 * 19.
	 */
	public static final SecPackType kSecPackTypeNobleTips = new SecPackType(0, _kSecPackTypeNobleTips, "kSecPackTypeNobleTips");
	public static final SecPackType kSecPackTypeNewNobleNotice = new SecPackType(1, _kSecPackTypeNewNobleNotice, "kSecPackTypeNewNobleNotice");
	public static final SecPackType kSecPackTypeNobleEnterNotice = new SecPackType(2, _kSecPackTypeNobleEnterNotice, "kSecPackTypeNobleEnterNotice");
	public static final SecPackType kSecPackTypeNobleSpeak = new SecPackType(3, _kSecPackTypeNobleSpeak, "kSecPackTypeNobleSpeak");
	public static final SecPackType kSecPackTypeNobleSpeakNew = new SecPackType(4, _kSecPackTypeNobleSpeakNew, "kSecPackTypeNobleSpeakNew");
	public static final SecPackType kecPackTypeNobleEnterSingle = new SecPackType(5, _kecPackTypeNobleEnterSingle, "kecPackTypeNobleEnterSingle");
	public static final SecPackType kSecPackTypeNobleEnd = new SecPackType(6, _kSecPackTypeNobleEnd, "kSecPackTypeNobleEnd");
	public static final SecPackType kSecPackTypeMessageNotice = new SecPackType(7, _kSecPackTypeMessageNotice, "kSecPackTypeMessageNotice");
	/**
	 * Indices 8 to 11 hold 1500, 1501, 1502 and 2000.
	 */
	public static final SecPackType kSecPackTypeAdsBegin = new SecPackType(8, _kSecPackTypeAdsBegin, "kSecPackTypeAdsBegin");
	public static final SecPackType kSecPackTypeAdsPush = new SecPackType(9, _kSecPackTypeAdsPush, "kSecPackTypeAdsPush");
	public static final SecPackType KSecPackTypeAdsChannelPush = new SecPackType(10, _KSecPackTypeAdsChannelPush, "KSecPackTypeAdsChannelPush");
	public static final SecPackType kSecPackTypeAdsEnd = new SecPackType(11, _kSecPackTypeAdsEnd, "kSecPackTypeAdsEnd");
	/**
	 * Index 12 holds 3100, indices 13 to 16 hold 3101 to 3104, then come 3199 at 17 and 3140 at
	 * 18.
	 */
	public static final SecPackType KSecPackTypeSubscribeBegin = new SecPackType(12, _KSecPackTypeSubscribeBegin, "KSecPackTypeSubscribeBegin");
	public static final SecPackType kSecPackTypeSubscribePresenterNotice = new SecPackType(13, _kSecPackTypeSubscribePresenterNotice, "kSecPackTypeSubscribePresenterNotice");
	public static final SecPackType kSecPackTypeSubscribeInfoNotice = new SecPackType(14, _kSecPackTypeSubscribeInfoNotice, "kSecPackTypeSubscribeInfoNotice");
	public static final SecPackType kSecPackTypeSubscribePresenterNoticeTaf = new SecPackType(15, _kSecPackTypeSubscribePresenterNoticeTaf, "kSecPackTypeSubscribePresenterNoticeTaf");
	public static final SecPackType kSecPackTypeSubscribeInfoNoticeTaf = new SecPackType(16, _kSecPackTypeSubscribeInfoNoticeTaf, "kSecPackTypeSubscribeInfoNoticeTaf");
	public static final SecPackType kSecPackTypeSubscribeEnd = new SecPackType(17, _kSecPackTypeSubscribeEnd, "kSecPackTypeSubscribeEnd");
	public static final SecPackType kSecPackTypeSubscribeInform = new SecPackType(18, _kSecPackTypeSubscribeInform, "kSecPackTypeSubscribeInform");
	public static final SecPackType kSecPackTypeBlackWordBc = new SecPackType(19, _kSecPackTypeBlackWordBc, "kSecPackTypeBlackWordBc");
	public static final SecPackType kSecPackTypeBlackWordBcNew = new SecPackType(20, _kSecPackTypeBlackWordBcNew, "kSecPackTypeBlackWordBcNew");
	/**
	 * Indices 21 to 31 hold the codes 5151 to 5171, sorted by code.
	 */
	public static final SecPackType kSecPackTourFieldAudienceNotice = new SecPackType(21, _kSecPackTourFieldAudienceNotice, "kSecPackTourFieldAudienceNotice");
	public static final SecPackType kPSecPackTourFieldPresenterNotice = new SecPackType(22, _kPSecPackTourFieldPresenterNotice, "kPSecPackTourFieldPresenterNotice");
	public static final SecPackType kPSecPackStampUserListNotice = new SecPackType(23, _kPSecPackStampUserListNotice, "kPSecPackStampUserListNotice");
	public static final SecPackType kPSecPackPrincessUpgradeNotice = new SecPackType(24, _kPSecPackPrincessUpgradeNotice, "kPSecPackPrincessUpgradeNotice");
	public static final SecPackType kPSecPackTop10PrincessGlamourListNotice = new SecPackType(25, _kPSecPackTop10PrincessGlamourListNotice, "kPSecPackTop10PrincessGlamourListNotice");
	public static final SecPackType kPSecPackTop10RicherListNotice = new SecPackType(26, _kPSecPackTop10RicherListNotice, "kPSecPackTop10RicherListNotice");
	public static final SecPackType kPSecPackRicherWeekRank10ChangeNotice = new SecPackType(27, _kPSecPackRicherWeekRank10ChangeNotice, "kPSecPackRicherWeekRank10ChangeNotice");
	public static final SecPackType kPSecPackGlamourWeekRank10ChangeNotice = new SecPackType(28, _kPSecPackGlamourWeekRank10ChangeNotice, "kPSecPackGlamourWeekRank10ChangeNotice");
	public static final SecPackType kPSecPackTop10RicherEnterNotice = new SecPackType(29, _kPSecPackTop10RicherEnterNotice, "kPSecPackTop10RicherEnterNotice");
	public static final SecPackType kSecPackTypeRecptionRankListNotice = new SecPackType(30, _kSecPackTypeRecptionRankListNotice, "kSecPackTypeRecptionRankListNotice");
	public static final SecPackType kSecPackTypeRecptionRankEnterNotice = new SecPackType(31, _kSecPackTypeRecptionRankEnterNotice, "kSecPackTypeRecptionRankEnterNotice");
	public static final SecPackType kSecPackTypeUserCardNotice = new SecPackType(32, _kSecPackTypeUserCardNotice, "kSecPackTypeUserCardNotice");
	public static final SecPackType kSecPackTypeUserInfoChange = new SecPackType(33, _kSecPackTypeUserInfoChange, "kSecPackTypeUserInfoChange");
	public static final SecPackType kSecPackUserBarNotice = new SecPackType(34, _kSecPackUserBarNotice, "kSecPackUserBarNotice");
	public static final SecPackType kSecPackTypeWeekStarPropsWeekChanged = new SecPackType(35, _kSecPackTypeWeekStarPropsWeekChanged, "kSecPackTypeWeekStarPropsWeekChanged");
	public static final SecPackType kSecPackTypeFaceWeekStarWeekChanged = new SecPackType(36, _kSecPackTypeFaceWeekStarWeekChanged, "kSecPackTypeFaceWeekStarWeekChanged");
	public static final SecPackType kSecPackTypeWeekStarTab = new SecPackType(37, _kSecPackTypeWeekStarTab, "kSecPackTypeWeekStarTab");
	public static final SecPackType kSecPackVipEnterBanner = new SecPackType(38, _kSecPackVipEnterBanner, "kSecPackVipEnterBanner");
	public static final SecPackType kSecPackNormalUsrEnterMsg = new SecPackType(39, _kSecPackNormalUsrEnterMsg, "kSecPackNormalUsrEnterMsg");
	public static final SecPackType kSecPackNearbyNNTEnterNoticePid = new SecPackType(40, _kSecPackNearbyNNTEnterNoticePid, "kSecPackNearbyNNTEnterNoticePid");
	public static final SecPackType kSecPackFacePidFansEnterMsg = new SecPackType(41, _kSecPackFacePidFansEnterMsg, "kSecPackFacePidFansEnterMsg");
	public static final SecPackType kSecPackSpecialUserEnterMsg = new SecPackType(42, _kSecPackSpecialUserEnterMsg, "kSecPackSpecialUserEnterMsg");
	public static final SecPackType kSecPackEnterPushInfoNotice = new SecPackType(43, _kSecPackEnterPushInfoNotice, "kSecPackEnterPushInfoNotice");
	public static final SecPackType kSecPackGameAdvertisementNotice = new SecPackType(44, _kSecPackGameAdvertisementNotice, "kSecPackGameAdvertisementNotice");
	public static final SecPackType kSecPackAdvanceUserEnterNotice = new SecPackType(45, _kSecPackAdvanceUserEnterNotice, "kSecPackAdvanceUserEnterNotice");
	public static final SecPackType kSecPackViewerListNotice = new SecPackType(46, _kSecPackViewerListNotice, "kSecPackViewerListNotice");
	public static final SecPackType kSecPackVipBarListNotice = new SecPackType(47, _kSecPackVipBarListNotice, "kSecPackVipBarListNotice");
	public static final SecPackType kSecPackWeekRankListNotice = new SecPackType(48, _kSecPackWeekRankListNotice, "kSecPackWeekRankListNotice");
	public static final SecPackType kSecPackWeekRankEnterBanner = new SecPackType(49, _kSecPackWeekRankEnterBanner, "kSecPackWeekRankEnterBanner");
	public static final SecPackType kSecPackWeekRankChangeBanner = new SecPackType(50, _kSecPackWeekRankChangeBanner, "kSecPackWeekRankChangeBanner");
	public static final SecPackType kSecPackFansSupportListNotice = new SecPackType(51, _kSecPackFansSupportListNotice, "kSecPackFansSupportListNotice");
	public static final SecPackType kSecPackFansRankListNotice = new SecPackType(52, _kSecPackFansRankListNotice, "kSecPackFansRankListNotice");
	public static final SecPackType kSecPackFansUsingBadgeInfoNotice = new SecPackType(53, _kSecPackFansUsingBadgeInfoNotice, "kSecPackFansUsingBadgeInfoNotice");
	public static final SecPackType kSecPackFansBadgeScoreChangedNotice = new SecPackType(54, _kSecPackFansBadgeScoreChangedNotice, "kSecPackFansBadgeScoreChangedNotice");
	public static final SecPackType kSecPackFansInfoNotice = new SecPackType(55, _kSecPackFansInfoNotice, "kSecPackFansInfoNotice");
	public static final SecPackType kSecPackUserGetGiftNotice = new SecPackType(56, _kSecPackUserGetGiftNotice, "kSecPackUserGetGiftNotice");
	public static final SecPackType kSecPackWeekStarGiftInfo = new SecPackType(57, _kSecPackWeekStarGiftInfo, "kSecPackWeekStarGiftInfo");
	public static final SecPackType kSecPackSetVBadgeInfoNotice = new SecPackType(58, _kSecPackSetVBadgeInfoNotice, "kSecPackSetVBadgeInfoNotice");
	public static final SecPackType kSecPackGiftBarNotice = new SecPackType(59, _kSecPackGiftBarNotice, "kSecPackGiftBarNotice");
	public static final SecPackType kSecPackChampionPresenterEnterChannel = new SecPackType(60, _kSecPackChampionPresenterEnterChannel, "kSecPackChampionPresenterEnterChannel");
	public static final SecPackType kSecPackActivityStatusNotice = new SecPackType(61, _kSecPackActivityStatusNotice, "kSecPackActivityStatusNotice");
	public static final SecPackType kSecPackH5ActivityHorizontalInfoChanged = new SecPackType(62, _kSecPackH5ActivityHorizontalInfoChanged, "kSecPackH5ActivityHorizontalInfoChanged");
	public static final SecPackType kSecPackH5ActivityPanelURL = new SecPackType(63, _kSecPackH5ActivityPanelURL, "kSecPackH5ActivityPanelURL");
	public static final SecPackType kSecPackLuckyCatPannel = new SecPackType(64, _kSecPackLuckyCatPannel, "kSecPackLuckyCatPannel");
	public static final SecPackType kSecPackLuckyCatAwardNotice = new SecPackType(65, _kSecPackLuckyCatAwardNotice, "kSecPackLuckyCatAwardNotice");
	public static final SecPackType kSecPackLuckyCatStateChanged = new SecPackType(66, _kSecPackLuckyCatStateChanged, "kSecPackLuckyCatStateChanged");
	public static final SecPackType kSecPackLotteryPanel = new SecPackType(67, _kSecPackLotteryPanel, "kSecPackLotteryPanel");
	public static final SecPackType kSecPackLotteryData = new SecPackType(68, _kSecPackLotteryData, "kSecPackLotteryData");
	public static final SecPackType kSecPackLotteryAggreData = new SecPackType(69, _kSecPackLotteryAggreData, "kSecPackLotteryAggreData");
	public static final SecPackType kSecPackLotteryEndNotice = new SecPackType(70, _kSecPackLotteryEndNotice, "kSecPackLotteryEndNotice");
	public static final SecPackType kSecPackNewsTickerNotice = new SecPackType(71, _kSecPackNewsTickerNotice, "kSecPackNewsTickerNotice");
	public static final SecPackType kSecPackBannerNotice = new SecPackType(72, _kSecPackBannerNotice, "kSecPackBannerNotice");
	public static final SecPackType kSecPackOnlineWeekRankNotice = new SecPackType(73, _kSecPackOnlineWeekRankNotice, "kSecPackOnlineWeekRankNotice");
	public static final SecPackType kSecPackToastNotice = new SecPackType(74, _kSecPackToastNotice, "kSecPackToastNotice");
	public static final SecPackType kSecPackPKStartNotice = new SecPackType(75, _kSecPackPKStartNotice, "kSecPackPKStartNotice");
	public static final SecPackType kSecPackPKEndNotice = new SecPackType(76, _kSecPackPKEndNotice, "kSecPackPKEndNotice");
	public static final SecPackType kSecPackPKRoundStartNotice = new SecPackType(77, _kSecPackPKRoundStartNotice, "kSecPackPKRoundStartNotice");
	public static final SecPackType kSecPackPKRoundEndNotice = new SecPackType(78, _kSecPackPKRoundEndNotice, "kSecPackPKRoundEndNotice");
	public static final SecPackType kSecPackPKInviteeNotice = new SecPackType(79, _kSecPackPKInviteeNotice, "kSecPackPKInviteeNotice");
	public static final SecPackType kSecPackPKInviterRsp = new SecPackType(80, _kSecPackPKInviterRsp, "kSecPackPKInviterRsp");
	public static final SecPackType kSecPackPKOpponentMsg = new SecPackType(81, _kSecPackPKOpponentMsg, "kSecPackPKOpponentMsg");
	public static final SecPackType kSecPackPKInfoNotice = new SecPackType(82, _kSecPackPKInfoNotice, "kSecPackPKInfoNotice");
	public static final SecPackType kSecPackPKLotteryNotice = new SecPackType(83, _kSecPackPKLotteryNotice, "kSecPackPKLotteryNotice");
	public static final SecPackType kSecPackPKSpeakNotice = new SecPackType(84, _kSecPackPKSpeakNotice, "kSecPackPKSpeakNotice");
	public static final SecPackType kSecPackFaceRankNotice = new SecPackType(85, _kSecPackFaceRankNotice, "kSecPackFaceRankNotice");
	public static final SecPackType kSecPackFaceHitCallPresnterTips = new SecPackType(86, _kSecPackFaceHitCallPresnterTips, "kSecPackFaceHitCallPresnterTips");
	public static final SecPackType kSecPackFaceHitCallUserTips = new SecPackType(87, _kSecPackFaceHitCallUserTips, "kSecPackFaceHitCallUserTips");
	public static final SecPackType kSecPackFaceHitCallPannel = new SecPackType(88, _kSecPackFaceHitCallPannel, "kSecPackFaceHitCallPannel");
	/**
	 * Index 89 holds 6500, indices 90 to 114 hold codes from 6501 to 6643 in ascending order, and
	 * index 115 holds 7000.
	 */
	public static final SecPackType kSecPackTypeItemConsumBegin = new SecPackType(89, _kSecPackTypeItemConsumBegin, "kSecPackTypeItemConsumBegin");
	public static final SecPackType kSecPackTypeItemConsumSubNotify = new SecPackType(90, _kSecPackTypeItemConsumSubNotify, "kSecPackTypeItemConsumSubNotify");
	public static final SecPackType kSecPackTypeItemConsumTopNotify = new SecPackType(91, _kSecPackTypeItemConsumTopNotify, "kSecPackTypeItemConsumTopNotify");
	public static final SecPackType kSecPackTypeItemUpdateNotify = new SecPackType(92, _kSecPackTypeItemUpdateNotify, "kSecPackTypeItemUpdateNotify");
	public static final SecPackType kSecPackTypeItemPresenterNotify = new SecPackType(93, _kSecPackTypeItemPresenterNotify, "kSecPackTypeItemPresenterNotify");
	public static final SecPackType kSecPackTypeItemReloadNotify = new SecPackType(94, _kSecPackTypeItemReloadNotify, "kSecPackTypeItemReloadNotify");
	public static final SecPackType kSecPackTypeItemScreenNotify = new SecPackType(95, _kSecPackTypeItemScreenNotify, "kSecPackTypeItemScreenNotify");
	public static final SecPackType kSecPackTypeTreasureLotteryResultNotice = new SecPackType(96, _kSecPackTypeTreasureLotteryResultNotice, "kSecPackTypeTreasureLotteryResultNotice");
	public static final SecPackType kSecPackTypeTreasureNotice = new SecPackType(97, _kSecPackTypeTreasureNotice, "kSecPackTypeTreasureNotice");
	public static final SecPackType kSecPackTypeTreasureResultBroadcast = new SecPackType(98, _kSecPackTypeTreasureResultBroadcast, "kSecPackTypeTreasureResultBroadcast");
	public static final SecPackType kSecPackTypeTreasureStatNotice = new SecPackType(99, _kSecPackTypeTreasureStatNotice, "kSecPackTypeTreasureStatNotice");
	public static final SecPackType kSecPackTypeTreasureSendNotice = new SecPackType(100, _kSecPackTypeTreasureSendNotice, "kSecPackTypeTreasureSendNotice");
	public static final SecPackType kSecPackTypeTreasureLotteryResultBroadCast = new SecPackType(101, _kSecPackTypeTreasureLotteryResultBroadCast, "kSecPackTypeTreasureLotteryResultBroadCast");
	public static final SecPackType KSecPackTypeHongBaoInfoNotify = new SecPackType(102, _KSecPackTypeHongBaoInfoNotify, "KSecPackTypeHongBaoInfoNotify");
	public static final SecPackType KSecPackTypeHongBaoSubChannelNotify = new SecPackType(103, _KSecPackTypeHongBaoSubChannelNotify, "KSecPackTypeHongBaoSubChannelNotify");
	public static final SecPackType KSecPackTypeHongBaoAllChannelNotify = new SecPackType(104, _KSecPackTypeHongBaoAllChannelNotify, "KSecPackTypeHongBaoAllChannelNotify");
	public static final SecPackType KSecPackTypeHongBaoFecthSubChannelNotify = new SecPackType(105, _KSecPackTypeHongBaoFecthSubChannelNotify, "KSecPackTypeHongBaoFecthSubChannelNotify");
	public static final SecPackType KSecPackTypeHongBaoFetchFinishNotify = new SecPackType(106, _KSecPackTypeHongBaoFetchFinishNotify, "KSecPackTypeHongBaoFetchFinishNotify");
	public static final SecPackType KSecPackTypeHongBaoTimeCountdownNotify = new SecPackType(107, _KSecPackTypeHongBaoTimeCountdownNotify, "KSecPackTypeHongBaoTimeCountdownNotify");
	public static final SecPackType kSecPackTypeContributionPresenterNotify = new SecPackType(108, _kSecPackTypeContributionPresenterNotify, "kSecPackTypeContributionPresenterNotify");
	public static final SecPackType kSecPackTypeContributionRankNotify = new SecPackType(109, _kSecPackTypeContributionRankNotify, "kSecPackTypeContributionRankNotify");
	public static final SecPackType kSecPackTypeContributionRankChangeBanner = new SecPackType(110, _kSecPackTypeContributionRankChangeBanner, "kSecPackTypeContributionRankChangeBanner");
	public static final SecPackType kSecPackTypeShowScreenSkinNotify = new SecPackType(111, _kSecPackTypeShowScreenSkinNotify, "kSecPackTypeShowScreenSkinNotify");
	public static final SecPackType kSecPackTypeHideScreenSkinNotify = new SecPackType(112, _kSecPackTypeHideScreenSkinNotify, "kSecPackTypeHideScreenSkinNotify");
	public static final SecPackType kSecPackTypeShowPrePictureNotify = new SecPackType(113, _kSecPackTypeShowPrePictureNotify, "kSecPackTypeShowPrePictureNotify");
	public static final SecPackType kSecPackTypeHidePrePictureNotify = new SecPackType(114, _kSecPackTypeHidePrePictureNotify, "kSecPackTypeHidePrePictureNotify");
	public static final SecPackType kSecPackTypeItemConsumEnd = new SecPackType(115, _kSecPackTypeItemConsumEnd, "kSecPackTypeItemConsumEnd");
	/**
	 * Index 116 starts the run of 7010 to 7027, one index per code up to 133.
	 */
	public static final SecPackType kSecPackTypeClickPraiseNotice = new SecPackType(116, _kSecPackTypeClickPraiseNotice, "kSecPackTypeClickPraiseNotice");
	public static final SecPackType kSecPackTypeUserStampNotice = new SecPackType(117, _kSecPackTypeUserStampNotice, "kSecPackTypeUserStampNotice");
	public static final SecPackType kSecPackTypeGambleResultNoticePacket = new SecPackType(118, _kSecPackTypeGambleResultNoticePacket, "kSecPackTypeGambleResultNoticePacket");
	public static final SecPackType kSecPackTypeUserStampListNoticePacket = new SecPackType(119, _kSecPackTypeUserStampListNoticePacket, "kSecPackTypeUserStampListNoticePacket");
	public static final SecPackType kSecPackTypeVideoModeNoticePacket = new SecPackType(120, _kSecPackTypeVideoModeNoticePacket, "kSecPackTypeVideoModeNoticePacket");
	public static final SecPackType kSecPackTypeGrantLuckBagNotice = new SecPackType(121, _kSecPackTypeGrantLuckBagNotice, "kSecPackTypeGrantLuckBagNotice");
	public static final SecPackType kSecPackTypeGrantBigLuckBagNotice = new SecPackType(122, _kSecPackTypeGrantBigLuckBagNotice, "kSecPackTypeGrantBigLuckBagNotice");
	public static final SecPackType kSecPackTypePetardPanelInfoNotice = new SecPackType(123, _kSecPackTypePetardPanelInfoNotice, "kSecPackTypePetardPanelInfoNotice");
	public static final SecPackType kSecPackTypePetardRankInfoNotice = new SecPackType(124, _kSecPackTypePetardRankInfoNotice, "kSecPackTypePetardRankInfoNotice");
	public static final SecPackType kSecPackTypeRankChangeNotice = new SecPackType(125, _kSecPackTypeRankChangeNotice, "kSecPackTypeRankChangeNotice");
	public static final SecPackType kSecPackTypeClickLuckBagNotice = new SecPackType(126, _kSecPackTypeClickLuckBagNotice, "kSecPackTypeClickLuckBagNotice");
	public static final SecPackType kSecPackTypeMonsterEntryNotice = new SecPackType(127, _kSecPackTypeMonsterEntryNotice, "kSecPackTypeMonsterEntryNotice");
	public static final SecPackType kSecPackTypeAwardNotice = new SecPackType(128, _kSecPackTypeAwardNotice, "kSecPackTypeAwardNotice");
	public static final SecPackType kSecPackTypeBeatMonstorResultNotice = new SecPackType(129, _kSecPackTypeBeatMonstorResultNotice, "kSecPackTypeBeatMonstorResultNotice");
	public static final SecPackType kSecPackTypeCountDownNotice = new SecPackType(130, _kSecPackTypeCountDownNotice, "kSecPackTypeCountDownNotice");
	public static final SecPackType kSecPackTypeStandingsTopThreeNotice = new SecPackType(131, _kSecPackTypeStandingsTopThreeNotice, "kSecPackTypeStandingsTopThreeNotice");
	public static final SecPackType kSecPackTypeEndMonstorNotice = new SecPackType(132, _kSecPackTypeEndMonstorNotice, "kSecPackTypeEndMonstorNotice");
	public static final SecPackType kSecPackTypeGetFreePropNotice = new SecPackType(133, _kSecPackTypeGetFreePropNotice, "kSecPackTypeGetFreePropNotice");
	public static final SecPackType kSecPackTypeIntegralTopThreeNotice = new SecPackType(134, _kSecPackTypeIntegralTopThreeNotice, "kSecPackTypeIntegralTopThreeNotice");
	public static final SecPackType kSecPackTypeTopicListNotice = new SecPackType(135, _kSecPackTypeTopicListNotice, "kSecPackTypeTopicListNotice");
	public static final SecPackType kSecPacketRaffleWinnerNotice = new SecPackType(136, _kSecPacketRaffleWinnerNotice, "kSecPacketRaffleWinnerNotice");
	public static final SecPackType kSecPacketRaffleResultNotice = new SecPackType(137, _kSecPacketRaffleResultNotice, "kSecPacketRaffleResultNotice");
	public static final SecPackType kSecPackTypeBatchGameInfoNotice = new SecPackType(138, _kSecPackTypeBatchGameInfoNotice, "kSecPackTypeBatchGameInfoNotice");
	public static final SecPackType kSecPackTypeGameInfoChangeNotice = new SecPackType(139, _kSecPackTypeGameInfoChangeNotice, "kSecPackTypeGameInfoChangeNotice");
	public static final SecPackType kSecPackTypeEndHistoryGameNotice = new SecPackType(140, _kSecPackTypeEndHistoryGameNotice, "kSecPackTypeEndHistoryGameNotice");
	public static final SecPackType kSecPackTypeGameSettlementNotice = new SecPackType(141, _kSecPackTypeGameSettlementNotice, "kSecPackTypeGameSettlementNotice");
	public static final SecPackType kSecPackTypePresenterEndGameNotice = new SecPackType(142, _kSecPackTypePresenterEndGameNotice, "kSecPackTypePresenterEndGameNotice");
	public static final SecPackType kSecPackTypeBuyBetNotice = new SecPackType(143, _kSecPackTypeBuyBetNotice, "kSecPackTypeBuyBetNotice");
	public static final SecPackType kSecPackTypePresenterEndBreakGameNotice = new SecPackType(144, _kSecPackTypePresenterEndBreakGameNotice, "kSecPackTypePresenterEndBreakGameNotice");
	public static final SecPackType kSecPackTypeActiveGameRspNotice = new SecPackType(145, _kSecPackTypeActiveGameRspNotice, "kSecPackTypeActiveGameRspNotice");
	public static final SecPackType kSecPackTypeSuspendGameRspNotice = new SecPackType(146, _kSecPackTypeSuspendGameRspNotice, "kSecPackTypeSuspendGameRspNotice");
	public static final SecPackType kSecPackTypeResumeGameRspNotice = new SecPackType(147, _kSecPackTypeResumeGameRspNotice, "kSecPackTypeResumeGameRspNotice");
	public static final SecPackType kSecPackTypePresenterEndGameRspNotice = new SecPackType(148, _kSecPackTypePresenterEndGameRspNotice, "kSecPackTypePresenterEndGameRspNotice");
	public static final SecPackType kSecPackTypePanelInfoNotice = new SecPackType(149, _kSecPackTypePanelInfoNotice, "kSecPackTypePanelInfoNotice");
	public static final SecPackType kSecPackTypeRankInfoNotice = new SecPackType(150, _kSecPackTypeRankInfoNotice, "kSecPackTypeRankInfoNotice");
	public static final SecPackType kSecPackTypePresenterPopupNotice = new SecPackType(151, _kSecPackTypePresenterPopupNotice, "kSecPackTypePresenterPopupNotice");
	public static final SecPackType kSecPackTypeDownPlaneNotice = new SecPackType(152, _kSecPackTypeDownPlaneNotice, "kSecPackTypeDownPlaneNotice");
	public static final SecPackType kSecPackTypePlanePopupNotice = new SecPackType(153, _kSecPackTypePlanePopupNotice, "kSecPackTypePlanePopupNotice");
	public static final SecPackType kSecPackTypePlayPlaneRankChangeNotice = new SecPackType(154, _kSecPackTypePlayPlaneRankChangeNotice, "kSecPackTypePlayPlaneRankChangeNotice");
	public static final SecPackType kSecPackTypePresenterUpgradeNotice = new SecPackType(155, _kSecPackTypePresenterUpgradeNotice, "kSecPackTypePresenterUpgradeNotice");
	public static final SecPackType kSecPackTypeWelfareTaskNotice = new SecPackType(156, _kSecPackTypeWelfareTaskNotice, "kSecPackTypeWelfareTaskNotice");
	public static final SecPackType kSecPackTypeWelfareTaskResultNotice = new SecPackType(157, _kSecPackTypeWelfareTaskResultNotice, "kSecPackTypeWelfareTaskResultNotice");
	public static final SecPackType kSecPackTypeWelfarePackageStartNotice = new SecPackType(158, _kSecPackTypeWelfarePackageStartNotice, "kSecPackTypeWelfarePackageStartNotice");
	public static final SecPackType kSecPackTypeWelfarePackageNotice = new SecPackType(159, _kSecPackTypeWelfarePackageNotice, "kSecPackTypeWelfarePackageNotice");
	public static final SecPackType kSecPackTypeWelfareWinnersNotice = new SecPackType(160, _kSecPackTypeWelfareWinnersNotice, "kSecPackTypeWelfareWinnersNotice");
	public static final SecPackType kSecPackTypeWelfarePackageEndNotice = new SecPackType(161, _kSecPackTypeWelfarePackageEndNotice, "kSecPackTypeWelfarePackageEndNotice");
	public static final SecPackType kSecPackTypePresenterLevelInfoNotice = new SecPackType(162, _kSecPackTypePresenterLevelInfoNotice, "kSecPackTypePresenterLevelInfoNotice");
	/**
	 * Indices 163 to 171 hold 8000 to 8007 and then 8010.
	 */
	public static final SecPackType kSecPackTypeBeginLiveNotice = new SecPackType(163, _kSecPackTypeBeginLiveNotice, "kSecPackTypeBeginLiveNotice");
	public static final SecPackType kSecPackTypeEndLiveNotice = new SecPackType(164, _kSecPackTypeEndLiveNotice, "kSecPackTypeEndLiveNotice");
	public static final SecPackType kSecPackTypeStreamSetting = new SecPackType(165, _kSecPackTypeStreamSetting, "kSecPackTypeStreamSetting");
	public static final SecPackType kSecPackTypeStreamEndNotice = new SecPackType(166, _kSecPackTypeStreamEndNotice, "kSecPackTypeStreamEndNotice");
	public static final SecPackType kSecPackTypeLiveInfoChangedNotice = new SecPackType(167, _kSecPackTypeLiveInfoChangedNotice, "kSecPackTypeLiveInfoChangedNotice");
	public static final SecPackType kSecPackTypeForceChangeStreamSettingNotice = new SecPackType(168, _kSecPackTypeForceChangeStreamSettingNotice, "kSecPackTypeForceChangeStreamSettingNotice");
	public static final SecPackType kSecPackTypeAttendeeCountNotice = new SecPackType(169, _kSecPackTypeAttendeeCountNotice, "kSecPackTypeAttendeeCountNotice");
	public static final SecPackType kSecPackTypePresenterListChangeNotice = new SecPackType(170, _kSecPackTypePresenterListChangeNotice, "kSecPackTypePresenterListChangeNotice");
	public static final SecPackType kSecPackTypeMaiXuChangeNotice = new SecPackType(171, _kSecPackTypeMaiXuChangeNotice, "kSecPackTypeMaiXuChangeNotice");
	public static final SecPackType kSecPackTypeLivingStreamInfoNotice = new SecPackType(172, _kSecPackTypeLivingStreamInfoNotice, "kSecPackTypeLivingStreamInfoNotice");
	public static final SecPackType kSecPackTypeLivingStreamEndNotice = new SecPackType(173, _kSecPackTypeLivingStreamEndNotice, "kSecPackTypeLivingStreamEndNotice");
	public static final SecPackType kSecPackTypeRePushCdnNotice = new SecPackType(174, _kSecPackTypeRePushCdnNotice, "kSecPackTypeRePushCdnNotice");
	public static final SecPackType kSecPackTypeAddCdnLineNotice = new SecPackType(175, _kSecPackTypeAddCdnLineNotice, "kSecPackTypeAddCdnLineNotice");
	public static final SecPackType kSecPackTypeChangePushStreamNotice = new SecPackType(176, _kSecPackTypeChangePushStreamNotice, "kSecPackTypeChangePushStreamNotice");
	public static final SecPackType kSecPackTypeLinkMicPresenterMessage = new SecPackType(177, _kSecPackTypeLinkMicPresenterMessage, "kSecPackTypeLinkMicPresenterMessage");
	public static final SecPackType kSecPackTypeReplayPresenterInLive = new SecPackType(178, _kSecPackTypeReplayPresenterInLive, "kSecPackTypeReplayPresenterInLive");
	public static final SecPackType kSecPackTypeReplayMessage = new SecPackType(179, _kSecPackTypeReplayMessage, "kSecPackTypeReplayMessage");
	/**
	 * Index 180 holds 9012, after 9010 and 9011 at 178 and 179.
	 */
	public static final SecPackType KSecPackTypeTelecomSpeedup = new SecPackType(180, _KSecPackTypeTelecomSpeedup, "KSecPackTypeTelecomSpeedup");
	public static final SecPackType kSecPackTypeBlackWordsNotice = new SecPackType(181, _kSecPackTypeBlackWordsNotice, "kSecPackTypeBlackWordsNotice");
	public static final SecPackType kSecPackTypeTransmitMsg = new SecPackType(182, _kSecPackTypeTransmitMsg, "kSecPackTypeTransmitMsg");
	public static final SecPackType kSecPackTypeWelcomeTextNotice = new SecPackType(183, _kSecPackTypeWelcomeTextNotice, "kSecPackTypeWelcomeTextNotice");
	public static final SecPackType kSecPackTypeEnterLivePushConfig = new SecPackType(184, _kSecPackTypeEnterLivePushConfig, "kSecPackTypeEnterLivePushConfig");
	public static final SecPackType kSecPackTypeCoverHostPushConfig = new SecPackType(185, _kSecPackTypeCoverHostPushConfig, "kSecPackTypeCoverHostPushConfig");
	public static final SecPackType kSecPackTypeAuditorEnterLiveNotice = new SecPackType(186, _kSecPackTypeAuditorEnterLiveNotice, "kSecPackTypeAuditorEnterLiveNotice");
	public static final SecPackType kSecPackTypeAuditorRoleChangeNotice = new SecPackType(187, _kSecPackTypeAuditorRoleChangeNotice, "kSecPackTypeAuditorRoleChangeNotice");
	public static final SecPackType kSecPackTypeRoomAuditConfNotice = new SecPackType(188, _kSecPackTypeRoomAuditConfNotice, "kSecPackTypeRoomAuditConfNotice");
	public static final SecPackType kSecPackTypeCharadesRankNotice = new SecPackType(189, _kSecPackTypeCharadesRankNotice, "kSecPackTypeCharadesRankNotice");
	public static final SecPackType kSecPackTypeLMInviteReq = new SecPackType(190, _kSecPackTypeLMInviteReq, "kSecPackTypeLMInviteReq");
	public static final SecPackType kSecPackTypeLMInviteResp = new SecPackType(191, _kSecPackTypeLMInviteResp, "kSecPackTypeLMInviteResp");
	public static final SecPackType kSecPackTypeLMStatusChangeNotice = new SecPackType(192, _kSecPackTypeLMStatusChangeNotice, "kSecPackTypeLMStatusChangeNotice");
	public static final SecPackType kSecPackTypeLMRemovePresenterReq = new SecPackType(193, _kSecPackTypeLMRemovePresenterReq, "kSecPackTypeLMRemovePresenterReq");
	public static final SecPackType kSecPackTypeDirectorLMStatusChangeNotice = new SecPackType(194, _kSecPackTypeDirectorLMStatusChangeNotice, "kSecPackTypeDirectorLMStatusChangeNotice");
	public static final SecPackType kConfigurableChatNotice = new SecPackType(195, _kConfigurableChatNotice, "kConfigurableChatNotice");
	public static final SecPackType kSecPackTypeInterveneCountRsp = new SecPackType(196, _kSecPackTypeInterveneCountRsp, "kSecPackTypeInterveneCountRsp");
	/**
	 * Index 197 holds 100100, between 44000 at 196 and the seven-digit codes that start at 198.
	 */
	public static final SecPackType kSecPackTypeUploadLog = new SecPackType(197, _kSecPackTypeUploadLog, "kSecPackTypeUploadLog");
	/**
	 * From here to index 262, every code has seven or more digits, starting with 1000001 at 198.
	 */
	public static final SecPackType KSecPackTypeMLiveComment = new SecPackType(198, _KSecPackTypeMLiveComment, "KSecPackTypeMLiveComment");
	public static final SecPackType KSecPackTypeMLiveFavor = new SecPackType(199, _KSecPackTypeMLiveFavor, "KSecPackTypeMLiveFavor");
	public static final SecPackType KSecPackTypeMLiveLiveInfo = new SecPackType(200, _KSecPackTypeMLiveLiveInfo, "KSecPackTypeMLiveLiveInfo");
	public static final SecPackType KSecPackTypeMLiveEnterLive = new SecPackType(201, _KSecPackTypeMLiveEnterLive, "KSecPackTypeMLiveEnterLive");
	public static final SecPackType KSecPackTypeMLiveLeaveLive = new SecPackType(202, _KSecPackTypeMLiveLeaveLive, "KSecPackTypeMLiveLeaveLive");
	public static final SecPackType KSecPackTypeMLivePresentGift = new SecPackType(203, _KSecPackTypeMLivePresentGift, "KSecPackTypeMLivePresentGift");
	public static final SecPackType KSecPackTypeMLiveUserInteraction = new SecPackType(204, _KSecPackTypeMLiveUserInteraction, "KSecPackTypeMLiveUserInteraction");
	public static final SecPackType KSecPackTypeMLiveEndLive = new SecPackType(205, _KSecPackTypeMLiveEndLive, "KSecPackTypeMLiveEndLive");
	public static final SecPackType kSecPackTypeMLinkMicSwitchNotify = new SecPackType(206, _kSecPackTypeMLinkMicSwitchNotify, "kSecPackTypeMLinkMicSwitchNotify");
	public static final SecPackType kSecPackTypeMLinkMicSeatStatNotify = new SecPackType(207, _kSecPackTypeMLinkMicSeatStatNotify, "kSecPackTypeMLinkMicSeatStatNotify");
	public static final SecPackType kSecPackTypeMLinkMicStatNotifyOld = new SecPackType(208, _kSecPackTypeMLinkMicStatNotifyOld, "kSecPackTypeMLinkMicStatNotifyOld");
	public static final SecPackType kSecPackTypeMLinkMicStatNotify = new SecPackType(209, _kSecPackTypeMLinkMicStatNotify, "kSecPackTypeMLinkMicStatNotify");
	public static final SecPackType kSecPackTypeMVideoLinkMicStatNotify = new SecPackType(210, _kSecPackTypeMVideoLinkMicStatNotify, "kSecPackTypeMVideoLinkMicStatNotify");
	public static final SecPackType kSecPackTypeMVideoLinkMicActionNotify = new SecPackType(211, _kSecPackTypeMVideoLinkMicActionNotify, "kSecPackTypeMVideoLinkMicActionNotify");
	public static final SecPackType kSecPackTypeMVideoLinkMicStatNotify2 = new SecPackType(212, _kSecPackTypeMVideoLinkMicStatNotify2, "kSecPackTypeMVideoLinkMicStatNotify2");
	public static final SecPackType kSecPackTypeLiveFavorNotify = new SecPackType(213, _kSecPackTypeLiveFavorNotify, "kSecPackTypeLiveFavorNotify");
	public static final SecPackType kSecPackTypeUserEnter = new SecPackType(214, _kSecPackTypeUserEnter, "kSecPackTypeUserEnter");
	public static final SecPackType kSecPackTypeUserLeave = new SecPackType(215, _kSecPackTypeUserLeave, "kSecPackTypeUserLeave");
	public static final SecPackType kSecPackTypeLiveSharedNotify = new SecPackType(216, _kSecPackTypeLiveSharedNotify, "kSecPackTypeLiveSharedNotify");
	public static final SecPackType kSecPackTypeUDBSafeNotify = new SecPackType(217, _kSecPackTypeUDBSafeNotify, "kSecPackTypeUDBSafeNotify");
	public static final SecPackType KSecPackTypeUserLevelUpgradeNotice = new SecPackType(218, _KSecPackTypeUserLevelUpgradeNotice, "KSecPackTypeUserLevelUpgradeNotice");
	public static final SecPackType KSecPackTypeUserNovieTaskComplete = new SecPackType(219, _KSecPackTypeUserNovieTaskComplete, "KSecPackTypeUserNovieTaskComplete");
	public static final SecPackType kSecPackTypeFansVideoSharedNotify = new SecPackType(220, _kSecPackTypeFansVideoSharedNotify, "kSecPackTypeFansVideoSharedNotify");
	public static final SecPackType kSecPresenterTurnBackground = new SecPackType(221, _kSecPresenterTurnBackground, "kSecPresenterTurnBackground");
	public static final SecPackType kSecPresenterTurnForeground = new SecPackType(222, _kSecPresenterTurnForeground, "kSecPresenterTurnForeground");
	public static final SecPackType kSecPackTypeCorpsMsg = new SecPackType(223, _kSecPackTypeCorpsMsg, "kSecPackTypeCorpsMsg");
	public static final SecPackType kSecPackTypeActivityCommon = new SecPackType(224, _kSecPackTypeActivityCommon, "kSecPackTypeActivityCommon");
	public static final SecPackType kSecPackTypeActivityMsgNotice = new SecPackType(225, _kSecPackTypeActivityMsgNotice, "kSecPackTypeActivityMsgNotice");
	public static final SecPackType kSecPackTypeActivityUserInfo = new SecPackType(226, _kSecPackTypeActivityUserInfo, "kSecPackTypeActivityUserInfo");
	public static final SecPackType kSecPackTypeGuardianNoticeInfoList = new SecPackType(227, _kSecPackTypeGuardianNoticeInfoList, "kSecPackTypeGuardianNoticeInfoList");
	public static final SecPackType kSecPackTypeGuardianPresenterInfoNotice = new SecPackType(228, _kSecPackTypeGuardianPresenterInfoNotice, "kSecPackTypeGuardianPresenterInfoNotice");
	public static final SecPackType kSecPackTypeDailyPresentNotice = new SecPackType(229, _kSecPackTypeDailyPresentNotice, "kSecPackTypeDailyPresentNotice");
	public static final SecPackType kSecPackTypeUserTeaseRecordsBroadcast = new SecPackType(230, _kSecPackTypeUserTeaseRecordsBroadcast, "kSecPackTypeUserTeaseRecordsBroadcast");
	public static final SecPackType kSecPackTypeGameInfoNotice = new SecPackType(231, _kSecPackTypeGameInfoNotice, "kSecPackTypeGameInfoNotice");
	public static final SecPackType kSecPackTypeEndGameNotice = new SecPackType(232, _kSecPackTypeEndGameNotice, "kSecPackTypeEndGameNotice");
	public static final SecPackType kSecPackTypeLuckyUserNotice = new SecPackType(233, _kSecPackTypeLuckyUserNotice, "kSecPackTypeLuckyUserNotice");
	public static final SecPackType kSecPackTypeGameStartNotice = new SecPackType(234, _kSecPackTypeGameStartNotice, "kSecPackTypeGameStartNotice");
	public static final SecPackType kSecPackTypeBoxTaskCleanBroadcast = new SecPackType(235, _kSecPackTypeBoxTaskCleanBroadcast, "kSecPackTypeBoxTaskCleanBroadcast");
	/**
	 * Indices 236 to 252 hold 1021003 to 1021019, one index per code.
	 */
	public static final SecPackType kSecPackTypeTexasActionResp = new SecPackType(236, _kSecPackTypeTexasActionResp, "kSecPackTypeTexasActionResp");
	public static final SecPackType kSecPackTypeTexasCardInfoNotice = new SecPackType(237, _kSecPackTypeTexasCardInfoNotice, "kSecPackTypeTexasCardInfoNotice");
	public static final SecPackType kSecPackTypeTexasActionNotice = new SecPackType(238, _kSecPackTypeTexasActionNotice, "kSecPackTypeTexasActionNotice");
	public static final SecPackType kSecPackTypeTexasGameResultNotify = new SecPackType(239, _kSecPackTypeTexasGameResultNotify, "kSecPackTypeTexasGameResultNotify");
	public static final SecPackType kSecPackTypeTexasRoundOverNotice = new SecPackType(240, _kSecPackTypeTexasRoundOverNotice, "kSecPackTypeTexasRoundOverNotice");
	public static final SecPackType kSecPackTypeTexasDealCardsNotice = new SecPackType(241, _kSecPackTypeTexasDealCardsNotice, "kSecPackTypeTexasDealCardsNotice");
	public static final SecPackType kSecPackTypeTexasGameOverNotify = new SecPackType(242, _kSecPackTypeTexasGameOverNotify, "kSecPackTypeTexasGameOverNotify");
	public static final SecPackType kSecPackTyperShowCardActionNotify = new SecPackType(243, _kSecPackTyperShowCardActionNotify, "kSecPackTyperShowCardActionNotify");
	public static final SecPackType kSecPackTypeTexasDelPlayerBroadcast = new SecPackType(244, _kSecPackTypeTexasDelPlayerBroadcast, "kSecPackTypeTexasDelPlayerBroadcast");
	public static final SecPackType kSecPackTypeTexasNewGameBroadcast = new SecPackType(245, _kSecPackTypeTexasNewGameBroadcast, "kSecPackTypeTexasNewGameBroadcast");
	public static final SecPackType kSecPackTypeTexasLiveInfoBroadcast = new SecPackType(246, _kSecPackTypeTexasLiveInfoBroadcast, "kSecPackTypeTexasLiveInfoBroadcast");
	public static final SecPackType kSecPackTypeTexasPlayerLeaveBroadcast = new SecPackType(247, _kSecPackTypeTexasPlayerLeaveBroadcast, "kSecPackTypeTexasPlayerLeaveBroadcast");
	public static final SecPackType kSecPackTypeTexasJoinGameBroadcast = new SecPackType(248, _kSecPackTypeTexasJoinGameBroadcast, "kSecPackTypeTexasJoinGameBroadcast");
	public static final SecPackType kSecPackTypeTexasPlayerStatusBroadcast = new SecPackType(249, _kSecPackTypeTexasPlayerStatusBroadcast, "kSecPackTypeTexasPlayerStatusBroadcast");
	public static final SecPackType kSecPackTypeTexasSpeakerBanBroadcast = new SecPackType(250, _kSecPackTypeTexasSpeakerBanBroadcast, "kSecPackTypeTexasSpeakerBanBroadcast");
	public static final SecPackType kSecPackTypeTexasCountdownBroadcast = new SecPackType(251, _kSecPackTypeTexasCountdownBroadcast, "kSecPackTypeTexasCountdownBroadcast");
	public static final SecPackType kSecPackTypeTexasRechargeBankrollBroadcast = new SecPackType(252, _kSecPackTypeTexasRechargeBankrollBroadcast, "kSecPackTypeTexasRechargeBankrollBroadcast");
	public static final SecPackType kSecPackTypeMsgPullNotify = new SecPackType(253, _kSecPackTypeMsgPullNotify, "kSecPackTypeMsgPullNotify");
	public static final SecPackType kSecPackTypeMsgMarkReadNotify = new SecPackType(254, _kSecPackTypeMsgMarkReadNotify, "kSecPackTypeMsgMarkReadNotify");
	/**
	 * Indices 255 and 256 hold 10220051 and 10220251, the largest values in the registry, placed
	 * between 1022001 at 254 and 1023000 at 257.
	 */
	public static final SecPackType kSecPackTypeHYUDBNotify = new SecPackType(255, _kSecPackTypeHYUDBNotify, "kSecPackTypeHYUDBNotify");
	public static final SecPackType kAdvertisementReleaseNotify = new SecPackType(256, _kAdvertisementReleaseNotify, "kAdvertisementReleaseNotify");
	public static final SecPackType kSecPacTypeWJBeginLiveNotice = new SecPackType(257, _kSecPacTypeWJBeginLiveNotice, "kSecPacTypeWJBeginLiveNotice");
	public static final SecPackType kSecPackTypeBeginLivePopupNotify = new SecPackType(258, _kSecPackTypeBeginLivePopupNotify, "kSecPackTypeBeginLivePopupNotify");
	public static final SecPackType kSecPackTypeZhixuPopupNotify = new SecPackType(259, _kSecPackTypeZhixuPopupNotify, "kSecPackTypeZhixuPopupNotify");
	public static final SecPackType kSecPackTypePopupWindowNotify = new SecPackType(260, _kSecPackTypePopupWindowNotify, "kSecPackTypePopupWindowNotify");
	public static final SecPackType kSecPackTypeSubscriberBeginLivePopup = new SecPackType(261, _kSecPackTypeSubscriberBeginLivePopup, "kSecPackTypeSubscriberBeginLivePopup");
	/**
	 * Index 262 fills the last slot of the 263-element array. Another instance would need index
	 * 263 and a larger array.
	 */
	public static final SecPackType KSecPackTypeRMessageNotify = new SecPackType(262, _KSecPackTypeRMessageNotify, "KSecPackTypeRMessageNotify");
}
