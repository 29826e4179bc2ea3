package com.duowan.kiwitv.main.recommend.model

import com.duowan.HUYA.DiscoverHotLeagueMatch

/**
 * Type 101: the hot leagues.
 */
class DiscoverHotLeagueMatchItem(content: ArrayList<DiscoverHotLeagueMatch>) :
        AbstractLineItem<ArrayList<DiscoverHotLeagueMatch>>(101, content)
