// Stand-in for Umeng's ShareAction used by this app: hands the link to the platform's client app as a
// plain text share (or to a mail app); a missing client answers onError as the real one does.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMImage image;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction withMedia(UMWeb web) { this.web = web; return this; }

    public ShareAction withMedia(UMImage image) { this.image = image; return this; }

    public ShareAction setCallback(UMShareListener callback) { this.callback = callback; return this; }

    public void share() {
        if (callback != null) callback.onStart(platform);
        Throwable error = null;
        if (platform == null) {
            error = new IllegalStateException("no platform set");
        } else if (!UMShareAPI.isInstalled(activity, platform)) {
            error = new IllegalStateException(platform + " client is not installed");
        } else {
            // Umeng's SDK shares a UMWeb as a link card with its description and thumbnail, but
            // this stub sends only the title and URL as plain text, and an image's bitmap or
            // resource id is dropped.
            String text = web == null ? (image != null && image.url != null ? image.url : "")
                    : (web.getTitle() == null || web.getTitle().isEmpty() ? "" : web.getTitle() + "\n") + web.getUrl();
            Intent intent;
            if (platform == SHARE_MEDIA.EMAIL) {
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                if (web != null) intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            } else {
                intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(platform.clientPackage);
            }
            intent.putExtra(Intent.EXTRA_TEXT, text);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                error = e;
            }
        }
        if (callback == null) return;
        if (error != null) callback.onError(platform, error);
        else callback.onResult(platform);
    }
}
