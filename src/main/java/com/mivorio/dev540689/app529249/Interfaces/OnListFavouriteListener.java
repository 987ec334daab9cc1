/*
 * Favourites callbacks: a click also passes the whole list, while removal passes only item and
 * position.
 */
package com.mivorio.dev540689.app529249.Interfaces;

import com.mivorio.dev540689.app529249.Models.AudioModel;

import java.util.List;

public interface OnListFavouriteListener {
    void onFavouriteItemClick(AudioModel item, int position, List<AudioModel> all);
    void onFavouriteItemRemove(AudioModel item, int position);
}
