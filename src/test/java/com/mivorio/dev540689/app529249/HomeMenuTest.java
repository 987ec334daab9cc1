/*
 * Robolectric tests for the home and online menus. Before each test, the splash screen's static
 * lists are seeded with one section and two tracks. The tests read the RecyclerView from the
 * content view, lay it out so its cards exist, tap them, and take the next started intent. They
 * cover where each home card leads, the Arabic titles, the online card's branch on section count,
 * the online menu with unknown ids, and screens opening from the ad callback or directly when the
 * ad throws.
 */
package com.mivorio.dev540689.app529249;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorio.dev540689.app529249.Activities.ActivityDownloads;
import com.mivorio.dev540689.app529249.Activities.ActivityFavourite;
import com.mivorio.dev540689.app529249.Activities.ActivityHome;
import com.mivorio.dev540689.app529249.Activities.ActivityList;
import com.mivorio.dev540689.app529249.Activities.ActivitySplash;
import com.mivorio.dev540689.app529249.Activities.ActivityWebView;
import com.mivorio.dev540689.app529249.Activities.DuaCategoryActivity;
import com.mivorio.dev540689.app529249.Activities.MenuHome;
import com.mivorio.dev540689.app529249.Activities.PermissionNotification;
import com.mivorio.dev540689.app529249.AdManager.AdManager;
import com.mivorio.dev540689.app529249.Adapters.HomeAdapter;
import com.mivorio.dev540689.app529249.Models.AudioModel;
import com.mivorio.dev540689.app529249.Models.HomeModel;
import com.mivorio.dev540689.app529249.Models.OnlineSection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    /**
     * The static lists persist across tests in the same process, so each test starts from this
     * clear seed. The "recitations" track belongs to a section that is not loaded, so the section
     * list can show that it gets filtered out.
     */
    @Before
    public void loadOneSection() {
        ActivitySplash.onlineSections.clear();
        ActivitySplash.onlineSections.add(new OnlineSection("lessons", "Lessons"));
        ActivitySplash.onlineTracks.clear();
        ActivitySplash.onlineTracks.add(new AudioModel("First lesson", "lessons"));
        ActivitySplash.onlineTracks.add(new AudioModel("Morning recitation", "recitations"));
    }

    private static RecyclerView list(Activity activity) {
        // The first child of the content frame is the list that showMenu or tap set as content.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Without measure and layout the RecyclerView creates no child views and getChildCount is
        // 0. The 480x1600 bounds are tall enough for all six home cards.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static String title(RecyclerView list, int position) {
        // The card's title is read from the view with id tvDescription, which is where the
        // assertions find it.
        return ((TextView) list.getChildAt(position).findViewById(R.id.tvDescription)).getText().toString();
    }

    /** Taps a card and returns the screen it opened, or null. */
    private static Intent tap(Activity activity, RecyclerView list, int position) {
        list.getChildAt(position).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap sees only what it
        // started itself.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Puts the given adapter in a new list as the activity's content, then taps its first card.
     * This lets a test try an adapter built with a chosen AdManager or card set.
     */
    private static Intent tap(Activity activity, HomeAdapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        return tap(activity, list(activity), 0);
    }

    @Test
    public void homeCardsOpenTheirScreens() {
        Activity home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // With fresh preferences the home screen opens the notification choice. Reading that
        // intent here keeps it from being mistaken for the first card's target.
        assertEquals(PermissionNotification.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        RecyclerView list = list(home);
        assertEquals(6, list.getChildCount());
        assertEquals("Offline audio", title(list, 0));

        Intent offline = tap(home, list, 0);
        // A tapped card is left scaled to exactly 0.96.
        assertEquals(0.96f, list.getChildAt(0).getScaleX(), 0f);
        assertEquals(1, offline.getIntExtra("LIST_TYPE", 0));
        // This array follows the card order in ActivityHome. Offline and online both lead to
        // ActivityList.
        Class<?>[] screens = {ActivityList.class, ActivityDownloads.class, ActivityFavourite.class,
                ActivityList.class, ActivityWebView.class, DuaCategoryActivity.class};
        for (int i = 0; i < 6; i++) {
            // Card 0 was already tapped above, so its intent is reused instead of tapping it
            // twice.
            Intent intent = i == 0 ? offline : tap(home, list, i);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each target is started with its own intent to show it opens without throwing.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup();
        }
    }

    @Test
    @Config(qualifiers = "ar")
    public void homeCardsShowArabicTitles() {
        RecyclerView list = list(Robolectric.buildActivity(ActivityHome.class).setup().get());
        assertEquals("صوتيات بدون إنترنت", title(list, 0));
        assertEquals("الأدعية", title(list, 5));
    }

    @Test
    public void onlineCardOpensTheOnlySectionOrTheMenu() {
        Activity home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // Discards the notification choice intent so the tap below reads its own.
        shadowOf(home).getNextStartedActivity();
        // With exactly one section loaded, the online card opens that section's list directly:
        // type 8, plus the section id.
        Intent single = tap(home, list(home), 3);
        assertEquals(8, single.getIntExtra("LIST_TYPE", 0));
        assertEquals("lessons", single.getStringExtra("ONLINE_SECTION_ID"));

        Activity sectionList = Robolectric.buildActivity(ActivityList.class, single).setup().get();
        assertEquals("Lessons", sectionList.getTitle().toString());
        ListView tracks = (ListView) ((ViewGroup) sectionList.findViewById(android.R.id.content)).getChildAt(0);
        // Only one of the two seeded tracks belongs to "lessons".
        assertEquals(1, tracks.getCount());
        assertEquals("First lesson", tracks.getItemAtPosition(0));

        // With two sections, and then with none, the online card opens MenuHome instead of a list.
        ActivitySplash.onlineSections.add(new OnlineSection("recitations", "Recitations"));
        assertEquals(MenuHome.class.getName(), tap(home, list(home), 3).getComponent().getClassName());
        ActivitySplash.onlineSections.clear();
        assertEquals(MenuHome.class.getName(), tap(home, list(home), 3).getComponent().getClassName());

        // A MAIN_HOME card with an unknown id also opens MenuHome, even with a null AdManager.
        List<HomeModel> unknown = Collections.singletonList(new HomeModel("unknown", R.drawable.ic_card, 0, "?", "?", 0));
        assertEquals(MenuHome.class.getName(), tap(home, new HomeAdapter(home, unknown, null,
                HomeAdapter.AdapterType.MAIN_HOME)).getComponent().getClassName());
    }

    @Test
    public void onlineMenuOpensKnownSectionsOnly() {
        // Two loaded sections give two cards in load order.
        ActivitySplash.onlineSections.add(new OnlineSection("recitations", "Recitations"));
        Activity menu = Robolectric.buildActivity(MenuHome.class).setup().get();
        RecyclerView list = list(menu);
        assertEquals(2, list.getChildCount());
        assertEquals("Recitations", title(list, 1));
        Intent intent = tap(menu, list, 1);
        assertEquals(ActivityList.class.getName(), intent.getComponent().getClassName());
        assertEquals(8, intent.getIntExtra("LIST_TYPE", 0));
        assertEquals("recitations", intent.getStringExtra("ONLINE_SECTION_ID"));

        // An online menu card whose id is not a loaded section starts nothing.
        List<HomeModel> unknown = Collections.singletonList(new HomeModel("gone", R.drawable.ic_card, 0, "?", "?", 0));
        assertNull(tap(menu, new HomeAdapter(menu, unknown, new AdManager(), HomeAdapter.AdapterType.ONLINE_MENU)));
    }

    @Test
    public void screenOpensFromTheAdCallbackOrDirectlyWhenTheAdFails() {
        Activity activity = Robolectric.buildActivity(MenuHome.class).setup().get();
        List<HomeModel> downloads = Collections.singletonList(
                new HomeModel("list_downloads", R.drawable.ic_card, 0, "Downloads", "", 0));
        // The one-element array lets the anonymous AdManager store the callback for the test to
        // run later.
        Runnable[] pending = new Runnable[1];
        AdManager waiting = new AdManager() {
            @Override
            public void showInterstitial(Activity ignored, Runnable onComplete) {
                pending[0] = onComplete;
            }
        };
        // The tap starts nothing while the ad holds the callback. The screen opens only when
        // pending[0] runs.
        assertNull(tap(activity, new HomeAdapter(activity, downloads, waiting, HomeAdapter.AdapterType.MAIN_HOME)));
        pending[0].run();
        assertEquals(ActivityDownloads.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // When showInterstitial throws, the tap still opens the screen directly.
        AdManager failing = new AdManager() {
            @Override
            public void showInterstitial(Activity ignored, Runnable onComplete) {
                throw new IllegalStateException("no ad");
            }
        };
        assertEquals(ActivityDownloads.class.getName(), tap(activity, new HomeAdapter(activity, downloads,
                failing, HomeAdapter.AdapterType.MAIN_HOME)).getComponent().getClassName());
    }
}
