/*
 * Wraps a match search result as row type 131. Its content pairs the match's rounds with one video
 * album, and mLine records the result line.
 */
package com.duowan.kiwitv.main.recommend.model;

import android.support.annotation.NonNull;

import com.duowan.HUYA.SSMatchRoundInfo;
import com.duowan.HUYA.SSVideoAlbumInfo;

import java.util.ArrayList;

public class NewSearchMatchItem extends AbstractLineItem<NewSearchMatchItem.SearchMatchSource> {
	/**
	 * Package-private; only classes in this package can read it.
	 */
	int mLine;
	/**
	 * Always type 131: the rounds of the first matching match.
	 */
	public NewSearchMatchItem(int line, @NonNull SearchMatchSource content) {
		super(131, content);
		this.mLine = line;
	}

	/**
	 * Pairs the rounds with the album; both fields are final, although the list they point to can
	 * still change.
	 */
	public static class SearchMatchSource {
		public final ArrayList<SSMatchRoundInfo> ssMatchRoundInfos;
		public final SSVideoAlbumInfo videoAlbumInfo;

		public SearchMatchSource(ArrayList<SSMatchRoundInfo> rounds, SSVideoAlbumInfo videoAlbumInfo) {
			this.ssMatchRoundInfos = rounds;
			this.videoAlbumInfo = videoAlbumInfo;
		}
	}
}
