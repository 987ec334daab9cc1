/*
 * Single callback for a playlist click, reporting view, track, position and a separate index.
 */
package com.mivorio.dev540689.app529249.Interfaces;

import android.view.View;

import com.mivorio.dev540689.app529249.Models.AudioModel;

@FunctionalInterface
public interface OnPlayListListener {
    void onPlayListClick(View view, AudioModel model, int position, int index);
}
