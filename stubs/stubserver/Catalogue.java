// The stub server's small catalogue (a replacement for the platform's data): games, live rooms, videos, themes, ads, rules.
package stubserver;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Read from DIR/catalogue.json, DIR being the setting stubserver.data (else stubs/stubserver/data).
 * Field names below are the JSON keys; a missing list is empty.
 */
public final class Catalogue {
    public static final String DIR_PROPERTY = "stubserver.data";

    public List<Game> games = new ArrayList<>();
    /** The games the home's tab row offers, by id, in order (getMSectionList). */
    public List<Integer> sections = new ArrayList<>();
    public List<Live> lives = new ArrayList<>();
    /** The transcoding ladder every live room offers. */
    public List<Bitrate> bitrates = new ArrayList<>();
    public List<Channel> channels = new ArrayList<>();
    public List<Video> videos = new ArrayList<>();
    /** Home themes (live rooms by uid). */
    public List<Theme> themes = new ArrayList<>();
    /** Video themes of the topic pages and the match mode's video tab (videos by vid). */
    public List<Theme> videoThemes = new ArrayList<>();
    /** Topics (the match homepage's event topics): videos by vid, live rooms by uid. */
    public List<Theme> topics = new ArrayList<>();
    /** The title of the match homepage's row of topics. */
    public String topicsTitle = "";
    public List<Splash> splashes = new ArrayList<>();
    public List<ExitAd> exitAds = new ArrayList<>();
    public List<HotFix> hotfixes = new ArrayList<>();
    public List<Upgrade> upgrades = new ArrayList<>();
    /** Dynamic config keys (getConfig). */
    public Map<String, String> config = new HashMap<>();
    /** Whether the phone-interaction service takes TV sessions (matvSetInfo). */
    public boolean interaction = true;
    /** The feedbacks whose logs the log server asks for, by device or user (isNeedUploadLog). */
    public List<LogRequest> logRequests = new ArrayList<>();

    public static final class Game {
        public int id;
        public String name = "";
        public String category = "";
        public String image = "";
        public List<Tag> tags = new ArrayList<>();
    }

    public static final class Tag {
        public String id = "";
        public String name = "";
    }

    public static final class Live {
        public long uid;
        public String nick = "";
        public String title = "";
        public int game;
        public String tag = "";
        public int viewers;
        public int subscribers;
        public String avatar = "";
        public String cover = "";
        public List<Line> lines = new ArrayList<>();
        /** Whether the room is live now. */
        public boolean live = true;
    }

    public static final class Line {
        public String cdn = "";
        public String url = "";
    }

    public static final class Bitrate {
        public int rate;
        public String name = "";
    }

    public static final class Channel {
        public String id = "";
        public String name = "";
    }

    public static final class Video {
        public long vid;
        public long uid;
        public String title = "";
        public String channel = "";
        public String url = "";
        public String cover = "";
        public String duration = "";
    }

    public static final class Theme {
        public String id = "";
        public String title = "";
        public int viewType;
        public List<Long> lives = new ArrayList<>();
        public List<Long> videos = new ArrayList<>();
    }

    public static final class Splash {
        public int id;
        public String title = "";
        public String image = "";
        public String url = "";
        public int keepTime;
        public int showType;
        public int showTimes;
        public long begin;
        public long end;
    }

    public static final class ExitAd {
        public long id;
        public int type;
        public String title = "";
        public String content = "";
        public String appPackage = "";
        public String image = "";
        public String action = "";
    }

    /** Offered to app version code appVersion while its patch version is below patchVersion. */
    public static final class HotFix {
        public int appVersion;
        public int patchVersion;
        public int ruleId;
        public String url = "";
        public String md5 = "";
        public int rollBack;
    }

    /** Offered to an app whose version name (in its UA) is lower than version. */
    public static final class Upgrade {
        public String version = "";
        public int versionCode;
        public String info = "";
        public String url = "";
        public String md5 = "";
        public int force;
    }

    /**
     * A feedback (fbId) that wants the logs written between begin and end (ms) of a device (its gid), of a user (uid), or,
     * naming neither, of every device.
     */
    public static final class LogRequest {
        public String fbId = "";
        public String device = "";
        public long uid;
        public long begin;
        public long end;
        public boolean supplementary;
    }

    /** The catalogue's folder; its files/ are served to the app (a catalogue's url "files/NAME"). */
    static File dir() {
        return new File(System.getProperty(DIR_PROPERTY, "stubs/stubserver/data"));
    }

    static Catalogue load() throws IOException {
        File file = new File(dir(), "catalogue.json");
        Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
        try {
            return new Gson().fromJson(reader, Catalogue.class);
        } finally {
            reader.close();
        }
    }

    Game game(int id) {
        for (Game game : games) {
            if (game.id == id) {
                return game;
            }
        }
        return null;
    }

    Live live(long uid) {
        for (Live live : lives) {
            if (live.uid == uid) {
                return live;
            }
        }
        return null;
    }

    Video video(long vid) {
        for (Video video : videos) {
            if (video.vid == vid) {
                return video;
            }
        }
        return null;
    }

    static Theme theme(List<Theme> themes, String id) {
        for (Theme theme : themes) {
            if (theme.id.equals(id)) {
                return theme;
            }
        }
        return null;
    }

    String gameName(int id) {
        Game game = game(id);
        return game == null ? "" : game.name;
    }
}
