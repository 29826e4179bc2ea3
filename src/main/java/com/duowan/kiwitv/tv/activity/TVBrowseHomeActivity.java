/*
 * Builds a leanback browse screen from category data. onCreate finds the TVBrowseFragment in the
 * layout, gives it an outer row adapter, hides the headers and fills that adapter. Each map entry
 * from CategoryProvider becomes one HeaderRow. Its header holds the entry's position and key, and
 * its own adapter holds that entry's GameInfo items, drawn by one shared GameCardPresenter.
 */
package com.duowan.kiwitv.tv.activity;

import android.os.Bundle;
import android.support.v17.leanback.app.BrowseFragment;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.fragment.TVBrowseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import ryxq.CategoryProvider;
import ryxq.GameCardPresenter;
import com.duowan.HUYA.GameInfo;
import ryxq.HeaderRow;
import ryxq.ObjectListAdapter;
import ryxq.RowHeader;
import ryxq.RowListPresenter;

/**
 * 通过BrowseFragment加载数据
 */
public class TVBrowseHomeActivity extends BaseTVLivingActivity {
	private TVBrowseFragment mBrowseFragment;
	/**
	 * Outer adapter with one element per category row, each drawn by RowListPresenter.
	 */
	private ObjectListAdapter mArrayObjectAdapter = new ObjectListAdapter(
			new RowListPresenter());
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tvbrowsehome_activity);
		initBrowseFragment();
	}

	private void initBrowseFragment() {
		// The cast requires browse_fg in the layout to be a TVBrowseFragment. The adapter is
		// attached before loadRows fills it, so the fragment sees every later add.
		mBrowseFragment = (TVBrowseFragment) getFragmentManager().findFragmentById(R.id.browse_fg);
		mBrowseFragment.setAdapter(mArrayObjectAdapter);
		mBrowseFragment.setHeadersState(BrowseFragment.HEADERS_HIDDEN);
		loadRows();
	}

	private void loadRows() {
		Map<String, ArrayList<GameInfo>> subCatgMap = CategoryProvider
				.getSubCategoryMap(3, 10);
		addRows(subCatgMap);
		// One notification covers all rows added above, e.g. with four categories the range is 0
		// to 3.
		mArrayObjectAdapter.notifyRangeChanged(0, mArrayObjectAdapter.size());
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void addRows(Map<String, ArrayList<GameInfo>> subCatgMap) {
		Iterator<Entry<String, ArrayList<GameInfo>>> iterator = subCatgMap.entrySet()
				.iterator();
		// Header ids follow the map's iteration order starting at 0; an empty map adds no rows.
		int index = 0;
		// A single presenter instance is shared by every row adapter.
		GameCardPresenter presenter = new GameCardPresenter();
		while (iterator.hasNext()) {
			ObjectListAdapter gridRowAdapter = new ObjectListAdapter(
					presenter);
			Entry<String, ArrayList<GameInfo>> entry = iterator.next();
			// Read as a raw List, which is why the method suppresses unchecked and raw-type
			// warnings.
			List gameList = entry.getValue();
			for (int i = 0; i < gameList.size(); i++) {
				gridRowAdapter.add(gameList.get(i));
			}
			RowHeader headerItem = new RowHeader(index, entry.getKey());
			mArrayObjectAdapter.add(new HeaderRow(headerItem,
					gridRowAdapter));
			index++;
		}
	}

}
