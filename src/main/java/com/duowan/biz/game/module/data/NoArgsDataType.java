/*
 * The three data sets that DataModule refreshes on a RefreshNoArgs event.
 */
package com.duowan.biz.game.module.data;

public enum NoArgsDataType {
    AllGame,
    TopGame,
    RecommendType
}
