// Stand-in for SmartRefreshLayout's RefreshLayout (1.0.x API, not served): the layout as handed to its listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
