/*
 * Callback reporting a clicked view and its list position.
 */
package com.mivorio.dev540689.app529249.Interfaces;

import android.view.View;

@FunctionalInterface
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
