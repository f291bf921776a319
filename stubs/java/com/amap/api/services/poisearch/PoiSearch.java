// Stand-in for AMap's search SDK PoiSearch (not served): only its query and listener types are
// named by the app, which starts no search.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

public class PoiSearch {
    public static class Query {
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
