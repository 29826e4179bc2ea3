/*
 * Buffers impression entries for banners and live cards and sends clicks at once, tagging each
 * with the current page entry name and column name. One instance owns a worker handler, and every
 * change to the two buffers and to the current names is posted to it. Because those runnables run
 * in order on one thread, the unsynchronized lists need no locking, and each entry is built with
 * the names that were current when it was queued. enterColumn updates the column and then flushes,
 * which sends each buffer as one "pageview" event and empties it. The click methods run on the
 * calling thread and read the volatile names directly.
 */
package com.duowan.biz.report.huya;

import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.TVBannerItem;
import com.duowan.HUYA.TVListItem;
import com.duowan.ark.util.DecimalUtils;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * huya biz report helper
 *
 */
public class HuyaReportHelper {
    private static final String TAG = "HuyaReportHelper";


    /**
     * Eager singleton; the static methods reach the shared handler, buffers and names through it.
     */
    private static final HuyaReportHelper INSTANCE = new HuyaReportHelper();

    /**
     * The only thread that touches mBannerExtras and mCardExtras. Adding or clearing them from
     * another thread would race with flush.
     */
    private final Handler mWorkHandler;

    /**
     * Pending impression strings, one per item. They are added and cleared only inside runnables
     * posted to mWorkHandler.
     */
    private final List<String> mBannerExtras = new ArrayList<>();
    private final List<String> mCardExtras = new ArrayList<>();

    private HuyaReportHelper() {
        mWorkHandler = ThreadUtils.newThreadHandler(TAG, 19);
    }

    public static HuyaReportHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Posting the change rather than assigning directly keeps it in order with queued reports.
     * Runnables posted earlier still read the previous name.
     */
    public static void enterPage(String entryName) {
        INSTANCE.mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                INSTANCE.mCurrentEntryName = entryName;
            }
        });
    }

    public static void enterColumn(String columnName) {
        INSTANCE.mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                INSTANCE.mCurrentColumnName = columnName;
            }
        });
        // The flush is queued after the name change, so entries gathered under the previous column
        // are sent when a new column is entered.
        flush();
    }

    /**
     * Sends both event kinds each time. Report.pasExtraEvent drops any event whose built content
     * is empty.
     */
    public static void flush() {
        INSTANCE.mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                String bannerContent = ReportContentUtil.buildReportContent(INSTANCE.mBannerExtras);
                // Clearing right after building means each buffered entry is reported exactly
                // once.
                INSTANCE.mBannerExtras.clear();
                Report.pasExtraEvent("pageview/banner", bannerContent);

                String liveCardContent = ReportContentUtil.buildReportContent(INSTANCE.mCardExtras);
                INSTANCE.mCardExtras.clear();
                Report.pasExtraEvent("pageview/position", liveCardContent);
            }
        });
    }

    /**
     * True only with non-empty names, non-null live info and a regionIndexAndPos array of exactly
     * two values.
     */
    public static boolean isValidParams(String entryName, String columnName, int[] regionIndexAndPos,
                                        GameLiveInfo gameLiveInfo) {
        return !FP.empty(entryName) && !FP.empty(columnName)
                && gameLiveInfo != null && regionIndexAndPos != null &&
                regionIndexAndPos.length == 2;
    }

    /**
     * A null info is ignored. Empty names are filled in place on the caller's thread before
     * posting, so the caller's object is changed, and a name change still queued on the worker is
     * not yet visible.
     */
    public void putLiveCardReport(final LineItemReportInfo info) {
        if (info != null) {
            if (FP.empty(info.mEntryName)) {
                info.mEntryName = mCurrentEntryName;
            }
            if (FP.empty(info.mColumnName)) {
                info.mColumnName = mCurrentColumnName;
            }
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    HuyaReportHelper.this.putLiveCardReportInner(info);
                }
            });
        }
    }

    /**
     * The action URI is parsed on the worker. With no action, the defaults are gameId 0, uid 0,
     * vid -1 and traceId "". A parameter that fails isDigits keeps its default, so
     * "x?gameid=12&liveuid=ab" gives gameId 12, uid 0 and vid -1. traceId becomes null when the
     * action has no traceid parameter.
     */
    public void putLiveCardReport(final String sectionName, final int rowIndex,
                                  final int columnIndex, final String sAction) {
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                long gameId = 0;
                long uid = 0;
                long vid = -1;
                String traceId = "";
                if (!FP.empty(sAction)) {
                    Uri uri = Uri.parse(sAction);

                    String strGameId = uri.getQueryParameter("gameid");
                    if (ReportContentUtil.isDigits(strGameId)) {
                        gameId = DecimalUtils.safelyParseLong(strGameId, 0);
                    }

                    String strLiveUid = uri.getQueryParameter("liveuid");
                    if (ReportContentUtil.isDigits(strLiveUid)) {
                        uid = DecimalUtils.safelyParseLong(strLiveUid, 0);
                    }

                    String strVideoId = uri.getQueryParameter("videoid");
                    if (ReportContentUtil.isDigits(strVideoId)) {
                        vid = DecimalUtils.safelyParseLong(strVideoId, -1);
                    }

                    traceId = uri.getQueryParameter("traceid");
                    if (TextUtils.isEmpty(traceId)) {
                        traceId = uri.getQueryParameter("traceid");
                    }
                }
                // The names are read when the runnable runs, so they reflect any enterPage or
                // enterColumn queued before this call.
                LineItemReportInfo reportInfo = new LineItemReportInfo.Builder()
                        .setEntryName(mCurrentEntryName)
                        .setColumnName(mCurrentColumnName)
                        .setSectionName(sectionName)
                        .setRegionIndex(rowIndex)
                        .setPos(columnIndex)
                        .setGameId(gameId)
                        .setUid(uid)
                        .setVid(vid)
                        .setTraceId(traceId)
                        .build();
                putLiveCardReportInner(reportInfo);
            }
        });
    }

    /**
     * Must run on the worker thread, because mCardExtras is not synchronized.
     */
    private void putLiveCardReportInner(@NonNull LineItemReportInfo info) {
        mCardExtras.add(ReportContentUtil.buildLiveCardReportContent(info));
    }

    /**
     * A null banner is ignored. The banner's game id and uid are copied on the worker, and the
     * impression trace id is always empty, unlike the click path, which accepts one.
     */
    public void putBannerReport(final int pos, final TVBannerItem bannerItem) {
        if (bannerItem != null) {
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    int gameId = bannerItem.iGid;
                    long uid = bannerItem.lUid;
                    String sTraceId = "";
                    mBannerExtras.add(ReportContentUtil.buildBannerReportContent(mCurrentEntryName, mCurrentColumnName, pos, gameId, uid, sTraceId));
                }
            });
        }
    }

    /**
     * Runs on the caller's thread, and item must be non-null because its action is read at once.
     * An empty action reports nothing. The game id is parsed as an int here, while the impression
     * path parses it as a long, and a value that does not parse falls back to 0.
     */
    public void reportClickLiveCard(final String sectionName, final int regionIndex, final int subPosition, final TVListItem item) {
        if (!TextUtils.isEmpty(item.sAction)) {
            Uri uri = Uri.parse(item.sAction);

            int gameId = 0;
            String strGameId = uri.getQueryParameter("gameid");
            if (ReportContentUtil.isDigits(strGameId)) {
                gameId = DecimalUtils.safelyParseInt(strGameId, 0);
            }

            long uid = 0;
            String strLiveUid = uri.getQueryParameter("liveuid");
            if (ReportContentUtil.isDigits(strLiveUid)) {
                uid = DecimalUtils.safelyParseLong(strLiveUid, 0);
            }

            long vid = -1;
            String strVideoId = uri.getQueryParameter("videoid");
            if (ReportContentUtil.isDigits(strVideoId)) {
                vid = DecimalUtils.safelyParseLong(strVideoId, -1);
            }

            reportClickLiveCard(mCurrentEntryName, mCurrentColumnName, sectionName,
                    regionIndex, subPosition,
                    gameId, uid, vid, item.sTraceId);
        }
    }

    /**
     * Sent immediately rather than buffered. Only an empty entry name blocks the report; an empty
     * column name is still sent.
     */
    public static void reportClickLiveCard(final String entryName, final String columnName,
                                           final String sectionName, final int regionIndex, final int pos,
                                           final int gameId, final long uid, final long vid, final String traceId) {
        if (FP.empty(entryName)) {
            KLog.debug(TAG, "[reportClickLiveCard] invalid args: entryName=%s, columnName=%s", entryName, columnName);
        }
        else {
            LineItemReportInfo info = new LineItemReportInfo.Builder()
                    .setEntryName(entryName)
                    .setColumnName(columnName)
                    .setSectionName(sectionName)
                    .setRegionIndex(regionIndex)
                    .setPos(pos)
                    .setGameId(gameId)
                    .setUid(uid)
                    .setVid(vid)
                    .setTraceId(traceId)
                    .build();

            String content = ReportContentUtil.buildLiveCardReportContent(info);
            Report.pasExtraEvent("click/position", content);
        }
    }

    /**
     * The single entry is wrapped in square brackets so one click is sent as a one-element list.
     */
    public void reportClickBanner(int pos, int gameId, long uid, String sTraceId) {
        String clickContent = ReportContentUtil.buildBannerReportContent(mCurrentEntryName, mCurrentColumnName, pos, gameId, uid, sTraceId);
        String content = "[" + clickContent + "]";

        Report.pasExtraEvent("click/banner", content);
    }



    /**
     * Volatile so that values written on the worker are visible to the caller-thread reads in
     * putLiveCardReport(info), reportClickLiveCard and reportClickBanner.
     */
    private volatile String mCurrentEntryName = "";
    private volatile String mCurrentColumnName = "";


}
