/*
 * Routes banner links to handlers by URL scheme. The single enum constant builds a
 * scheme-to-handler map once in its constructor, creating one instance of each class returned by
 * getHandlerClasses. handleLink then decodes the link's HTML entities, looks up a handler by
 * scheme, and passes it the decoded link and the extra data. A link with no registered handler is
 * dropped without notice.
 */
package com.duowan.kiwitv.bannerprotocol;

import android.app.Activity;
import android.text.Html;

import com.duowan.kiwitv.bannerprotocol.handler.LiveHandler;

import java.util.HashMap;
import java.util.Map;

import ryxq.BannerHandler;
import ryxq.Logger;
import ryxq.StringUtils;
import ryxq.UrlUtils;

public enum RequestManager {
    INSTANCE;

    private Map<String, BannerHandler> handlers = new HashMap<String, BannerHandler>();

    public void handleLink(Activity activity, String link, String extra) {
        if (activity == null || StringUtils.isEmpty(link)) {
            return;
        }

        // Html.fromHtml decodes entities, so a link stored as "a?x=1&amp;y=2" reaches the handler
        // as "a?x=1&y=2".
        String content = Html.fromHtml(link).toString();
        BannerHandler handler = findHandler(content);
        if (handler != null) {
            handler.handle(activity, content, extra);
        }
    }

    private BannerHandler findHandler(String link) {
        String scheme = null;
        // A link starting with "kiwinative:" is keyed by the whole string, so it matches only a
        // handler registered under that exact link.
        if (link.startsWith("kiwinative:")) {
            scheme = link;
        } else {
            scheme = UrlUtils.extractScheme(link);
        }

        return handlers.get(scheme);
    }

    private static Class[] getHandlerClasses() {
        Class[] classes = { LiveHandler.class };
        return classes;
    }

    private RequestManager() {
        // static enum fields cannot be read here, so the first constant is detected by ordinal
        Class[] handlerClasses = ordinal() == 0 ? getHandlerClasses() : null;
        try {
            if (null != handlerClasses) {
                for (Class clazz : handlerClasses) {
                    // Each class needs a public no-arg constructor. A failure ends the loop but
                    // keeps the handlers already added, and a repeated scheme replaces the earlier
                    // handler.
                    BannerHandler handler = (BannerHandler) clazz.newInstance();
                    handlers.put(handler.getScheme(), handler);
                }
            }
        }
        catch (Exception e) {
            Logger.error(this, e);
        }
    }

}
