package com.duowan.kiwitv.channelpage.alerts.widget;

/**
 * Kinds of alert; alerts of one kind share one view.
 */
public enum TypeDef {
    InValid, LivingError, NetWorkError, TipsOnly, TipsSimple, Failed_Choose_Network, LivingTipsSimple,
    Progress, Progress_Network, Progress_Slow, NotLiving, Forbidden, LivingProgress, Recommend, RefreshLoading, StartLoading
}
