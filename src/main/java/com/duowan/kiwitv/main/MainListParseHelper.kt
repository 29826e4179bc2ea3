/*
 * Turns recommendation themes from the server into the flat list of row items that the home lists
 * show. Each theme yields a TitleItem followed by either one whole-theme item or several rows of
 * up to four entries, depending on its iViewStyle and iViewType. In debug builds a themed item is
 * added even when it has no data. CommonLineItem rows get a report listener that sets a ReportRef
 * path and sends a Report event chosen by entrance.
 */
package com.duowan.kiwitv.main

import com.duowan.HUYA.TVListItem
import com.duowan.HUYA.TVRecTheme
import com.duowan.ark.ArkUtils
import com.duowan.ark.ArkValue
import com.duowan.ark.util.FP
import com.duowan.ark.util.KLog
import com.duowan.biz.report.huya.Report
import com.duowan.biz.report.huya.ReportRef
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem
import com.duowan.kiwitv.main.recommend.model.CommonLineItem
import com.duowan.kiwitv.main.recommend.model.GameThemeItem
import com.duowan.kiwitv.main.recommend.model.LiveThemeItem
import com.duowan.kiwitv.main.recommend.model.TitleItem
import com.duowan.kiwitv.main.recommend.model.TopicLineItem
import com.duowan.kiwitv.main.recommend.model.TopicThemeItem

/**
 * Themes with an iViewStyle other than 0 or 1 add nothing. Empty themes are only logged and still
 * parsed, so they still yield at least a title.
 */
fun parseTheme2Item(entrance: Int, themes: java.util.ArrayList<TVRecTheme>): MutableList<AbstractLineItem<*>> {
    val result = ArrayList<AbstractLineItem<*>>()
    var index = 0

    themes.forEach {
        if (FP.empty(it.vItems) && FP.empty(it.vTags)) {
            KLog.info("MainListParseHelper", "[parseTheme2Item] theme is empty! $it")
        }
        when (it.iViewStyle) {
            0 -> result.addAll(parseHorizontalAllItem(it))
            1 -> result.addAll(parseHorizontal4Items(entrance, index, it))
        }
        // index counts every theme, including skipped ones, so themeIndex is the theme's
        // zero-based position in the input list.
        index++
    }
    return result
}

/**
 * 水平4个
 */
fun parseHorizontal4Items(entrance: Int, themeIndex: Int, theme: TVRecTheme): ArrayList<AbstractLineItem<*>> {
    val result = ArrayList<AbstractLineItem<*>>()
    val titleItem = TitleItem(theme.sTitle, theme.sIcon)
    result.add(titleItem)

    // Type 2 builds one GameThemeItem from vTags. Type 4 builds TopicLineItem rows. Any other type
    // builds CommonLineItem rows.
    when (theme.iViewType) {
        2 -> {
            //在debug模式 或者 有数据情况下显示
            if (ArkValue.debuggable() || !FP.empty(theme.vTags)) {
                result.add(GameThemeItem(theme))    //vTags 字段
            }
        }
        4 -> {
            var index = 0
            while (index < theme.vItems.size) {
                // The last row keeps the remainder. For 10 items, index 0 gives end 4 and index 4
                // gives end 8; at index 8, 8 + 4 = 12 is at least 10, so end is 10. This makes
                // rows of 4, 4 and 2. An empty vItems gives no rows, only the title.
                val end = if (index + 4 >= theme.vItems.size) {
                    theme.vItems.size
                } else {
                    index + 4
                }
                // TopicLineItem gets the whole list plus the bounds, while CommonLineItem below
                // gets a subList view of the same range.
                result.add(TopicLineItem(theme.vItems, index, end, themeIndex))
                index += 4
            }
        }
        else -> {
            var index = 0
            while (index < theme.vItems.size) {
                val end = if (index + 4 >= theme.vItems.size) {
                    theme.vItems.size
                } else {
                    index + 4
                }
                result.add(CommonLineItem(entrance, themeIndex, index, theme.iViewType, theme.vItems.subList(index, end), object : CommonLineItem.OnReportListener{
                    override fun clickItem(entrance: Int, type: Int, themeIndex: Int, subPosition: Int, item: TVListItem) {
                        when (entrance) {
                            0 -> {
                                // The ref path uses the zero-based themeIndex, while the event
                                // name adds one.
                                ReportRef.getInstance().setRef("首页/推荐/" + item.sTitle + "/" + themeIndex)
                                Report.event("Click/Home/Recommend/${themeIndex + 1}", subPosition.toString())
                            }
                            1 -> {
                                ReportRef.getInstance().setRef("首页/赛事直播/" + item.sTitle + "/" + themeIndex)
                                Report.event("Click/EventLive/AllEventList", subPosition.toString())
                            }
                            2 -> {
                                ReportRef.getInstance().setRef("首页/精彩赛事视频/" + item.sTitle + "/" + themeIndex)
                                Report.event("Click/EventVideoPage/Recommend/${themeIndex + 1}", subPosition.toString())
                            }
                        }
                    }

                    // Only entrance 0 and 2 report a "more" click; other entrances send nothing.
                    override fun clickMore(entrance: Int, type: Int, themeIndex: Int, subPosition: Int, item: TVListItem) {
                        when (entrance) {
                            0 -> {
                                ReportRef.getInstance().setRef("首页/推荐/" + item.sTitle + "/" + themeIndex)
                                Report.event("Click/Home/Recommend/${themeIndex + 1}", subPosition.toString())
                            }
                            2 -> {
                                ReportRef.getInstance().setRef("首页/精彩赛事视频/" + item.sTitle + "/" + themeIndex)
                                Report.event("Click/EventVideoPage/Recommend/${themeIndex + 1}", subPosition.toString())
                            }
                        }
                    }

                }))
                index += 4
            }
        }
    }
    return result
}

/**
 * Each supported iViewType adds one whole-theme item after the title. Types 1, 3 and 5 pass their
 * type to LiveThemeItem.
 */
fun parseHorizontalAllItem(theme: TVRecTheme): ArrayList<AbstractLineItem<*>> {
    val result = ArrayList<AbstractLineItem<*>>()
    val titleItem = TitleItem(theme.sTitle, theme.sIcon)
    result.add(titleItem)

    //不存在就不添加
    when (theme.iViewType) {
        1 -> {
            if (ArkValue.debuggable() || !FP.empty(theme.vItems)) {
                result.add(LiveThemeItem(1, theme))
            }
        }
        3 -> {
            if (ArkValue.debuggable() || !FP.empty(theme.vItems)) {
                result.add(LiveThemeItem(3, theme))
            }
        }
        2 -> {
            //vTags 字段
            if (ArkValue.debuggable() || !FP.empty(theme.vTags)) {
                result.add(GameThemeItem(theme))
            }
        }
        4 -> {
            if (ArkValue.debuggable() || !FP.empty(theme.vItems)) {
                result.add(TopicThemeItem(theme))
            }
        }
        5 -> {
            if (ArkValue.debuggable() || !FP.empty(theme.vItems)) {
                result.add(LiveThemeItem(5, theme))
            }
        }
        else -> {
            // For an unknown type, the title item stays in the result; debug builds also crash
            // here through crashIfDebug.
            KLog.error("MainListParseHelper", "unsupported theme $theme")
            ArkUtils.crashIfDebug("非法的TVRecTheme！")
        }
    }
    return result
}
