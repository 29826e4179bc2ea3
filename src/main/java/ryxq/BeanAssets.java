/*
 * Process-wide holders of observable values: every field is a static final Property or one of its
 * list or state subclasses, so all screens read and listen to the same instance. Some names are
 * aliases of one object, so writing through either name changes both.
 */
package ryxq;

import com.duowan.biz.data.Model;
import com.duowan.biz.dynamicActivity.DAModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The older screens' shared data: bean balances, subscriptions and history, discovery items,
 * activities and advertisements.
 */
public class BeanAssets {
    /** A list value; clear empties it. */
    public static class ListProperty<E> extends Property<List<E>> {
        public ListProperty() {
            super(new ArrayList<E>());
        }

        /**
         * Replaces the value through set with a new empty list rather than emptying the current
         * one, so a list handed out earlier keeps its items.
         */
        public void clear() {
            set(new ArrayList<E>());
        }
    }

    /** The state of the dynamic activities' query. */
    public static class StateProperty extends Property<Object> {
        public StateProperty() {
            // Holds null until a query stores a state.
            super(null);
        }

        public Object getState() {
            return get();
        }
    }

    public static final Property<Long> greenBean = new Property<Long>(0L);
    public static final Property<Long> whiteBean = new Property<Long>(0L);
    /**
     * greenBeans and whiteBeans are the same objects as greenBean and whiteBean, not copies, so
     * values and listeners are shared under both names.
     */
    public static final Property<Long> greenBeans = greenBean;
    public static final Property<Long> whiteBeans = whiteBean;
    public static final Property<Integer> YYID = new Property<Integer>(0);
    public static final Property<String> LIVE_NAME = new Property<String>("");
    public static final ListProperty<Model.Reg> liveBean = new ListProperty<Model.Reg>();
    public static final ListProperty<Model.Reg> regList = new ListProperty<Model.Reg>();
    public static final ListProperty<Model.Reg> regCache = new ListProperty<Model.Reg>();
    public static final ListProperty<Object> historyBean = new ListProperty<Object>();
    public static final ListProperty<Model.DiscoveryInfo> topDiscoveryItems = new ListProperty<Model.DiscoveryInfo>();
    /**
     * Properties that start at null hold nothing until data arrives, so their readers must handle
     * null.
     */
    public static final Property<Model.DiscoveryRespance> discoveryExtra = new Property<Model.DiscoveryRespance>(null);
    public static final Property<Boolean> discoveryTip = new Property<Boolean>(false);
    public static final Property<Integer> unreadMessageCount = new Property<Integer>(0);
    public static final Property<Boolean> fansNewPost = new Property<Boolean>(false);
    public static final Property<Model.MessageTipItem> messageTip = new Property<Model.MessageTipItem>(null);
    public static final Property<Model.MinerData> minerData = new Property<Model.MinerData>(null);
    public static final Property<Long> lastOpenMinerTime = new Property<Long>(0L);
    public static final Property<Boolean> enterFromLolbox = new Property<Boolean>(false);
    public static final Property<Boolean> showSplash = new Property<Boolean>(true);
    public static final StateProperty dynamicActivity = new StateProperty();
    public static final ListProperty<DAModel.MyRecordItem> dynamicActivities = new ListProperty<DAModel.MyRecordItem>();
    public static final ListProperty<DAModel.Advertisement> advertisements = new ListProperty<DAModel.Advertisement>();
    public static final Property<DAModel.ChannelLeftInfo> channelLeftInfo = new Property<DAModel.ChannelLeftInfo>(null);
    /**
     * ticketInfo is the same object as channelLeftInfo, so both names read and write one value.
     */
    public static final Property<DAModel.ChannelLeftInfo> ticketInfo = channelLeftInfo;
}
