/*
 * Receives a tapped row's position together with the list that position indexes.
 */
package com.ralvitix.whatishot.adapter;

import java.util.List;

public interface OnItemSelectedListener {
    public void onItemSelected(int position, List items);
}
