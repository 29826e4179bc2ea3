/*
 * Banner text for a gift sent in the channel, built from a SendItemResult. It reads: sender nick,
 * a verb phrase, the colored count, then units, prop name and a closing word. Nick color, count
 * color and background come from PropsMgr by item type, with white as the fallback when no prop
 * matches.
 */
package com.duowan.kiwitv.channelpage.animationpanel.items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.duowan.biz.props.PropsMgr;
import com.duowan.biz.yyprotocol.game.GamePacket;
import com.duowan.kiwitv.R;

import ryxq.PropItem;

public class InsideBannerItem extends BaseBannerItem
{
    public InsideBannerItem(Context context, GamePacket.SendItemResult data)
    {
        super(context, data);
        buildText(data);
    }

    private void buildText(GamePacket.SendItemResult data)
    {
        // Nick is capped at 6 characters plus an ellipsis.
        SpannableString nick = buildColoredText(
                truncateText(data.senderNick, 6), data);

        // Item type 18 uses mobai_anchor as the verb; every other type uses send_out.
        int sto = 18 == data.itemType ? R.string.mobai_anchor : R.string.send_out;
        String style = KSpacing
                + getResources().getString(sto)
                + KSpacing;
        String units = getResources().getString(R.string.props_units);
        String pn = "";
        PropItem prop = PropsMgr.getInstance().getProp(data.itemType);
        if (prop != null)
        {
            pn = prop.getName();
        }
        String tone = getResources().getString(R.string.tone_1);
        // These overrides come after the defaults, so they win. Type 18 swaps the units for
        // mobai_times, closes with tong_2 and drops the prop name. Type 4 keeps units and name but
        // also closes with tong_2.
        if (18 == data.itemType)
        {
            units = getResources().getString(R.string.mobai_times);
            tone = getResources().getString(R.string.tong_2);
            pn = "";
        } else if (4 == data.itemType)
        {
            tone = getResources().getString(R.string.tong_2);
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(nick);
        ssb.append(style);
        ssb.append(buildColoredNumber(data.itemCount, data));
        // Units, name and closing word carry no spans, so they show in the view's white text
        // color.
        ssb.append(KSpacing);
        ssb.append(units);
        ssb.append(pn);
        ssb.append(tone);
        setText(ssb);
    }

    @Override
    protected int getTextColor(GamePacket.ItemInfo data)
    {
        int color = Color.WHITE;
        // data must be a SendItemResult, or the cast throws; a null reference or a missing prop
        // gives white.
        GamePacket.SendItemResult dt = (GamePacket.SendItemResult) data;
        if (dt != null)
        {
            PropItem prop = PropsMgr.getInstance().getProp(dt.itemType);
            if (prop != null)
            {
                color = prop.getBannerNickColor();
            }
        }
        return color;
    }

    @Override
    protected int getOutlineColor(GamePacket.ItemInfo data)
    {
        int color = Color.WHITE;
        GamePacket.SendItemResult dt = (GamePacket.SendItemResult) data;
        if (dt != null)
        {
            PropItem prop = PropsMgr.getInstance().getProp(dt.itemType);
            if (prop != null)
            {
                color = prop.getBannerCountColor();
            }
        }
        return color;
    }

    @Override
    protected Drawable getBackgroundDrawable(GamePacket.ItemInfo data)
    {
        GamePacket.SendItemResult dt = (GamePacket.SendItemResult) data;
        return dt == null ? null : PropsMgr.getInstance().getBannerBackground(
                dt.itemType, dt.itemCount);
    }
}
