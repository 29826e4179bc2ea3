/*
 * Base TextView for gift items. The constructor takes the background from the subclass, or uses
 * transparent when that is null. It then sets centred, single-line, white 12 sp text with an end
 * ellipsis, which subclasses may change afterwards.
 */
package com.duowan.kiwitv.channelpage.animationpanel.items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.duowan.biz.yyprotocol.game.GamePacket;

abstract class BaseItem extends TextView
{
    protected static final String KSpacing = " ";
    protected static final String KEllipDots = "…";

    public BaseItem(Context context, GamePacket.ItemInfo data)
    {
        super(context);

        // Called from this constructor before any subclass constructor body runs, so overrides can
        // use only the data argument.
        Drawable bg = getBackgroundDrawable(data);
        if (null == bg)
        {
            setBackgroundColor(Color.TRANSPARENT);
        } else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                setBackground(bg);
            } else
            {
                setBackgroundDrawable(bg);
            }
        }
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(Color.WHITE);
        setTextSize(12f);
    }

    protected String truncateText(String text, int maxLength)
    {
        // Keeps the first maxLength characters and adds an ellipsis: "abcdefg" with 4 gives
        // "abcd…", while a text of exactly 4 stays whole. text must not be null.
        if (maxLength < text.length())
        {
            text = text.substring(0, maxLength) + KEllipDots;
        }
        return text;
    }

    protected abstract Drawable getBackgroundDrawable(GamePacket.ItemInfo data);
}
