package com.mivorio.dev540689.app529249.Helper;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

/**
 * The app language, applied through AppCompat's per-app locales; applying it recreates the
 * running activities.
 */
public final class LanguageManager {
    private LanguageManager() {
    }

    public static boolean isEnglish(Context context) {
        return "en".equals(context.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    public static void setLanguage(String language) {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language));
    }
}
