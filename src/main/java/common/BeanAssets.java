package common;

import com.duowan.biz.dynamicActivity.DAModel;

import ryxq.Property;

/**
 * ryxq.BeanAssets under the older package: the ticket entry's info of the channel.
 */
public class BeanAssets {
    public static final Property<DAModel.ChannelLeftInfo> TICKET_INFO = ryxq.BeanAssets.ticketInfo;
    public static final Property<Integer> YYID = ryxq.BeanAssets.YYID;
    public static final Property<String> LIVE_NAME = ryxq.BeanAssets.LIVE_NAME;
}
