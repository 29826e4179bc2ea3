package com.duowan.kiwitv.main.topic

import com.duowan.HUYA.TVRecTheme

/**
 * A topic theme with the items loaded so far, the next page to ask for and whether more exist.
 */
class ThemeHolder(val theme: TVRecTheme) {
    var pageNum: Int = 0
    var hasMore: Boolean = true
}
