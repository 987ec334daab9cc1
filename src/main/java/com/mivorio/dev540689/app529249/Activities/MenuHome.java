/*
 * Turns the splash screen's loaded sections into cards, in load order. Each card uses the section
 * id as its card id, the section title as its title, no subtitle, and one purple for icon and
 * indicator. The cards are shown through ActivityHome.showMenu in ONLINE_MENU mode. With no
 * sections loaded the list is empty.
 */
package com.mivorio.dev540689.app529249.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mivorio.dev540689.app529249.Adapters.HomeAdapter;
import com.mivorio.dev540689.app529249.Models.HomeModel;
import com.mivorio.dev540689.app529249.Models.OnlineSection;
import com.mivorio.dev540689.app529249.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One card per online section that the splash screen loaded.
 */
public class MenuHome extends AppCompatActivity {
    private static final int SECTION_COLOR = 0xFF6A1B9A;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<HomeModel> items = new ArrayList<>();
        for (OnlineSection section : ActivitySplash.onlineSections) {
            // The subtitle is null here, so the adapter must accept cards without one.
            items.add(new HomeModel(section.getId(), R.drawable.ic_card, SECTION_COLOR,
                    section.getTitle(), null, SECTION_COLOR));
        }
        ActivityHome.showMenu(this, HomeAdapter.AdapterType.ONLINE_MENU, items);
    }
}
