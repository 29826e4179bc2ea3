/*
 * Turns report data into the content text sent with an event: a list of strings becomes a
 * bracketed comma list, and live-card or banner fields become a JSON-style object. Both object
 * builders write each pair through buildItem, which quotes strings, writes null as an empty quoted
 * string and writes other values with plain append. No state is kept; the static methods have no
 * access modifier, so only code in this package can call them.
 */
package com.duowan.biz.report.huya;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.duowan.ark.util.FP;

import java.util.List;

public final class ReportContentUtil {

    /**
     * TextUtils.isDigitsOnly returns true for an empty string, so the FP.empty check must run
     * first: "123" gives true, "12a" gives false.
     */
    static boolean isDigits(String strSubId) {
        return !FP.empty(strSubId) && TextUtils.isDigitsOnly(strSubId);
    }

    @NonNull
    static String buildReportContent(List<String> reportContent) {
        // Returned as it stands when FP.empty reports the list empty.
        String content = "";
        if (FP.empty(reportContent)) {
            return content;
        }
        StringBuilder reportList = new StringBuilder("[");
        for (String s : reportContent) {
            reportList.append(s).append(",");
        }
        // Elements are appended as is, unquoted; for "a","b" the builder holds "[a,b," and
        // removing the last comma leaves "[a,b" before the bracket closes it.
        reportList.deleteCharAt(reportList.length() - 1);
        reportList.append("]");
        content = reportList.toString();
        return content;
    }

    @NonNull
    static String buildLiveCardReportContent(LineItemReportInfo reportInfo) {
        // reportInfo must not be null. A -1 in gid, uid or vid means the field is left out, and
        // region_index and position are always written 1-based. Example: entry "home", gid 5, uid
        // and vid -1, region 0, pos 2, no trace gives
        // {"entrance":"home","gid":5,"region_index":1,"position":3}.
        StringBuilder content = new StringBuilder();
        content.append("{");
        //入口名称
        if (!FP.empty(reportInfo.mEntryName)) {
            buildItem(content, "entrance", reportInfo.mEntryName).append(",");
        }
        //导航名称
        if (!FP.empty(reportInfo.mColumnName)) {
            buildItem(content, "navi", reportInfo.mColumnName).append(",");
        }
        //区域名称
        if (!FP.empty(reportInfo.mSectionName)) {
            buildItem(content, "region_name", reportInfo.mSectionName).append(",");
        }
        //游戏id
        if (reportInfo.mGameId != -1) {
            buildItem(content, "gid", reportInfo.mGameId).append(",");
        }
        //主播id
        if (reportInfo.mUid != -1) {
            buildItem(content, "uid", reportInfo.mUid).append(",");
        }
        //视频id
        if (reportInfo.mVid != -1) {
            buildItem(content, "vid", reportInfo.mVid).append(",");
        }
        //卡片区域行
        buildItem(content, "region_index", reportInfo.mRegionIndex + 1).append(",");
        //卡片位置
        buildItem(content, "position", reportInfo.mPos + 1);
        // position is written without a comma, so the comma goes in only when a trace id follows.
        if(!TextUtils.isEmpty(reportInfo.mTraceId)){
            content.append(",");
            //日志链
            buildItem(content, "traceid", reportInfo.mTraceId);
        }
        content.append("}");
        return content.toString();
    }

    /**
     * 构建 banner 的上报内容（JSON 格式）
     */
    @NonNull
    static String buildBannerReportContent(String entryName , String columnName , int pos,int gameId, long uid, String sTraceId) {
        // Writes all six keys with no absence check, unlike the live-card builder; a null name or
        // trace id comes out as "" and pos is shifted to 1-based.
        StringBuilder content = new StringBuilder();
        content.append("{");
        buildItem(content, "entrance", entryName).append(",");
        buildItem(content, "navi", columnName).append(",");
        buildItem(content, "position", pos + 1).append(",");
        buildItem(content, "gid", gameId).append(",");
        buildItem(content, "uid", uid).append(",");
        buildItem(content, "traceid", sTraceId);
        content.append("}");
        return content.toString();
    }

    private static StringBuilder buildItem(@NonNull StringBuilder sb, String key, @Nullable Object value) {
        // An empty or null key writes nothing, but the builder is still returned, so a caller's
        // following append(",") still adds a comma.
        if (!TextUtils.isEmpty(key)) {
            sb.append("\"").append(key).append("\":");
            if (value == null) {
                sb.append("\"\"");
            } else if (value instanceof String) {
                sb.append("\"").append(value).append("\"");
            } else {
                sb.append(value);
            }
        }
        return sb;
    }
}
