package com.mivorio.dev540689.app529249.AdManager;

import android.app.Activity;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad and goes straight on.
 */
public class AdManager {
    public void showInterstitial(Activity activity, Runnable onComplete) {
        onComplete.run();
    }
}
