/*
 * Plain data holder for one home-page category: name, integer icon id, game count and two game
 * lists.
 */
package com.duowan.kiwitv.entity;

import com.duowan.HUYA.GameChangeInfo;
import com.duowan.HUYA.GameFixInfo;

import java.util.List;

/**
 * 首页--分类实体类
 */
public class MainCategoryEntity {

    public String name;

    public int iconId;

    public int gameCount;

    public List<GameFixInfo> top5GameInfos;

    public List<GameChangeInfo> gameIds;
}
