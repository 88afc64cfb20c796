/*
 * Forwards a tap on a video row to the adapter's OnItemSelectedListener with the row position and
 * the adapter's full item list.
 */
package com.ralvitix.whatishot.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener
{
    final VideoListAdapter adapter;
    private final int position;


    ItemClickListener(VideoListAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemSelected(position, adapter.items);
    }
}
