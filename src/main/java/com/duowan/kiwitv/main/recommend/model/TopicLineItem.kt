package com.duowan.kiwitv.main.recommend.model

import com.duowan.HUYA.TVListItem

/**
 * Type 111: the topics content[start, end) of the theme at currentIndex, shown as one row.
 */
class TopicLineItem(content: List<TVListItem>, val start: Int, val end: Int, val currentIndex: Int) :
        AbstractLineItem<List<TVListItem>>(111, content)
