/*
 * Single-method callback interface, whose onLoadMore takes and returns nothing.
 */
package com.dorvabex.viralhunt.utils;

public interface OnLoadMoreListener {
    void onLoadMore();
}
