// A small replacement for the platform's older data API (the older screens' DataModel, "data.url"): lives, search and subscriptions answered as JSON from the catalogue, on SignalServer's port.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubserver.WupData.toInt;
import static stubserver.WupData.toLong;

/**
 * Form POSTs under /data/ (the fields as the app's ryxq.Urls and loaders send them):
 * gameLive (gameId, page, optional labelId: that game's lives of that tag, 20 a page), gameLabel
 * (gameId: the game's tags), liveInfo (liveUid), liveStatus (uids: the
 * ones live now), search (keyword, filter: anchors, lives and games whose names hold the keyword,
 * of the kinds the filter names), game (the tab row's games and the games by category), reg
 * (list=reg or inform: the user's subscriptions, all live; randomLive: every live),
 * checkReg/setReg (uid, aid, reg: the subscriptions that the WUP calls also keep). Any other
 * /data/ path answers 404.
 */
final class DataPages {
    private static final int PAGE_SIZE = 20;
    private static final Gson GSON = new Gson();

    private DataPages() {
    }

    /** Serves the request when its path is under /data/; otherwise reads nothing and returns false. */
    static boolean serve(String requestLine, InputStream in, OutputStream out, WupData data) throws IOException {
        String[] parts = requestLine.split(" ");
        if (parts.length < 2 || !parts[1].startsWith("/data/")) {
            return false;
        }
        int length = 0;
        for (String line = SignalServer.readLine(in); line.length() > 0; line = SignalServer.readLine(in)) {
            if (line.toLowerCase(Locale.US).startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        new DataInputStream(in).readFully(body);
        Map<String, String> form = form(new String(body, "UTF-8"));
        JsonObject answer = answer(parts[1].substring("/data/".length()), form, data);
        byte[] bytes = answer == null ? new byte[0] : GSON.toJson(answer).getBytes("UTF-8");
        out.write(("HTTP/1.1 " + (answer == null ? "404 Not Found" : "200 OK") + "\r\nContent-Type: application/json; charset=UTF-8"
                + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
        out.write(bytes);
        out.flush();
        return true;
    }

    private static JsonObject answer(String path, Map<String, String> form, WupData data) {
        Catalogue catalogue = data.catalogue();
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        switch (path) {
            case "gameLive": {
                int game = toInt(form.get("gameId"));
                int page = Math.max(toInt(form.get("page")), 0);
                String label = form.get("labelId");
                List<Catalogue.Live> lives = new ArrayList<>();
                for (Catalogue.Live live : catalogue.lives) {
                    if (live.game == game && (label == null || label.isEmpty() || label.equals(live.tag))) {
                        lives.add(live);
                    }
                }
                JsonArray items = new JsonArray();
                for (int i = page * PAGE_SIZE; i < Math.min(lives.size(), (page + 1) * PAGE_SIZE); i++) {
                    items.add(live(catalogue, lives.get(i)));
                }
                answer.addProperty("pageSize", PAGE_SIZE);
                answer.add("data", items);
                return answer;
            }
            case "gameLabel": {
                Catalogue.Game game = catalogue.game(toInt(form.get("gameId")));
                JsonArray items = new JsonArray();
                if (game != null) {
                    for (Catalogue.Tag tag : game.tags) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", tag.id);
                        item.addProperty("name", tag.name);
                        items.add(item);
                    }
                }
                answer.add("data", items);
                return answer;
            }
            case "liveInfo": {
                Catalogue.Live live = catalogue.live(toLong(form.get("liveUid")));
                if (live == null) {
                    answer.addProperty("code", 1);
                    answer.addProperty("message", "no such live");
                } else {
                    answer.add("info", live(catalogue, live));
                }
                return answer;
            }
            case "liveStatus": {
                JsonArray items = new JsonArray();
                for (String uid : String.valueOf(form.get("uids")).split(",")) {
                    Catalogue.Live live = catalogue.live(toLong(uid));
                    if (live != null) {
                        items.add(live(catalogue, live));
                    }
                }
                JsonObject status = new JsonObject();
                status.add("zbliveinfo", items);
                answer.add("data", status);
                return answer;
            }
            case "search":
                answer.add("data", search(catalogue, String.valueOf(form.get("keyword")).toLowerCase(Locale.US), form.get("filter")));
                return answer;
            case "game":
                answer.add("data", games(catalogue));
                return answer;
            case "recommend": {
                // hot: the most watched lives; recommend: the most subscribed
                List<Catalogue.Live> byViewers = new ArrayList<>(catalogue.lives);
                byViewers.sort((x, y) -> Integer.compare(y.viewers, x.viewers));
                List<Catalogue.Live> bySubscribers = new ArrayList<>(catalogue.lives);
                bySubscribers.sort((x, y) -> Integer.compare(y.subscribers, x.subscribers));
                JsonObject recommend = new JsonObject();
                recommend.add("hot", lives(catalogue, byViewers));
                recommend.add("recommend", lives(catalogue, bySubscribers));
                recommend.add("match", new JsonArray());
                answer.add("data", recommend);
                return answer;
            }
            case "reg": {
                JsonArray items = new JsonArray();
                if ("randomLive".equals(form.get("list"))) {
                    for (Catalogue.Live live : catalogue.lives) {
                        items.add(reg(catalogue, live));
                    }
                } else {
                    Set<Long> subscribed = data.subscriptions(String.valueOf(toLong(form.get("uid"))));
                    synchronized (subscribed) {
                        for (long uid : subscribed) {
                            Catalogue.Live live = catalogue.live(uid);
                            if (live != null) {
                                items.add(reg(catalogue, live));
                            }
                        }
                    }
                }
                answer.add("data", items);
                return answer;
            }
            case "checkReg":
            case "setReg": {
                Set<Long> subscribed = data.subscriptions(String.valueOf(toLong(form.get("uid"))));
                long aid = toLong(form.get("aid"));
                if (path.equals("setReg")) {
                    if ("1".equals(form.get("reg"))) {
                        subscribed.add(aid);
                    } else {
                        subscribed.remove(aid);
                    }
                }
                JsonObject result = new JsonObject();
                result.addProperty("returnCode", 0);
                result.addProperty("isReserved", subscribed.contains(aid));
                return result;
            }
            default:
                return null;
        }
    }

    private static JsonObject search(Catalogue catalogue, String keyword, String filter) {
        List<String> kinds = new ArrayList<>();
        if (filter != null) {
            for (String entry : filter.split(",")) {
                if (entry.indexOf(':') > 0) {
                    kinds.add(entry.substring(0, entry.indexOf(':')));
                }
            }
        }
        JsonArray anchors = new JsonArray();
        JsonArray lives = new JsonArray();
        JsonArray games = new JsonArray();
        for (Catalogue.Live live : catalogue.lives) {
            if (live.nick.toLowerCase(Locale.US).contains(keyword)) {
                JsonObject anchor = new JsonObject();
                anchor.addProperty("uid", live.uid);
                anchor.addProperty("nick", live.nick);
                anchor.addProperty("avatar", live.avatar);
                anchor.addProperty("gameId", live.game);
                anchor.addProperty("gameName", catalogue.gameName(live.game));
                anchor.addProperty("gameLiveOn", 1);
                anchors.add(anchor);
            }
            if (live.title.toLowerCase(Locale.US).contains(keyword) || live.nick.toLowerCase(Locale.US).contains(keyword)) {
                lives.add(live(catalogue, live));
            }
        }
        for (Catalogue.Game game : catalogue.games) {
            if (game.name.toLowerCase(Locale.US).contains(keyword)) {
                games.add(game(game));
            }
        }
        JsonObject found = new JsonObject();
        if (kinds.isEmpty() || kinds.contains("anchor")) {
            found.add("anchor", anchors);
        }
        if (kinds.isEmpty() || kinds.contains("live")) {
            found.add("live", lives);
        }
        if (kinds.isEmpty() || kinds.contains("gameCatalog")) {
            found.add("gameCatalog", games);
        }
        return found;
    }

    private static JsonObject games(Catalogue catalogue) {
        JsonArray recommend = new JsonArray();
        for (int id : catalogue.sections) {
            Catalogue.Game game = catalogue.game(id);
            if (game != null) {
                JsonObject item = new JsonObject();
                item.addProperty("itemId", game.id);
                item.addProperty("itemName", game.name);
                item.addProperty("imgUrl", game.image);
                recommend.add(item);
            }
        }
        Map<String, JsonArray> byCategory = new LinkedHashMap<>();
        for (Catalogue.Game game : catalogue.games) {
            if (!byCategory.containsKey(game.category)) {
                byCategory.put(game.category, new JsonArray());
            }
            JsonObject item = new JsonObject();
            item.addProperty("itemId", game.id);
            item.addProperty("itemName", game.name);
            item.addProperty("imgUrl", game.image);
            byCategory.get(game.category).add(item);
        }
        JsonArray content = new JsonArray();
        int id = 0;
        for (Map.Entry<String, JsonArray> e : byCategory.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("type", "category");
            row.addProperty("categoryId", ++id);
            row.addProperty("categoryName", e.getKey());
            row.add("itemList", e.getValue());
            content.add(row);
        }
        JsonObject page = new JsonObject();
        page.add("recommend", recommend);
        page.add("content", content);
        return page;
    }

    private static JsonArray lives(Catalogue catalogue, List<Catalogue.Live> lives) {
        JsonArray items = new JsonArray();
        for (int i = 0; i < Math.min(lives.size(), PAGE_SIZE); i++) {
            items.add(live(catalogue, lives.get(i)));
        }
        return items;
    }

    private static JsonObject live(Catalogue catalogue, Catalogue.Live live) {
        JsonObject item = new JsonObject();
        item.addProperty("liveUid", live.uid);
        item.addProperty("liveNick", live.nick);
        item.addProperty("livePortait", live.avatar);
        item.addProperty("liveName", live.title);
        item.addProperty("snapshot", live.cover);
        item.addProperty("gameId", live.game);
        item.addProperty("gameName", catalogue.gameName(live.game));
        item.addProperty("users", live.viewers);
        item.addProperty("sid", live.uid);
        item.addProperty("subSid", live.uid);
        return item;
    }

    private static JsonObject reg(Catalogue catalogue, Catalogue.Live live) {
        JsonObject item = new JsonObject();
        item.addProperty("aid", live.uid);
        item.addProperty("name", live.nick);
        item.addProperty("thumb", live.avatar);
        item.addProperty("users", live.viewers);
        item.addProperty("isLiving", true);
        item.addProperty("gameId", live.game);
        item.addProperty("gameName", catalogue.gameName(live.game));
        return item;
    }

    private static JsonObject game(Catalogue.Game game) {
        JsonObject item = new JsonObject();
        item.addProperty("gameId", game.id);
        item.addProperty("gameName", game.name);
        item.addProperty("imgUrl", game.image);
        return item;
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
