/*
 * Banner text for a broadcast gift. It reads: sender nick, a localized phrase carrying the channel
 * id, presenter nick, the count, then units, prop name and a closing word. Each segment has its
 * own span color. Colors and the background come from PropsMgr by the broadcast's item type, with
 * white as the fallback when no prop matches.
 */
package com.duowan.kiwitv.channelpage.animationpanel.items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.duowan.biz.props.PropsMgr;
import com.duowan.biz.yyprotocol.game.GamePacket;
import com.duowan.kiwitv.R;

import ryxq.PropItem;

public class BroadcastBannerItem extends BaseBannerItem
{
    public BroadcastBannerItem(Context context, GamePacket.ItemBroadcast data)
    {
        super(context, data);
        buildText(data);
    }

    private void buildText(GamePacket.ItemBroadcast data)
    {
        // Nick is capped at 4 characters plus an ellipsis and painted in the prop's banner nick
        // color.
        SpannableString nick = buildColoredText(truncateText(data.senderNick, 4), data);

        String style = KSpacing
                + getResources().getString(R.string.at)
                + KSpacing
                + String.valueOf(data.channelId)
                + KSpacing
                + getResources().getString(R.string.send_to)
                + KSpacing;
        SpannableString middleString = new SpannableString(style);
        // Without a prop, the middle phrase and the unit segment stay white and the prop name is
        // empty.
        PropItem prop = PropsMgr.getInstance().getProp(data.itemType);
        middleString.setSpan(new ForegroundColorSpan(getPropColor(prop)), 0,
                middleString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString anchor = buildColoredText(
                truncateText(data.presenterNick, 4), data);

        String units = getResources().getString(R.string.props_units);
        String pn = prop != null ? prop.getName() : "";
        String tone = getResources().getString(R.string.tone_1);
        SpannableString unitString = new SpannableString(
                KSpacing + units + pn + tone);
        unitString.setSpan(new ForegroundColorSpan(getPropColor(prop)), 0,
                unitString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder ssb = new SpannableStringBuilder(nick);
        ssb.append(middleString);
        ssb.append(anchor);
        ssb.append(KSpacing);
        // The count is painted in the banner count color at 14 dp.
        ssb.append(buildColoredNumber(data.itemCount, data));
        ssb.append(unitString);
        setText(ssb);
    }

    @Override
    protected int getTextColor(GamePacket.ItemInfo data)
    {
        int color = Color.WHITE;
        // data must be an ItemBroadcast, or the cast throws. Only a null reference or a missing
        // prop leads to white.
        GamePacket.ItemBroadcast bc = (GamePacket.ItemBroadcast) data;
        if (bc != null)
        {
            PropItem prop = PropsMgr.getInstance().getProp(bc.itemType);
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
        GamePacket.ItemBroadcast bc = (GamePacket.ItemBroadcast) data;
        if (bc != null)
        {
            PropItem prop = PropsMgr.getInstance().getProp(bc.itemType);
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
        GamePacket.ItemBroadcast bc = (GamePacket.ItemBroadcast) data;
        // Runs from the BaseItem constructor; the drawable depends on both item type and item
        // count.
        return bc == null ? null : PropsMgr.getInstance().getBannerBackground(
                bc.itemType, bc.itemCount);
    }

    private int getPropColor(PropItem prop)
    {
        // The middle phrase and the unit segment share this color.
        return prop == null ? Color.WHITE : prop.getBannerTextColor();
    }
}
