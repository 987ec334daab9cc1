/*
 * Defines the contract between the player screen and its presenter. The View receives state
 * updates: track info, play state, seek position with time strings, loading, errors and the Wi-Fi
 * dialog. The Presenter handles service binding, playlist setup, transport controls, seeking, a
 * sleep timer and seek-bar update scheduling. The View also supplies the Context that the
 * presenter needs.
 */
package com.mivorio.dev540689.app529249.Interfaces;

import android.content.Context;

import com.mivorio.dev540689.app529249.Helper.Utils;
import com.mivorio.dev540689.app529249.Models.AudioModel;

import java.util.List;

public interface PlayerContract {

    /**
     * getContext gives the presenter access to a Context, and setOnClickListener attaches a
     * handler by view id.
     */
    interface View {
        void onPlaylistInitialized();
        void onServiceConnected();
        void onPlaybackReady();
        void onPlaybackError(String error);
        void updatePlayerLoading(boolean isLoading);
        void updateTrackInfo(AudioModel track);
        void updatePlayPauseButton(boolean isPlaying);
        void updateSeekBar(int position, String currentTime, String totalTime);
        void onSeekStart();
        void onSeekEnd();
        void showLoading(boolean show);
        void showError(String message);
        void updatePlaybackStatus(boolean isPlaying, AudioModel track);
        void showWifiDialog(boolean isShow);
        void setOnClickListener(int viewId, android.view.View.OnClickListener listener);
        Context getContext();
    }

    /**
     * Offers two playlist setters: initPlaylist takes a start index and a duration, while
     * initializePlaylist takes the track list itself.
     */
    interface Presenter {
        void bindService();
        void unbindService();
        void initPlaylist(int index, int duration);
        void initializePlaylist(List<AudioModel> mlist);
        void playPause();
        void next();
        void previous();
        void toggleShuffle(boolean shuffle);
        void toggleRepeat(boolean repeat);
        boolean retryCurrentTrack();
        /**
         * Seeking is reported in three steps; only onSeekEnd carries the final position, while
         * progress changes arrive in between.
         */
        void onSeekStart();
        void onSeekEnd(int progress);
        void onSeekProgressChanged(int progress);
        /**
         * Sleep-timer durations are in milliseconds, and setting a timer reports its result as a
         * boolean.
         */
        boolean setSleepTimer(long durationMillis);
        long getSleepTimerRemainingMillis();
        void clearSleepTimer();
        boolean isPlaying();
        AudioModel getCurrentTrack();
        /**
         * Creates a pausable rotation animation.
         * @return PausableRotateAnimation instance
         */
        Utils.PausableRotateAnimation createRotateAnimation();

        /**
         * Starts the seek bar updates.
         */
        void startSeekUpdates();

        /**
         * Stops the seek bar updates.
         */
        void stopSeekUpdates();
    }
}
