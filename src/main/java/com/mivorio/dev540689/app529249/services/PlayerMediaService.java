package com.mivorio.dev540689.app529249.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The player's service, declared in the manifest; it holds no player yet.
 */
public class PlayerMediaService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
