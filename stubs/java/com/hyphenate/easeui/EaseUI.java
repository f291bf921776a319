// Stand-in for the Hyphenate EaseUI kit's EaseUI (not served): holds the kit's settings.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseAvatarOptions;

public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();
    private EaseAvatarOptions avatarOptions;

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /** The in-process EMClient needs no set-up, so there is nothing to start. */
    public void init(Context context, EMOptions options) {
    }

    public void setAvatarOptions(EaseAvatarOptions avatarOptions) {
        this.avatarOptions = avatarOptions;
    }

    public EaseAvatarOptions getAvatarOptions() {
        return avatarOptions;
    }
}
