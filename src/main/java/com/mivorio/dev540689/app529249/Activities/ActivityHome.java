/*
 * Builds the home screen as six fixed cards and then, when Utils asks for it, opens the
 * notification choice on top. Each card takes an id, the shared card icon, one colour used for
 * both icon and indicator, and a localized title and subtitle. The cards go to HomeAdapter in
 * MAIN_HOME mode through showMenu, which MenuHome also uses for its online sections. HomeAdapter
 * decides what each tap opens.
 */
package com.mivorio.dev540689.app529249.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorio.dev540689.app529249.AdManager.AdManager;
import com.mivorio.dev540689.app529249.Adapters.HomeAdapter;
import com.mivorio.dev540689.app529249.Helper.Utils;
import com.mivorio.dev540689.app529249.Models.HomeModel;
import com.mivorio.dev540689.app529249.R;

import java.util.Arrays;
import java.util.List;

public class ActivityHome extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of the cards fixes their positions in the list, and HomeMenuTest relies on it:
        // 0 offline, 1 downloads, 2 favourite, 3 online, 4 web, 5 dua.
        showMenu(this, HomeAdapter.AdapterType.MAIN_HOME, Arrays.asList(
                card("list_offline", 0xFF2E7D32, R.string.home_offline, R.string.home_offline_sub),
                card("list_downloads", 0xFF1565C0, R.string.home_downloads, R.string.home_downloads_sub),
                card("list_Favorite", 0xFFC62828, R.string.home_favourite, R.string.home_favourite_sub),
                card("list_online", 0xFF6A1B9A, R.string.home_online, R.string.home_online_sub),
                card("title_web", 0xFFEF6C00, R.string.home_web, R.string.home_web_sub),
                card("title_Dua", 0xFF00838F, R.string.home_dua, R.string.home_dua_sub)));

        // This runs after the menu is set as content, so the home screen stays beneath the
        // notification screen and shows again when that screen finishes.
        if (Utils.shouldShowNotificationChoice(this)) {
            startActivity(new Intent(this, PermissionNotification.class));
        }
    }

    /**
     * The same colour is passed as both icon colour and indicator colour. Titles are resolved
     * here, so they follow the locale the activity starts in.
     */
    private HomeModel card(String id, int color, int title, int subtitle) {
        return new HomeModel(id, R.drawable.ic_card, color, getString(title), getString(subtitle), color);
    }

    /**
     * Shows the cards as a list; MenuHome shows the online sections the same way.
     */
    static void showMenu(Activity activity, HomeAdapter.AdapterType type, List<HomeModel> items) {
        // The list is built in code with no layout file and becomes the whole content view. The
        // tests find it as child 0 of android.R.id.content.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Each call creates its own AdManager, so every menu screen has a separate instance.
        list.setAdapter(new HomeAdapter(activity, items, new AdManager(), type));
        activity.setContentView(list);
    }
}
