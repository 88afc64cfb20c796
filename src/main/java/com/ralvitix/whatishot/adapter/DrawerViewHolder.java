/*
 * Caches a drawer row's name and icon views for DrawerAdapter to reuse.
 */
package com.ralvitix.whatishot.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder used to store attributes in each listview row.
 */

class DrawerViewHolder
{
	TextView nameView;
	ImageView iconView;
}
