/*
 * Holds a game-theme row: an icon, a title, and a GridLayout whose first 12 children are TextView
 * cells. The constructor gives each cell the shared focus animation listener and sets explicit
 * left or right focus targets on cells 0, 5, 6 and 11. It then colors the cells so that each
 * six-cell half uses all six backgrounds once, in random order.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.duowan.base.utils.AnimUtils;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.huya_game_layout, type = 2)
public class GameThemeViewHolder extends RecommendViewHolder {
    private final static Integer[] ITEM_BGS = new Integer[]{
            R.drawable.orange_btn_bg,
            R.drawable.green_btn_bg,
            R.drawable.pink_btn_bg,
            R.drawable.yellow_btn_bg,
            R.drawable.blue_btn_bg,
            R.drawable.purple_btn_bg
    };
    public TextView mItemViews[] = new TextView[12];
    public SimpleDraweeView mIconIv;
    public TextView mTitleTv;
    public GridLayout mGridLayout;

    public GameThemeViewHolder(View itemView) {
        super(itemView);
        mIconIv = (SimpleDraweeView) itemView.findViewById(R.id.icon_iv);
        mTitleTv = (TextView) itemView.findViewById(R.id.title_tv);
        mGridLayout = (GridLayout) itemView.findViewById(R.id.game_layout);
        // The grid needs at least 12 children, each a TextView; otherwise getChildAt returns null
        // or the cast fails, and construction throws.
        for (int i = 0; i < 12; i++) {
            mItemViews[i] = (TextView) mGridLayout.getChildAt(i);
            mItemViews[i].setOnFocusChangeListener(AnimUtils.DEFAULT_ON_FOCUS_CHANGE_LISTENER);
        }
        mItemViews[0].setNextFocusLeftId(R.id.game_item1);
        mItemViews[5].setNextFocusRightId(R.id.game_item7);
        mItemViews[6].setNextFocusLeftId(R.id.game_item6);
        mItemViews[11].setNextFocusRightId(R.id.game_item12);

        initItemViews();
    }

    private void initItemViews() {
        // Arrays.asList is backed by the static ITEM_BGS array, so shuffling permutes that shared
        // array in place for every holder. Cells 6 to 11 read index i - 6; for example, cell 9
        // takes the fourth color of the second shuffle.
        List<Integer> bgs = Arrays.asList(ITEM_BGS);
        Collections.shuffle(bgs); // 洗牌
        for (int i = 0; i < 6; i++) {
            mGridLayout.getChildAt(i).setBackgroundResource(bgs.get(i));
        }
        Collections.shuffle(bgs); // 再洗一次 后6个
        for (int i = 6; i < 12; i++) {
            mGridLayout.getChildAt(i).setBackgroundResource(bgs.get(i - 6));
        }
    }
}
