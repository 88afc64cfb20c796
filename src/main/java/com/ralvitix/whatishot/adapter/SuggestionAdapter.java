/*
 * Shows suggested videos as rows of title and thumbnail, inflating suggestion_item once per row
 * and reusing it through a SuggestionViewHolder tag, with ImageLoader filling each thumbnail.
 */
package com.ralvitix.whatishot.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvitix.whatishot.R;
import com.ralvitix.whatishot.cache.ImageLoader;
import com.ralvitix.whatishot.model.Video;

import java.util.List;

/**
 * Adapter used to display each listview row.
 */

public class SuggestionAdapter extends BaseAdapter
{
	private Activity activity;
	private LayoutInflater inflater;
	private List items = null;
	private SuggestionViewHolder holder;
	public static String VIDEO_TYPE = "VIDEO";
	
	/**
	 * With a null activity no inflater is created, and getView then returns whatever view it was
	 * handed, possibly null.
	 */
	public SuggestionAdapter(List items, Activity activity)
	{
		this.activity = activity;
		this.items = items;
		
		// First find reference to LayoutInflater if activity is not null
	   if(this.activity != null){
			this.inflater = LayoutInflater.from(this.activity);
		}
	}

	public Video getVideo(int position)
	{
		// Items must be Video objects; any other type throws ClassCastException.
		return (Video)items.get(position);
	}
	
	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getVideo(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position serves as the id, so an id follows the row, not the video.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent)
	{
		// Only inflate if a LayoutInflater exists
		if(inflater != null)
		{
		// See if a View already exists
			if (view == null)
			{
				view = inflater.inflate(R.layout.suggestion_item, null);

				// holder is an adapter-wide field overwritten on every bind, so it refers only to
				// the row bound last.
				holder = new SuggestionViewHolder(this);
				holder.nameView = (TextView)view.findViewById(R.id.tv_name);
				holder.photoView = (ImageView)view.findViewById(R.id.iv_photo);

				view.setTag(holder);
			}
			else
			{
				holder = (SuggestionViewHolder)view.getTag();
			}

			// Load the video thumbnail, with 'button_overlay' as the placeholder image
			ImageLoader.load(holder.photoView,getVideo(position).getThumbnailUrl(),R.drawable.button_overlay);

			holder.nameView.setText(getVideo(position).getTitle());
		}

		return view;
	}
}
