// Stand-in for the Hyphenate chat SDK's EMMessageBody (not served).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
