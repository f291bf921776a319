// Stand-in for the Yuntongxun IM plugin's OnReturnIdsCallback (not served): only held in a field.
package com.yuntongxun.plugin.im.manager.port;

public interface OnReturnIdsCallback {
}
