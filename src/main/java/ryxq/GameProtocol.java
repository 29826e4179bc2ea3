/*
 * Wraps each answer in an immutable Result whose constructor copies one flag into two fields and
 * one payload into four final fields, so every alias reads the same value for the object's whole
 * life. Most typed results here only fix T and forward to that constructor. A few extend another
 * result type, so an instanceof check against the parent type also matches them. Response stands
 * apart from Result and carries a text instead of a struct.
 */
package ryxq;

import com.duowan.HUYA.GetAllCategoryGameRsp;
import com.duowan.HUYA.GetCdnTokenRsp;
import com.duowan.HUYA.GetLivingInfoRsp;
import com.duowan.HUYA.GetMobileBannerRsp;
import com.duowan.HUYA.GetMobileHotGameRsp;
import com.duowan.HUYA.LiveLaunchRsp;
import com.duowan.HUYA.MGameInfo;
import com.duowan.HUYA.MLuanchConfigRsp;
import com.duowan.HUYA.MGetHomePageDataRsp;
import com.duowan.HUYA.MGetLiveListRsp;
import com.duowan.HUYA.MSectionListRsp;
import com.duowan.HUYA.NobleInfoRsp;
import com.duowan.HUYA.SubscribeStatusResp;
import com.duowan.HUYA.SubscribeToPresenterListResp;
import com.duowan.HUYA.SubscribedCountResp;
import com.duowan.MLIVE.SubscribeToPresenterAllListResp;

import java.util.List;

/**
 * The answers of the older game-live requests (GameRequest), posted on the event bus: each says
 * whether the call succeeded and carries the server's response (rsp, response and data name the
 * same one). Results of requests whose response structs the tree lacks are added with them.
 */
public class GameProtocol {
    /**
     * Base of most answers here; T is the response struct type, or Object where an answer has no
     * payload.
     */
    public static class Result<T> {
        public final boolean success;
        public final boolean isSuccess;
        public final T rsp;
        public final T mRsp;
        public final T response;
        public final T data;

        /**
         * The payload is stored by reference with no null check, so success and isSuccess are
         * always equal and the four payload fields always hold the same reference; for example,
         * Result(false, null) gives false twice and null four times.
         */
        public Result(boolean success, T rsp) {
            this.success = success;
            this.isSuccess = success;
            this.rsp = rsp;
            this.mRsp = rsp;
            this.response = rsp;
            this.data = rsp;
        }
    }

    /** An answer that carries only a text (info). */
    public static class Response {
        public final boolean success;
        public final String info;

        /**
         * info is stored as given, and nothing ties it to success, so a receiver has to check it
         * for null itself.
         */
        public Response(boolean success, String info) {
            this.success = success;
            this.info = info;
        }
    }

    public static class LiveListResult extends Result<MGetLiveListRsp> {
        public LiveListResult(boolean success, MGetLiveListRsp rsp) {
            super(success, rsp);
        }
    }

    public static class SectionListResult extends Result<MSectionListRsp> {
        public SectionListResult(boolean success, MSectionListRsp rsp) {
            super(success, rsp);
        }
    }

    /**
     * Adds nothing to SectionListResult; as a subclass it passes any instanceof SectionListResult
     * test, so code that matches the parent type sees both.
     */
    public static class SectionListEvent extends SectionListResult {
        public SectionListEvent(boolean success, MSectionListRsp rsp) {
            super(success, rsp);
        }
    }

    public static class NobleInfoResult extends Result<NobleInfoRsp> {
        public NobleInfoResult(boolean success, NobleInfoRsp rsp) {
            super(success, rsp);
        }
    }

    public static class SubscribedCountResult extends Result<SubscribedCountResp> {
        public SubscribedCountResult(boolean success, SubscribedCountResp rsp) {
            super(success, rsp);
        }
    }

    public static class CheckSubscribeResult extends Result<SubscribeStatusResp> {
        public CheckSubscribeResult(boolean success, SubscribeStatusResp rsp) {
            super(success, rsp);
        }
    }

    public static class HomeBannerResult extends Result<GetMobileBannerRsp> {
        public HomeBannerResult(boolean success, GetMobileBannerRsp rsp) {
            super(success, rsp);
        }
    }

    public static class HomePageData extends Result<MGetHomePageDataRsp> {
        public HomePageData(boolean success, MGetHomePageDataRsp rsp) {
            super(success, rsp);
        }
    }

    /**
     * Same shape as HomePageData, and also an instance of it, so a check for HomePageData matches
     * this event too.
     */
    public static class HomePageEvent extends HomePageData {
        public HomePageEvent(boolean success, MGetHomePageDataRsp rsp) {
            super(success, rsp);
        }
    }

    public static class HotGameEvent extends Result<GetMobileHotGameRsp> {
        public HotGameEvent(boolean success, GetMobileHotGameRsp rsp) {
            super(success, rsp);
        }
    }

    public static class AllGameEvent extends Result<GetAllCategoryGameRsp> {
        public AllGameEvent(boolean success, GetAllCategoryGameRsp rsp) {
            super(success, rsp);
        }
    }

    /**
     * Here the order is reversed: the result extends the event, so every AllGameResult is also an
     * AllGameEvent.
     */
    public static class AllGameResult extends AllGameEvent {
        public AllGameResult(boolean success, GetAllCategoryGameRsp rsp) {
            super(success, rsp);
        }
    }

    /** Subscribing or unsubscribing a presenter: success only. */
    public static class SubscribeResult extends Result<Object> {
        /**
         * Passes a null payload, so rsp, mRsp, response and data are all null and success is the
         * only content.
         */
        public SubscribeResult(boolean success) {
            super(success, null);
        }
    }

    /**
     * An UnsubscribeResult is also a SubscribeResult, so a check for the parent type matches both
     * answers.
     */
    public static class UnsubscribeResult extends SubscribeResult {
        public UnsubscribeResult(boolean success) {
            super(success);
        }
    }

    /** A page of a category's lives, with the request (section, tag, page) it answers. */
    public static class GameListResult extends Result<MGetLiveListRsp> {
        /**
         * The request this page answers, kept by reference beside the payload so a receiver can
         * tell pages apart; null is not rejected.
         */
        public final CategoryProtocol.Request info;

        public GameListResult(boolean success, MGetLiveListRsp rsp, CategoryProtocol.Request info) {
            super(success, rsp);
            this.info = info;
        }
    }

    /** The top lives of a game (GameRequest.TopNLiveRequest). */
    public static class TopNLiveResult extends Result<MGetLiveListRsp> {
        public TopNLiveResult(boolean success, MGetLiveListRsp rsp) {
            super(success, rsp);
        }
    }

    /** The presenters the user subscribes to. */
    public static class SubscribeListResponse extends Result<SubscribeToPresenterListResp> {
        public SubscribeListResponse(boolean success, SubscribeToPresenterListResp rsp) {
            super(success, rsp);
        }
    }

    /** A presenter was unsubscribed (SubscribeProtocol.UnsubscribeRequest); data names the presenter. */
    public static class UnsubscribeResponse extends Result<UnsubscribeResponse.Data> {
        /**
         * The payload here is the local Data wrapper rather than a server struct, so rsp, mRsp,
         * response and data all point to the same Data.
         */
        public UnsubscribeResponse(boolean success, Data data) {
            super(success, data);
        }

        public static class Presenter {
            /**
             * The presenter's uid is held as text, not as a number.
             */
            public final String uid;

            public Presenter(String uid) {
                this.uid = uid;
            }
        }

        public static class Data {
            private final Presenter presenter;

            public Data(Presenter presenter) {
                this.presenter = presenter;
            }

            /**
             * Returns the presenter given to the constructor unchanged, which may be null since
             * nothing checks it.
             */
            public Presenter getPresenter() {
                return presenter;
            }
        }
    }

    public static class LiveLaunchEvent extends Result<LiveLaunchRsp> {
        public LiveLaunchEvent(boolean success, LiveLaunchRsp rsp) {
            super(success, rsp);
        }
    }

    /** The whole game list. */
    public static class AllGameListEvent extends Result<List<MGameInfo>> {
        /**
         * The payload is the list itself, stored by reference, so later changes to that list show
         * through every alias field.
         */
        public AllGameListEvent(boolean success, List<MGameInfo> rsp) {
            super(success, rsp);
        }
    }

    /** The categories with their games and the fixed info of every game. */
    public static class CategoryGameEvent extends Result<GetAllCategoryGameRsp> {
        public CategoryGameEvent(boolean success, GetAllCategoryGameRsp rsp) {
            super(success, rsp);
        }
    }

    /** The answer to GameRequests.GetSubscribeList: the presenters with their lives. */
    public static class SubscribeListResult extends Result<SubscribeToPresenterAllListResp> {
        public SubscribeListResult(boolean success, SubscribeToPresenterAllListResp rsp) {
            super(success, rsp);
        }
    }

    /** The answer to ProtocolRequests.GetCdnToken. */
    public static class GetCdnTokenResult extends Result<GetCdnTokenRsp> {
        public GetCdnTokenResult(boolean success, GetCdnTokenRsp rsp) {
            super(success, rsp);
        }
    }

    /** The answer to GameRequests.CategoryGameRequest. */
    public static class CategoryGameResult extends CategoryGameEvent {
        /**
         * Extends CategoryGameEvent, so a check for CategoryGameEvent also matches this answer.
         */
        public CategoryGameResult(boolean success, GetAllCategoryGameRsp rsp) {
            super(success, rsp);
        }
    }

    public static class LaunchConfigResult extends Result<MLuanchConfigRsp> {
        public LaunchConfigResult(boolean success, MLuanchConfigRsp rsp) {
            super(success, rsp);
        }
    }

    /** The tv living screen's answer to LiveRequests.QueryLivingInfo. */
    public static class LivingInfoResult extends Result<GetLivingInfoRsp> {
        public LivingInfoResult(boolean success, GetLivingInfoRsp rsp) {
            super(success, rsp);
        }
    }
}
