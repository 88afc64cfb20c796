/*
 * Handles a tap on a video row's bookmark button: it flips the video's liked flag, sets the
 * bookmark image to match, writes the change to the adapter's VideoStore and asks the adapter to
 * redraw.
 */
package com.ralvitix.whatishot.adapter;

import android.view.View;

import com.ralvitix.whatishot.R;

class BookmarkClickListener implements View.OnClickListener
{
    final VideoListAdapter adapter;
    private final int position;


    BookmarkClickListener(VideoListAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        adapter.getVideo(position).setLiked(!adapter.getVideo(position).isLiked());

        // The store is opened once around whichever write follows and closed afterwards; errors
        // from the add or remove calls are ignored.
        adapter.store.open();
        if(adapter.getVideo(position).isLiked()){
            adapter.holder.loveButton.setBackgroundResource(R.drawable.bookmark_icon_slected);
            try
            {
                adapter.store.addLikedVideo(adapter.getVideo(position));
            }catch(Exception e){
            }
        }else{
            adapter.holder.loveButton.setBackgroundResource(R.drawable.bookmark_icon);
            try
            {
                adapter.store.removeLikedVideo(adapter.getVideo(position).getId());
            }catch(Exception e){
            }
        }
        adapter.store.close();

        adapter.notifyDataSetChanged();
    }
}
