/*
 * A tree node holding one timing entity, its child nodes, a parent link and a depth level.
 * addChild wires parent and depth, and toString renders the subtree with dot indentation by depth.
 */
package com.duowan.ark.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 耗时记录树的节点
 */
public class DurationRecorderEntityLink {
    private DurationRecorderEntityLink mParent;
    private DurationRecordEntity       mEntity;
    private List<DurationRecorderEntityLink> mEntityList;
    private int                        mLevel;


    public DurationRecorderEntityLink() {
        mEntityList = new ArrayList<>();
        mEntity = new DurationRecordEntity();
    }

    public DurationRecordEntity getEntity() {
        return mEntity;
    }

    public List<DurationRecorderEntityLink> getChildList() {
        return mEntityList;
    }

    /**
     * The child's depth is one more than this node's, so children of a root are level 1 while the
     * root stays 0.
     */
    public void addChild(DurationRecorderEntityLink link) {
        mEntityList.add(link);
        link.mParent = this;
        link.mLevel = mLevel + 1;
    }

    public void clearChild() {
        for (DurationRecorderEntityLink link : mEntityList) {
            if (link != null) {
                link.clearChild();
            }
        }
        mEntityList.clear();
    }

    public DurationRecorderEntityLink getParent() {
        return mParent;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(breakLine());
        // The level is raised only while the opening line, the entity and the children are
        // rendered, so the entity sits one step deeper than the braces; a level 1 node prints its
        // braces after four dots and its entity after eight.
        mLevel++;
        result.append("{").append(breakLine()).append(mEntity).append(mEntityList);
        mLevel--;
        result.append(breakLine()).append("}");
        return result.toString();
    }

    private String breakLine() {
        StringBuilder result = new StringBuilder();
        result.append("\n");
        for (int i = 0; i < mLevel; i++) {
            result.append("....");
        }
        return result.toString();
    }
}
