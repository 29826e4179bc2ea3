/*
 * Fixed table of paths whose handler classes register only their static methods, which HYRouter
 * loads lazily on the first send to each path.
 */
package com.dallevex.hyrouter;

import com.duowan.kiwitv.main.CategoryDetailActivity;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.video.NewVideoRoomActivity;
import com.duowan.kiwitv.video.anchor.AnchorVideoActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 静态路由配置：路径对应首次访问时需注册静态路由方法的类
 */
final class StaticEventInvokeConfig {

    /**
     * Keys are already in fixPath form, without a leading or trailing slash, because send looks
     * them up by the fixed path. Each path here maps to one class.
     */
    private static final Map<String, List<Class<?>>> mStaticRouters = new HashMap<String, List<Class<?>>>();

    static {
        List<Class<?>> clazz;
        clazz = new LinkedList<>();
        clazz.add(AnchorVideoActivity.class);
        mStaticRouters.put("video/anchor", clazz);

        clazz = new LinkedList<>();
        clazz.add(NewVideoRoomActivity.class);
        mStaticRouters.put("play", clazz);

        clazz = new LinkedList<>();
        clazz.add(ActivityNavigation.class);
        mStaticRouters.put("living", clazz);

        clazz = new LinkedList<>();
        clazz.add(CategoryDetailActivity.class);
        mStaticRouters.put("category", clazz);
    }

    public static Map<String, List<Class<?>>> getStaticInvokeClass() {
        // Only the map is copied; the lists are shared, and HYRouter synchronizes on them in
        // checkStatic.
        return new HashMap<>(mStaticRouters);
    }


}
