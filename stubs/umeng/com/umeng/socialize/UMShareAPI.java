// Stand-in for Umeng's UMShareAPI used by this app (a sign-in service): a missing client answers
// onError as the real one does; an installed one answers onComplete with the profile of the client's
// user on this device, whose openid is one per platform and device, the same on every sign-in.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    public static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI(context);
        return instance;
    }

    /** Whether the platform's client app is installed (always true for e-mail). */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return isInstalled(activity, platform);
    }

    static boolean isInstalled(Context context, SHARE_MEDIA platform) {
        if (platform.clientPackage == null) return true;
        try {
            context.getPackageManager().getPackageInfo(platform.clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (!isInstalled(activity, platform)) {
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform + " client is not installed"));
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences("umeng_stand_in", Context.MODE_PRIVATE);
        String device = prefs.getString("device", null);
        if (device == null) prefs.edit().putString("device", device = UUID.randomUUID().toString()).apply();
        String openid = id(platform + device);
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", openid);
        profile.put("openid", openid);
        profile.put("unionid", id(platform.clientPackage + device));
        profile.put("name", platform.name().toLowerCase() + "_" + openid.substring(0, 6));
        profile.put("iconurl", AVATAR);
        profile.put("profile_image_url", AVATAR);
        listener.onComplete(platform, ACTION_GET_PROFILE, profile);
    }

    /** The client's avatar: a 1x1 green PNG, given inline as the stand-in reaches no platform server. */
    private static final String AVATAR = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mNgP5gAAAH7ASk597QeAAAAAElFTkSuQmCC";

    private static String id(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
    }

    /** Nothing waits for an activity result here: no platform screen is ever started for sign-in. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
