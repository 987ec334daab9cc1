/*
 * Callback for the result of an online content load: either tracks, promoted apps and sections
 * together, or a failure reason.
 */
package com.mivorio.dev540689.app529249.Interfaces;

import com.mivorio.dev540689.app529249.Models.AudioModel;
import com.mivorio.dev540689.app529249.Models.OnlineSection;
import com.mivorio.dev540689.app529249.Models.PromotedApp;

import java.util.List;

public interface OnConnectionListener {
    void onConnectionSuccessful(List<AudioModel> tracks, List<PromotedApp> promotedApps,
                                List<OnlineSection> sections);
    void onConnectionFailed(String reason);
}
