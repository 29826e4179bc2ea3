/*
 * A static table mapping normalized path keys to the classes whose static @Router methods HYRouter
 * subscribes on the first send to that path. The keys carry no leading or trailing slash, matching
 * the output of fixPath.
 */
package com.dallevex.router;

import com.duowan.kiwitv.main.CategoryDetailActivity;
import com.duowan.kiwitv.video.NewVideoRoomActivity;
import com.duowan.kiwitv.video.anchor.AnchorVideoActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

final class StaticEventInvokeConfig
{
    private static final Map<String, List<Class<?>>> mStaticRouters = new HashMap<>();
    static {
        List<Class<?>> clazz0 = new LinkedList<>();
        clazz0.add(AnchorVideoActivity.class);
        mStaticRouters.put("video/anchor", clazz0);

        List<Class<?>> clazz1 = new LinkedList<>();
        clazz1.add(NewVideoRoomActivity.class);
        mStaticRouters.put("play", clazz1);

        List<Class<?>> clazz2 = new LinkedList<>();
        clazz2.add(CategoryDetailActivity.class);
        mStaticRouters.put("category", clazz2);
    }

    public static Map<String, List<Class<?>>> getStaticInvokeClass()
    {
        // Only the outer map is copied; each inner list is the same instance that HYRouter later
        // locks on.
        return new HashMap<>(mStaticRouters);
    }
}
