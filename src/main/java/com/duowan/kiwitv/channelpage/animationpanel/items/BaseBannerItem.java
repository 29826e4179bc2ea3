/*
 * Gives banner subclasses span helpers. buildColoredText paints the whole string in the subclass's
 * text color. buildColoredNumber paints a count in the outline color at 14 dp, converted to pixels
 * by ScreenUtils.
 */
package com.duowan.kiwitv.channelpage.animationpanel.items;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.duowan.biz.yyprotocol.game.GamePacket;

import ryxq.ScreenUtils;

public abstract class BaseBannerItem extends BaseItem
{
    public BaseBannerItem(Context context, GamePacket.ItemInfo data)
    {
        super(context, data);
    }

    protected abstract int getTextColor(GamePacket.ItemInfo data);

    protected SpannableString buildColoredText(String text, GamePacket.ItemInfo data)
    {
        SpannableString sb = new SpannableString(text);
        sb.setSpan(new ForegroundColorSpan(getTextColor(data)), 0, sb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }

    protected SpannableString buildColoredNumber(int number, GamePacket.ItemInfo data)
    {
        SpannableString sb = new SpannableString(String.valueOf(number));
        // The count uses the outline color rather than the text color. Its absolute pixel size
        // overrides the view's 12 sp text size within the span.
        sb.setSpan(new ForegroundColorSpan(getOutlineColor(data)), 0,
                sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(ScreenUtils.dip2px(getContext(), 14)), 0,
                sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }

    protected abstract int getOutlineColor(GamePacket.ItemInfo data);
}
