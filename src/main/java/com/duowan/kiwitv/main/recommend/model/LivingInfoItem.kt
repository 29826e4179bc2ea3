package com.duowan.kiwitv.main.recommend.model

/**
 * Type 140: the presenter's info row on the not-living page.
 */
class LivingInfoItem(val content_2: LivingInfo) : AbstractLineItem<LivingInfo>(140, content_2)
