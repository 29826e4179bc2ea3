/*
 * Asks the mobile servant for the user's favourite section ids and turns them into full game
 * entries by looking each id up in the map cached by ProGetMyAllCategoryGame. Whenever the request
 * fails or no id resolves, it falls back to the fixed list from getDefaultData, so handle never
 * returns an empty list.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.jce.wup.WupPacket;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.kiwitv.base.HUYA.GetMUserFavorSectionReq;
import com.duowan.kiwitv.base.HUYA.GetMUserFavorSectionRsp;
import com.duowan.lang.wup.DataFrom;
import com.duowan.lang.wup.WupConfig;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ProGetMUserFavorSection extends HuyaWupProtocol<List<GameFixInfo>> {

    @Override
    public void wupConfig(WupConfig config) {
        config.servantName = SERVANT_MOBILE;
        config.funcName = "getMUserFavorSection";
        config.cacheKey = "cachekey_getMUserFavorSection";
        GetMUserFavorSectionReq req = new GetMUserFavorSectionReq();
        req.tId = getUserId();
        // The request carries the user id both inside tId and in its own lUid field.
        req.lUid = req.tId.lUid;
        config.setParam(KEY_REQUEST, req);
    }

    @Override
    protected List<GameFixInfo> handle(DataFrom from, int code, WupPacket packet) {
        if (code == 0) {
            GetMUserFavorSectionRsp rsp = new GetMUserFavorSectionRsp();
            rsp = packet.getByClass(KEY_RESPONSE, rsp);
            if (rsp != null && rsp.vGameId != null) {
                Map<Integer, GameFixInfo> gameFixInfoMap = ProGetMyAllCategoryGame.getGameFixInfoMapFormCache();
                List<GameFixInfo> list = new LinkedList<>();
                // Ids missing from the cached map are skipped, and the remaining entries keep the
                // server's order.
                for (int gameId : rsp.vGameId) {
                    GameFixInfo tmp = gameFixInfoMap.get(gameId);
                    if (tmp != null) list.add(tmp);
                }

                // An empty result after lookup, for example when every id is unknown to the cache,
                // is replaced by the defaults instead of being returned.
                if (list.size() == 0) {
                    list = getDefaultData();
                }
                return list;
            }
        }
        // A non-zero code, a null response or a null id list all lead to the default list.
        return getDefaultData();
    }
    /**
     * Builds nine fresh entries on each call, so callers receive their own objects. Every entry
     * gets its image URL by substituting its game id into the format string, so id 4 fills "%d"
     * with 4.
     */
    public static List<GameFixInfo> getDefaultData(){
        List<GameFixInfo> games = new LinkedList<>();
        GameFixInfo game = new GameFixInfo();
        game.iGameId = 1;
        game.sGameFullName = "英雄联盟";
        game.sGameShortName = "LOL";
        games.add(game);
        game = new GameFixInfo();
        game.iGameId = 2336;
        game.sGameFullName = "王者荣耀";
        game.sGameShortName = "王者荣耀";
        games.add(game);
        game = new GameFixInfo();
        game.iGameId = 1732;
        game.sGameFullName = "我的世界";
        game.sGameShortName = "我的世界";
        games.add(game);
        game = new GameFixInfo();
        game.iGameId = 4;
        game.sGameFullName = "穿越火线";
        game.sGameShortName = "CF";
        games.add(game);
        game = new GameFixInfo();
        game.iGameId = 2;
        game.sGameFullName = "地下城与勇士";
        game.sGameShortName = "DNF";
        games.add(game);
        game = new GameFixInfo();
        game.iGameId = 6;
        game.sGameFullName = "魔兽DOTA1";
        game.sGameShortName = "魔兽DOTA1";
        games.add(game);
        game = new GameFixInfo();
        game.iGameId = 393;
        game.sGameFullName = "炉石传说";
        game.sGameShortName = "炉石";
        games.add(game);
        game = new GameFixInfo();
        game.iGameId = 2174;
        game.sGameFullName = "守望先锋";
        game.sGameShortName = "守望先锋";
        games.add(game);
        game = new GameFixInfo();
        game.iGameId = 2135;
        game.sGameFullName = "一起看";
        game.sGameShortName = "一起看";
        games.add(game);
        for (GameFixInfo gm : games) {
            gm.sImageUrl = String.format("http://img.cdn.example/cdnimage/game/%d-MS.jpg?t=1479212495", gm.iGameId);
        }
        return games;
    }
}
