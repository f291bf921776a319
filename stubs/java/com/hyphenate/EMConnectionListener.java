// Stand-in for the Hyphenate chat SDK's EMConnectionListener (not served).
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
