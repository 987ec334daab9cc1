/*
 * Fills a plain text list with titles and sets the window title according to the LIST_TYPE extra.
 * A missing extra counts as 1. For type 8 it looks up the section from the splash screen's static
 * lists. It then keeps, in load order, the titles of the tracks that carry that section's id. An
 * unknown section id leaves the default title and an empty list.
 */
package com.mivorio.dev540689.app529249.Activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivorio.dev540689.app529249.Models.AudioModel;
import com.mivorio.dev540689.app529249.Models.OnlineSection;
import com.mivorio.dev540689.app529249.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The titles of a list: LIST_TYPE 1 is the offline list (no offline audio ships), 8 an online
 * section named by ONLINE_SECTION_ID.
 */
public class ActivityList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> titles = new ArrayList<>();
        if (getIntent().getIntExtra("LIST_TYPE", 1) == 8) {
            OnlineSection section = ActivitySplash.getOnlineSection(
                    getIntent().getStringExtra("ONLINE_SECTION_ID"));
            if (section != null) {
                setTitle(section.getTitle());
                for (AudioModel track : ActivitySplash.onlineTracks) {
                    // For example, with tracks ("First lesson", "lessons") and ("Morning
                    // recitation", "recitations"), section "lessons" lists only "First lesson". A
                    // track with a null section id never matches.
                    if (section.getId().equals(track.getSectionId())) titles.add(track.getTitle());
                }
            }
        } else {
            // Nothing fills the offline list, so it is shown empty under its title.
            setTitle(R.string.home_offline);
        }

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        setContentView(list);
    }
}
