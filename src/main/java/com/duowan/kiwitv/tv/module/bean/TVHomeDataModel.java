package com.duowan.kiwitv.tv.module.bean;

import com.duowan.HUYA.BannerItem;
import com.duowan.HUYA.GameInfo;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.MGameInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the tv home pages' grids: each kind has its own item presenter.
 */
public class TVHomeDataModel {

    /** The banner at the head of the recommend page. */
    public static class HomeBanner {
        private final List<Object> banners = new ArrayList<Object>();
        /** The banners that are BannerItems (the older banner fragment's). */
        public final List<BannerItem> mBannerItems = new ArrayList<BannerItem>();

        public HomeBanner(List<?> banners) {
            if (banners != null) {
                this.banners.addAll(banners);
                for (Object banner : banners) {
                    if (banner instanceof BannerItem) {
                        mBannerItems.add((BannerItem) banner);
                    }
                }
            }
        }

        public List<Object> getBanners() {
            return banners;
        }

        @Override
        public String toString() {
            return "HomeBanner{" + banners.size() + " banners}";
        }
    }

    /** The recommend page's actions card (history, subscriptions, ...). */
    public static class HomeAction {
    }

    /** A live of a game's detail list. */
    public static class TVDetailListBean {
        private final GameLiveInfo info;

        public TVDetailListBean(GameLiveInfo info) {
            this.info = info;
        }

        public GameLiveInfo getInfo() {
            return info;
        }

        public int getiGameId() {
            return info.iGameId;
        }
    }

    /** A category of a page's category list. */
    public static class TVCategoryBean {
        private final GameInfo game;

        public TVCategoryBean(GameInfo game) {
            this.game = game;
        }

        public GameInfo getGame() {
            return game;
        }

        public int getItemId() {
            return game.getGameId();
        }
    }

    /** The head card of the hot games row. */
    public static class TVHotGameCategoryBean {
    }

    /** Two hot games shown one above the other; the second may be missing. */
    public static class TVHotGamePairBean extends PairBean<GameInfo> {

        public TVHotGamePairBean(GameInfo first, GameInfo second) {
            super(first, second);
        }

        public TVHotGamePairBean(MGameInfo first, MGameInfo second) {
            this(toGameInfo(first), toGameInfo(second));
        }

        private static GameInfo toGameInfo(MGameInfo game) {
            return game == null ? null : new GameInfo(game.iId, game.sName, game.sIcon);
        }
    }

    /** The head card of the hot lives row. */
    public static class TVLivingCategoryBean {
    }

    /** Two lives shown one above the other; the second may be missing. */
    public static class TVLivingPairBean extends PairBean<GameLiveInfo> {

        public TVLivingPairBean(GameLiveInfo first, GameLiveInfo second) {
            super(first, second);
        }
    }

    /** Two items shown one above the other (the pair beans'); the second may be missing. */
    public static class PairBean<T> {
        private final T first;
        private final T second;
        private boolean showPiarTitle;

        public PairBean(T first, T second) {
            this.first = first;
            this.second = second;
        }

        public T getFirst() {
            return first;
        }

        public T getSecond() {
            return second;
        }

        public boolean isShowPiarTitle() {
            return showPiarTitle;
        }

        public void setShowPiarTitle(boolean showPiarTitle) {
            this.showPiarTitle = showPiarTitle;
        }
    }

    /** A recommended live; its type is the card's span (0 large, 4 and 8 small) and title its theme's. */
    public static class TVRecommendLivingBean {
        private final GameLiveInfo info;
        private final int type;
        private String title;

        public TVRecommendLivingBean(GameLiveInfo info, int type) {
            this.info = info;
            this.type = type;
        }

        public GameLiveInfo getInfo() {
            return info;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "TVRecommendLivingBean{" + info.sNick + ", type=" + type + ", title=" + title + '}';
        }
    }

    /** A game of the game category pages: its name, icon and id. */
    public static class GameCategoryBean {
        private final String name;
        private final String icon;
        private final int id;

        public GameCategoryBean(String name, String icon, int id) {
            this.name = name;
            this.icon = icon;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }
    }
}
