package top.sydedor.appcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.pelnodor.languagelib.MultiLanguageUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import top.sydedor.appcore.util.PreferencesHelper;

/**
 * Application base of the app: holds the app-wide state (event bus, preferences, signed-in user id,
 * language, last location) and tracks the open activities.
 * The state is kept in public static fields with static getters/setters, so Kotlin callers can use
 * both GenApp.bus and GenApp.getBus().
 */
public class GenApp extends Application {

    public static GenApp instance;
    public static EventBus bus = EventBus.getDefault();
    public static PreferencesHelper preferencesHelper;
    public static int sUid;
    public static int pins;
    public static int page;
    /** "zh", "en" or "ja": sent to the server as header and query parameter. */
    public static String lang = "zh";
    public static double lat;
    public static double lng;
    /** The activity most recently resumed. */
    public static Activity topActivity;

    private static final List<Activity> activities = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferencesHelper = new PreferencesHelper(this);
        MultiLanguageUtil.init(this);
        lang = MultiLanguageUtil.getInstance().getLanguageCode();
        sUid = preferencesHelper.getIntConfig("id");
        pins = preferencesHelper.getIntConfig("pins");
        page = preferencesHelper.getIntConfig("page");
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                if (topActivity == activity) {
                    topActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
                }
            }
        });
    }

    public static GenApp getInstance() {
        return instance;
    }

    public static EventBus getBus() {
        return bus;
    }

    public static PreferencesHelper getPreferencesHelper() {
        return preferencesHelper;
    }

    public static int getSUid() {
        return sUid;
    }

    public static void setSUid(int uid) {
        sUid = uid;
    }

    public static void setPins(int value) {
        pins = value;
    }

    public static void setPage(int value) {
        page = value;
    }

    /** Forgets the signed-in user: the in-memory state and the saved preferences. */
    public static void clear() {
        sUid = 0;
        pins = 0;
        page = 0;
        if (preferencesHelper != null) {
            preferencesHelper.clear();
        }
    }

    /** Finishes every open activity of the given class. */
    public static void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
