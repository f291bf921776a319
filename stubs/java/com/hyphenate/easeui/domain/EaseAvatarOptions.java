// Stand-in for the Hyphenate EaseUI kit's EaseAvatarOptions (not served): how avatars are drawn.
package com.hyphenate.easeui.domain;

public class EaseAvatarOptions {
    private int avatarShape;

    public void setAvatarShape(int avatarShape) {
        this.avatarShape = avatarShape;
    }

    /** 1 draws avatars round, 2 with rounded corners, anything else square. */
    public int getAvatarShape() {
        return avatarShape;
    }
}
