/*
 * Holds the types that carry back the home requests' answers. Two response types each carry one
 * list. Three result types each wrap a response in a public final field, which is null when the
 * request failed. TopNLiveResult and RecommendDataResult share LiveListResponse, whose two getters
 * return the same list.
 */
package ryxq;

import com.duowan.HUYA.GameInfo;
import com.duowan.HUYA.GameLiveInfo;

import java.util.ArrayList;

/**
 * The answers to TVHomeRequest's requests; a missing answer (no response) means the request
 * failed.
 */
public class TVHomeCallback {

    public static class HotGameResponse {
        private final ArrayList<GameInfo> gameInfoList;

        public HotGameResponse(ArrayList<GameInfo> gameInfoList) {
            // The list is stored as passed, without a copy, so the sender's later changes show
            // here and null stays null.
            this.gameInfoList = gameInfoList;
        }

        public ArrayList<GameInfo> getGameInfoList() {
            return gameInfoList;
        }
    }

    public static class LiveListResponse {
        private final ArrayList<GameLiveInfo> gameLiveInfoList;

        public LiveListResponse(ArrayList<GameLiveInfo> gameLiveInfoList) {
            this.gameLiveInfoList = gameLiveInfoList;
        }

        public ArrayList<GameLiveInfo> getGameLiveInfoList() {
            return gameLiveInfoList;
        }

        /**
         * Returns the same list as getGameLiveInfoList; recommended and top-N answers share one
         * type and one field.
         */
        public ArrayList<GameLiveInfo> getRecommendList() {
            return gameLiveInfoList;
        }
    }

    public static class HotGameResult {
        public final HotGameResponse response;

        public HotGameResult(HotGameResponse response) {
            this.response = response;
        }
    }

    /**
     * Wraps a top-lives answer; it holds the same LiveListResponse type as RecommendDataResult and
     * differs only by this wrapper type.
     */
    public static class TopNLiveResult {
        public final LiveListResponse response;

        public TopNLiveResult(LiveListResponse response) {
            this.response = response;
        }
    }

    public static class RecommendDataResult {
        public final LiveListResponse response;

        public RecommendDataResult(LiveListResponse response) {
            this.response = response;
        }
    }
}
