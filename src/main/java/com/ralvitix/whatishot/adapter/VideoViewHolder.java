/*
 * Holds a video row's thumbnail, title and bookmark button, plus the adapter that built it;
 * VideoListAdapter sets it as the row's tag.
 */
package com.ralvitix.whatishot.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder used to store attributes in each listview row.
 */

public class VideoViewHolder 
{
	public ImageView imageView;
	public TextView nameView;
	public Button loveButton;
	final VideoListAdapter adapter;
	
	public VideoViewHolder(VideoListAdapter adapter){
		this.adapter = adapter;
	}
	

}
