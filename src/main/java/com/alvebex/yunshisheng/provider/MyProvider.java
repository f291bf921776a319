/*
 * FileProvider subclass that adds nothing, so it behaves exactly like FileProvider.
 */
package com.alvebex.yunshisheng.provider;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {
}
