package ryxq;

import com.duowan.biz.dynamicActivity.DAModel;

/**
 * The older game modules' values: the channel's left-side entry (BeanAssets'), present and bean
 * counts, and whether the lottery is on.
 */
public class GameProperties {
    /** A count that is unset (empty) until the server sends it. */
    public static class Count extends Property<Long> {
        public Count() {
            super(null);
        }

        public boolean isEmpty() {
            return get() == null;
        }
    }

    public static final Property<DAModel.ChannelLeftInfo> channelLeftInfo = BeanAssets.channelLeftInfo;
    public static final Count presentType8Count = new Count();
    public static final Count presentType9Count = new Count();
    public static final Count beanCount = new Count();
    public static final Count greenDiamondCount = new Count();
    public static final Count pollenCount = new Count();
    public static final Count diamondCount = new Count();
    public static final Property<Boolean> lotteryEnabled = new Property<Boolean>(false);
}
