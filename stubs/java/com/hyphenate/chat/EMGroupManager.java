// Stand-in for the Hyphenate chat SDK's EMGroupManager (not served): no groups are kept.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
