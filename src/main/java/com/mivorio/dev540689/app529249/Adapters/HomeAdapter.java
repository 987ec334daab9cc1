/*
 * A RecyclerView adapter that shows home menu cards from HomeModel items and turns each tap into
 * navigation to another screen. Binding fills a card's icon, texts and indicator. A tap asks
 * createIntent for a destination, which may read the static online section data held on
 * ActivitySplash. It then starts that screen, with AdManager's interstitial first when one is
 * supplied. The AdapterType passed at construction decides how item IDs map to screens.
 */
package com.mivorio.dev540689.app529249.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorio.dev540689.app529249.Activities.ActivityDownloads;
import com.mivorio.dev540689.app529249.Activities.ActivityFavourite;
import com.mivorio.dev540689.app529249.Activities.ActivityList;
import com.mivorio.dev540689.app529249.Activities.ActivitySplash;
import com.mivorio.dev540689.app529249.Activities.ActivityWebView;
import com.mivorio.dev540689.app529249.Activities.DuaCategoryActivity;
import com.mivorio.dev540689.app529249.Activities.MenuHome;
import com.mivorio.dev540689.app529249.AdManager.AdManager;
import com.mivorio.dev540689.app529249.Helper.Utils;
import com.mivorio.dev540689.app529249.Models.HomeModel;
import com.mivorio.dev540689.app529249.Models.OnlineSection;
import com.mivorio.dev540689.app529249.R;

import java.util.Collections;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ActivityViewHolder> {

    private static final String TAG = "HomeAdapter";

    public enum AdapterType {
        MAIN_HOME,
        ONLINE_MENU
    }

    private final List<HomeModel> menuItems;
    private final Activity activity;
    private final AdManager adManager;
    private final AdapterType adapterType;

    public HomeAdapter(Activity activity, List<HomeModel> menuItems, AdManager adManager, AdapterType adapterType) {
        this.activity = activity;
        // A null list becomes an empty immutable list, so getItemCount returns 0 and no card is
        // ever bound.
        this.menuItems = menuItems != null ? menuItems : Collections.emptyList();
        this.adManager = adManager;
        this.adapterType = adapterType;
    }

    @NonNull
    @Override
    public ActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActivityViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityViewHolder holder, int position) {
        HomeModel model = menuItems.get(position);
        holder.bind(model);
        // The listener is set again on every bind because holders are recycled, and
        // setOnClickListener replaces the earlier one. The lambda captures the model for this
        // position, so a tap opens the item the card shows now.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = createIntent(model);
            // A null intent means there is no destination, so the tap plays no feedback animation
            // and shows no ad.
            if (intent == null) return;
            Utils.animateTapFeedback(v);
            startActivityWithAd(intent);
        });
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    /**
     * Resolves the click target for a menu card.  The logic depends on {@link #adapterType}:
     *
     * <ul>
     *   <li><strong>MAIN_HOME</strong> – heterogeneous destinations driven by the item ID.
     *   <li><strong>ONLINE_MENU</strong> – each item ID names an {@link OnlineSection}; the click
     *       opens {@link ActivityList} with that section id, or nothing if the section is unknown.
     * </ul>
     */
    private Intent createIntent(HomeModel model) {
        String id = model.getId();
        // An item without an ID never navigates, in either mode.
        if (id == null) return null;

        if (adapterType == AdapterType.ONLINE_MENU) {
            // The item ID names an online section – open its list directly.
            OnlineSection section = ActivitySplash.getOnlineSection(id);
            // In ONLINE_MENU mode an ID that matches no known section makes the tap do nothing.
            if (section == null) return null;
            // The single-section shortcut in MAIN_HOME mode sends these same two extras, so
            // ActivityList receives identical input on both paths.
            return new Intent(activity, ActivityList.class)
                    .putExtra("LIST_TYPE", 8)
                    .putExtra("ONLINE_SECTION_ID", id);
        }

        // --- MAIN_HOME logic ---
        switch (id) {
            case "list_offline":
                return new Intent(activity, ActivityList.class)
                        .putExtra("LIST_TYPE", 1);
            case "list_downloads":
                return new Intent(activity, ActivityDownloads.class);
            // String switch cases compare with equals, so IDs must match exactly, including case
            // such as "list_Favorite" and "title_Dua".
            case "list_Favorite":
                return new Intent(activity, ActivityFavourite.class);
            case "list_online":
                // ActivitySplash.onlineSections must be non-null here. With exactly one section
                // the tap goes straight to its list; with zero, two or more it opens MenuHome.
                if (ActivitySplash.onlineSections.size() == 1) {
                    // Single online section: jump directly to its list.
                    OnlineSection section = ActivitySplash.onlineSections.get(0);
                    return new Intent(activity, ActivityList.class)
                            .putExtra("LIST_TYPE", 8)
                            .putExtra("ONLINE_SECTION_ID", section.getId());
                }
                return new Intent(activity, MenuHome.class);
            case "title_web":
                return ActivityWebView.createIntent(activity, 2);
            case "title_Dua":
                return new Intent(activity, DuaCategoryActivity.class);
            // Unlike ONLINE_MENU mode, an unrecognised ID here still navigates, to MenuHome, after
            // logging a warning.
            default:
                Log.w(TAG, "Unknown home menu item: " + id);
                return new Intent(activity, MenuHome.class);
        }
    }

    /**
     * With no AdManager the screen opens at once.
     */
    private void startActivityWithAd(Intent intent) {
        if (adManager == null) {
            activity.startActivity(intent);
            return;
        }
        try {
            // The screen is started inside the callback, so it opens only when the ad flow invokes
            // it.
            adManager.showInterstitial(null, () -> activity.startActivity(intent));
        } catch (RuntimeException fallback) {
            Log.e(TAG, "Interstitial failed; opening selected screen", fallback);
            activity.startActivity(intent);
        }
    }

    static final class ActivityViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final TextView title;
        private final TextView subtitle;
        private final ImageView indicator;

        /**
         * Child views are looked up once per holder and reused across every later bind.
         */
        ActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivImageResource);
            title = itemView.findViewById(R.id.tvDescription);
            subtitle = itemView.findViewById(R.id.tvDescription1);
            indicator = itemView.findViewById(R.id.ivImage);
        }

        /**
         * Each bind sets every view, so a recycled card keeps nothing from its previous item. The
         * indicator always uses the same drawable, and only its tint comes from the model.
         */
        void bind(HomeModel model) {
            icon.setImageResource(model.getIconResource());
            icon.setColorFilter(model.getIconColor());
            title.setText(model.getTitle());
            subtitle.setText(model.getSubtitle());
            indicator.setImageResource(R.drawable.sp_tab_active);
            indicator.setColorFilter(model.getIndicatorColor());
        }
    }

}
