/*
 * Lists videos with a thumbnail, title and bookmark button per row, and shows a single banner ad
 * view wherever an entry's type is -1. Rows reuse views through a VideoViewHolder tag. Each bind
 * attaches a BookmarkClickListener, which reads this adapter's store and holder, and an
 * ItemClickListener, which passes items to listener.
 */
package com.ralvitix.whatishot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralvitix.whatishot.MyApplication;
import com.ralvitix.whatishot.R;
import com.ralvitix.whatishot.database.VideoStore;
import com.ralvitix.whatishot.cache.ImageLoader;
import com.ralvitix.whatishot.model.Video;

import java.util.List;

/**
 * Adapter used to display each listview row.
 */

public class VideoListAdapter extends BaseAdapter
{
	List items = null;
	/**
	 * Set on every bind, so it always refers to the most recently bound row, not a particular one.
	 */
	VideoViewHolder holder;
	OnItemSelectedListener listener;
	protected VideoStore store;
	private Context context;

	/**
	 * Built once in the constructor and returned for every type -1 entry.
	 */
	private View adView;

	public VideoListAdapter(List items, Context context, OnItemSelectedListener listener) {
		this.context = context;
		this.items = items;
		store = new VideoStore(this.context);
		this.listener = listener;
		
		// The application context must be MyApplication; ads appear only when its settings exist
		// and getAdEnabled is true.
		MyApplication app = (MyApplication)this.context.getApplicationContext();
		if(app.getAppSettings()!=null && app.getAppSettings().getAdEnabled()){
			AdView mAdView = new AdView(this.context);
			mAdView.setAdSize(AdSize.BANNER);
			String key = this.context.getString(R.string.banner_ad_unit_id);
			// A non-empty ad key from the settings replaces the unit id from resources.
			if (app.getAppSettings() != null && app.getAppSettings().getAdKey() != null && !app.getAppSettings().getAdKey().isEmpty()) {
				key = app.getAppSettings().getAdKey();
			}
			mAdView.setAdUnitId(key);
			AdRequest adRequest = new AdRequest.Builder()
					.build();
			mAdView.loadAd(adRequest);
			mAdView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			adView = mAdView;
		} else {
			// With ads off, a zero-size Space takes the ad slot so type -1 entries render as
			// nothing.
			View view =  new Space(context);
			view.setLayoutParams(new AbsListView.LayoutParams(0,0));
			adView = view;
		}
	}

	public Video getVideo(int position) {
		return (Video)items.get(position);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getVideo(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Video video = (Video)items.get(position);
		int type = video.getType();

		if(type == -1) {
			view = adView;
		} else {
			// A recycled view may be the ad view, whose tag is not a VideoViewHolder, so it must
			// be replaced by a freshly inflated row instead of being rebound.
			if(view==null || !(view.getTag() instanceof VideoViewHolder)){

				LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.item_list_video, null);

				holder = new VideoViewHolder(this);
				holder.nameView = (TextView)view.findViewById(R.id.item_list_friend_tv_name);
				holder.imageView = (ImageView)view.findViewById(R.id.item_list_friend_imv_image);
				holder.loveButton = (Button)view.findViewById(R.id.item_list_bt_love);

				view.setTag(holder);

			}else{
				holder = (VideoViewHolder)view.getTag();
			}
			// Now set the name into the list item
			if (holder != null) {
				ImageLoader.load(holder.imageView,getVideo(position).getThumbnailUrl(),R.drawable.button_overlay);

				holder.nameView.setText(getVideo(position).getTitle());

				if(getVideo(position).isLiked()){
					holder.loveButton.setBackgroundResource(R.drawable.bookmark_icon_slected);
				}else{
					holder.loveButton.setBackgroundResource(R.drawable.bookmark_icon);
				}

				// New listeners are attached on every bind so a reused view reports its current
				// position, not the one it was first built for.
				holder.loveButton.setOnClickListener(new BookmarkClickListener(this, position));

				view.setOnClickListener(new ItemClickListener(this, position));
			}

		}

		return view;
	}

}
