/*
 * Data holders for server replies, each marked with JsonBean. The generic Response and
 * PageResponse wrappers carry a code, a message and a data payload of any type. The other classes
 * are payloads: game categories with their games, recommended games with a limit, labels, live
 * listings in two field layouts, game icons, and OAuth and account token replies. PageResponse
 * adds page, page_size and count to the wrapper fields. Both wrappers return true from valid()
 * whatever their contents.
 */
package com.duowan.biz.game.module.data;

import java.util.List;

import ryxq.BaseResponse;
import ryxq.JsonBean;

public interface DataModel {
    /**
     * Shadows nothing from BaseResponse that the code shows; code, message and data are plain
     * public fields, so callers must check data for null themselves.
     */
    public static class Response<T> extends BaseResponse implements JsonBean {
        public int code;
        public String message;
        public T data;

        @Override
        public boolean valid() {
            return true;
        }

        @Override
        public String toString() {
            // Prints the runtime class of data, or null when data is null; for example, code 0
            // with data "x" gives Response<class java.lang.String>{ code=0 message=null data=x}.
            return "Response<" + (data == null ? null : data.getClass()) + ">{ code=" + code + " message=" + message + " data="
                    + data + '}';
        }
    }

    public static class Type implements JsonBean {
        public int categoryId;
        public String categoryName;
        public List<Game> itemList;
    }

    public static class Game implements JsonBean {
        public int itemId;
        public String itemName;
        public int custom;
    }

    public static class TopGameData implements JsonBean {
        public List<RecommendGame> recommend;
        public int limit;
    }

    public static class RecommendGame implements JsonBean {
        public int ext_id;
        public String ext_name;
        public int custom;
    }

    public static class LabelData implements JsonBean {
        public List<Label> labels;
        public int count;
    }

    public static class Label implements JsonBean {
        public String id;
        public String name;
    }

    public static class RecommendType implements JsonBean {
        public String name;
        public String icon;
        public int page_size;
        public String action;
        /**
         * Holds the same LiveB entries that LiveBData.lives uses, so one live-item layout serves
         * both list replies.
         */
        public List<LiveB> content;
    }

    public static class LiveBData implements JsonBean {
        public List<LiveB> lives;
        public int count;
    }

    public static class LiveA implements JsonBean {
        public int gameId;
        public long sid;
        public long subSid;
        public String gameName;
        public String snapshot;
        public String liveName;
        public String liveNick;
        public String livePortait;
        public String contentIntro;
        public int scoreIntro;
        public boolean cameraOpen;
        public long startTime;
        public int limit;
        public int recommendStatus;
        public boolean hot;
        public int sex;
        public int users;
        public int liveUid;
    }

    public static class LiveB implements JsonBean {
        public int iRecType;
        public long lChannelId;
        public long lSubchannel;
        public int iAttendeeCount;
        public String sSubchannelName;
        public String sGameName;
        public int iGameId;
        public String sNick;
        public String sAvatarUrl;
        public int showAvatar;
        public String sVideoCaptureUrl;
        public int live_type;
    }

    public static class GameIconImage implements JsonBean {
        public String img;
        public int ext_id;
    }

    public static class OAuthWeChatToken implements JsonBean {
        public String access_token;
        public int expires_in;
        public String refresh_token;
        public String openid;
        public String scope;
        public String unionid;
    }

    public static class OAuthQqToken implements JsonBean {
        public String access_token;
        public int expires_in;
        public String refresh_token;
    }

    public static class OAuthQqOpenID implements JsonBean {
        public String client_id;
        public String openid;
    }

    public static class UdbTokenResp implements JsonBean {
        public String username;
        public long yyuid;
        public String account_token;
        public String partner_uid;
        public String partner_nickname;
        public String otptoken;
        public String parnerInfo;
        public String otpsession;
        public String accountinfo;
        public int uc_states;
        public int stoken;
    }

    /**
     * Same shape as Response plus paging fields, but it has no toString override, so it prints
     * with whatever BaseResponse or Object provides.
     */
    public static class PageResponse<T> extends BaseResponse implements JsonBean {
        public int code;
        public String message;
        public T data;
        public int page;
        public int page_size;
        public long count;

        @Override
        public boolean valid() {
            return true;
        }
    }
}
