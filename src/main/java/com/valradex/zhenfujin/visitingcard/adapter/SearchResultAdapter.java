/*
 * Search-result list adapter that adds nothing to PoiAdapter, so search results render exactly
 * like nearby places.
 */
package com.valradex.zhenfujin.visitingcard.adapter;

import android.content.Context;

/**
 * 地点搜索结果列表, 与附近地点列表相同.
 */
public class SearchResultAdapter extends PoiAdapter {

    public SearchResultAdapter(Context context) {
        super(context);
    }
}
