/*
 * Caches a suggestion row's title and thumbnail views, set by SuggestionAdapter.getView, along
 * with the adapter that made it.
 */
package com.ralvitix.whatishot.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder used to store attributes in each listview row.
 */

class SuggestionViewHolder
{
	final SuggestionAdapter adapter;
	public TextView nameView;
	public ImageView photoView;
	

	SuggestionViewHolder(SuggestionAdapter adapter){
		this.adapter = adapter;
	}

}
