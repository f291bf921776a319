// Stand-in for the Hyphenate chat SDK's EMOptions (not served): the in-process client has no options.
package com.hyphenate.chat;

public class EMOptions {
}
