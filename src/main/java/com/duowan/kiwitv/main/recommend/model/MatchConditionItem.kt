package com.duowan.kiwitv.main.recommend.model

import com.duowan.HUYA.GroupGameSchedule

/**
 * Type 108: the schedules of the running matches, grouped.
 */
class MatchConditionItem(content: GroupGameSchedule) : AbstractLineItem<GroupGameSchedule>(108, content)
