/*
 * Fetches content_url on a background thread and parses the whole body as one JSON object. It then
 * builds tracks, promoted apps and sections through read. The result, or the exception text, is
 * posted to the main thread. Success replaces the static track and section lists, which
 * ActivityList and MenuHome read later. Failure logs the reason and empties both lists. Either way
 * the splash opens the language choice and finishes.
 */
package com.mivorio.dev540689.app529249.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.mivorio.dev540689.app529249.Interfaces.OnConnectionListener;
import com.mivorio.dev540689.app529249.Models.AudioModel;
import com.mivorio.dev540689.app529249.Models.OnlineSection;
import com.mivorio.dev540689.app529249.Models.PromotedApp;
import com.mivorio.dev540689.app529249.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BiFunction;

/**
 * Loads the online content, then goes on to the language choice whether or not it loaded.
 */
public class ActivitySplash extends AppCompatActivity implements OnConnectionListener {
    private static final String TAG = "ActivitySplash";

    /**
     * These static lists outlive each activity and are shared for the life of the process. The
     * loader's callbacks change them on the main thread through the posted runnables.
     */
    public static final List<OnlineSection> onlineSections = new ArrayList<>();
    public static final List<AudioModel> onlineTracks = new ArrayList<>();

    /**
     * Linear search that returns the first section whose id equals the argument, or null when none
     * does. A null id never matches a section that has an id.
     */
    public static OnlineSection getOnlineSection(String id) {
        for (OnlineSection section : onlineSections) {
            if (section.getId().equals(id)) return section;
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String address = getString(R.string.content_url);
        Handler mainThread = new Handler(Looper.getMainLooper());
        // The fetch runs off the main thread because Android rejects network access on the main
        // thread.
        new Thread(() -> {
            try (Scanner scanner = new Scanner(new URL(address).openStream(), "UTF-8")) {
                // The "\\A" delimiter makes next() return the whole stream as one token. An empty
                // body makes next() throw, and that counts as a failed load.
                JSONObject content = new JSONObject(scanner.useDelimiter("\\A").next());
                // All three arrays must be present and well formed. Any missing key or bad entry
                // throws before anything is posted, so a partial load is never applied.
                List<AudioModel> tracks = read(content, "tracks", "title", "section", AudioModel::new);
                List<PromotedApp> apps = read(content, "apps", "name", "package", PromotedApp::new);
                List<OnlineSection> sections = read(content, "sections", "id", "title", OnlineSection::new);
                // The lists are captured as effectively final locals so the posted lambda can use
                // them. Posting keeps the list changes and startActivity on the main thread.
                mainThread.post(() -> onConnectionSuccessful(tracks, apps, sections));
            } catch (Exception e) {
                // String.valueOf of an exception gives at least its class name, so the logged
                // reason is never empty.
                mainThread.post(() -> onConnectionFailed(String.valueOf(e)));
            }
        }).start();
    }

    /**
     * Turns each object in the array under name into a T by passing its first and second string
     * fields to create, keeping the array order. For example, {"id":"lessons","title":"Lessons"}
     * with first "id" and second "title" becomes new OnlineSection("lessons", "Lessons").
     */
    private static <T> List<T> read(JSONObject content, String name, String first, String second,
                                    BiFunction<String, String, T> create) throws JSONException {
        JSONArray array = content.getJSONArray(name);
        List<T> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            items.add(create.apply(item.getString(first), item.getString(second)));
        }
        return items;
    }

    @Override
    public void onConnectionSuccessful(List<AudioModel> tracks, List<PromotedApp> promotedApps,
                                       List<OnlineSection> sections) {
        // Clearing before adding replaces any earlier load instead of appending to it, so a second
        // splash does not duplicate sections.
        onlineTracks.clear();
        onlineTracks.addAll(tracks);
        onlineSections.clear();
        onlineSections.addAll(sections);
        openLanguageChoice();
    }

    @Override
    public void onConnectionFailed(String reason) {
        Log.w(TAG, "Online content not loaded: " + reason);
        // Clearing here drops sections left from an earlier successful load, so the menus show
        // nothing rather than stale content.
        onlineTracks.clear();
        onlineSections.clear();
        openLanguageChoice();
    }

    /**
     * finish() removes the splash from the back stack, so Back from the language choice does not
     * return to it.
     */
    private void openLanguageChoice() {
        startActivity(new Intent(this, ActivityLanguageChoice.class));
        finish();
    }
}
