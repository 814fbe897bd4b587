package com.pelnodor.languagelib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * App-wide language switch. The chosen {@link LanguageType} is saved, applied to the application
 * resources at once by {@link #updateLanguage(int)}, and applied to each screen's context through
 * {@link #attachBaseContext(Context)} (call it from attachBaseContext of the Application and of
 * each Activity).
 */
public class MultiLanguageUtil {

    private static final String PREFS = "multi_language";
    private static final String KEY_TYPE = "language_type";

    private static MultiLanguageUtil instance;

    private final Context context;

    private MultiLanguageUtil(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Must be called once, from the Application, before {@link #getInstance()}. */
    public static void init(Context context) {
        // A new application (a test run starts one per test) gets its own instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new MultiLanguageUtil(context);
        }
    }

    public static MultiLanguageUtil getInstance() {
        if (instance == null) {
            throw new IllegalStateException("MultiLanguageUtil.init(context) was not called");
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** One of the {@link LanguageType} values; 0 (follow the system) when none was chosen. */
    public int getLanguageType() {
        return prefs(context).getInt(KEY_TYPE, LanguageType.LANGUAGE_FOLLOW_SYSTEM);
    }

    /** Saves the language type and applies it to the application's resources. */
    public void updateLanguage(int languageType) {
        prefs(context).edit().putInt(KEY_TYPE, languageType).apply();
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        setLocale(configuration, localeOf(languageType));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** The code the server takes for the current language: "en", "ja" or "zh". */
    public String getLanguageCode() {
        String language = localeOf(getLanguageType()).getLanguage();
        if (Locale.ENGLISH.getLanguage().equals(language) || Locale.JAPANESE.getLanguage().equals(language)) {
            return language;
        }
        return "zh";
    }

    /** Returns base with the saved language applied, for attachBaseContext. */
    public static Context attachBaseContext(Context base) {
        int type = prefs(base).getInt(KEY_TYPE, LanguageType.LANGUAGE_FOLLOW_SYSTEM);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        setLocale(configuration, localeOf(type));
        return base.createConfigurationContext(configuration);
    }

    private static Locale localeOf(int languageType) {
        switch (languageType) {
            case LanguageType.LANGUAGE_EN:
                return Locale.ENGLISH;
            case LanguageType.LANGUAGE_CHINESE_SIMPLIFIED:
                return Locale.SIMPLIFIED_CHINESE;
            case LanguageType.LANGUAGE_JAPANESE:
                return Locale.JAPANESE;
            default:
                return Resources.getSystem().getConfiguration().locale;
        }
    }

    private static void setLocale(Configuration configuration, Locale locale) {
        Locale.setDefault(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        } else {
            configuration.locale = locale;
        }
    }
}
