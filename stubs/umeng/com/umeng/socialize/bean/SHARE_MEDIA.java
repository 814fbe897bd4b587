// Stand-in for Umeng's SHARE_MEDIA used by this app: the platforms, with the client app each needs.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"), WEIXIN_CIRCLE("com.tencent.mm"), FACEBOOK("com.facebook.katana"), EMAIL(null);

    /** Package of the client app; null when the platform is reached through any app that handles it. */
    public final String clientPackage;

    SHARE_MEDIA(String clientPackage) {
        this.clientPackage = clientPackage;
    }
}
