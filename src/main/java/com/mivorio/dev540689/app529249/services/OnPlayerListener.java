/*
 * Callback interface that reports player readiness, errors, loading, and playback state.
 */
package com.mivorio.dev540689.app529249.services;

import com.mivorio.dev540689.app529249.Models.AudioModel;

public interface OnPlayerListener {
    void onPlayerReady();

    void onPlayerError(String error);

    void onPlayerLoading();

    /**
     * Reports whether playback is active, together with an audio item.
     */
    void onPlayerStatus(boolean isPlaying, AudioModel audioModel);
}
