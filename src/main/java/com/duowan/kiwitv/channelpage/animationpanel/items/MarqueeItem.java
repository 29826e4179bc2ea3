/*
 * Single-line marquee text for a sent gift, on a fixed background. It reads: sender nick, the
 * send_out phrase, the prop icon as an inline span, then the plain count.
 */
package com.duowan.kiwitv.channelpage.animationpanel.items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.duowan.biz.props.PropsMgr;
import com.duowan.biz.yyprotocol.game.GamePacket;
import com.duowan.kiwitv.R;

import ryxq.PropItem;
import ryxq.ScreenUtils;

public class MarqueeItem extends BaseItem
{
    public static final int KItemTextSize = 12;

    public MarqueeItem(Context context, GamePacket.SendItemResult data)
    {
        super(context, data);
        buildText(data);
    }

    private void buildText(GamePacket.SendItemResult data)
    {
        setTextSize(KItemTextSize);

        // Nick is capped at 9 characters plus an ellipsis.
        String text = truncateText(data.senderNick, 9);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        String style = KSpacing + getResources().getString(R.string.send_out)
                + KSpacing;
        // The icon side is KItemTextSize + 6 = 18 dp converted to pixels, so it stands taller than
        // the 12 sp text.
        int measuredSize = ScreenUtils.dip2px(getContext(), KItemTextSize + 6f);
        SpannableString icon = PropsMgr.getInstance().getPropIconSpan(
                data.itemType, 1, true, measuredSize, measuredSize);
        builder.append(style);
        builder.append(icon);
        builder.append(KSpacing);
        builder.append(String.valueOf(data.itemCount));
        setText(builder);
        PropItem prop = PropsMgr.getInstance().getProp(data.itemType);
        // Without a matching prop, the text keeps BaseItem's white.
        if (prop != null)
        {
            setTextColor(prop.getMarqueeTextColor());
        }
    }

    @Override
    protected Drawable getBackgroundDrawable(GamePacket.ItemInfo data)
    {
        // Every marquee uses this drawable; data is ignored.
        return getResources().getDrawable(R.drawable.background_marquee);
    }


}
