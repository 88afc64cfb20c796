/*
 * Plays one video of a list in an embedded YouTube player, below its title and view count, with
 * the list's other videos as suggestions. Given a list and a position, the chosen video shows at
 * once. Given only an id, VideoLoadTask fetches it first. Each shown video is added to the stored
 * history and its view count is loaded by ViewCountTask. The player and the video can be ready in
 * either order: whichever comes second starts playback.
 */
package com.ralvitix.whatishot;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.ralvitix.whatishot.adapter.SuggestionAdapter;
import com.ralvitix.whatishot.database.VideoStore;
import com.ralvitix.whatishot.dialog.CallbackDialog;
import com.ralvitix.whatishot.model.Video;
import com.ralvitix.whatishot.model.ViewStats;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one video of a list, with its title, view count and the other videos as suggestions.
 * Opened with a list and a position, or with only a video id that is fetched first.
 */
public class PlayVideoActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, PositionCallback,
		AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

	public static final String	EXTRA_VIDEOS	= "videos";
	public static final String	EXTRA_POSITION	= "position";
	public static final String	EXTRA_VIDEO_ID	= "videoId";

	Context						context;
	Video						video;
	String						videoId;
	ViewStats					viewStats;
	TextView					viewsTextView;
	YouTubePlayer				player;
	int							position;
	boolean						repeat;
	/**
	 * Replaced by the intent's list, or kept empty and given the one fetched video.
	 */
	private List				videos			= new ArrayList();
	/**
	 * Final because the suggestion adapter keeps this list; it is refilled, never replaced.
	 */
	private final List			suggestions		= new ArrayList();
	private SuggestionAdapter	suggestionAdapter;
	private TextView			titleTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		setContentView(R.layout.activity_play_video);
		this.titleTextView = (TextView) findViewById(R.id.tv_title);
		this.viewsTextView = (TextView) findViewById(R.id.tv_views);
		((CompoundButton) findViewById(R.id.repeat)).setOnCheckedChangeListener(this);
		this.suggestionAdapter = new SuggestionAdapter(this.suggestions, this);
		ListView suggestionList = (ListView) findViewById(R.id.lv_suggestions);
		suggestionList.setAdapter(this.suggestionAdapter);
		suggestionList.setOnItemClickListener(this);
		((YouTubePlayerView) findViewById(R.id.youtube_view)).initialize(getString(R.string.youtube_developer_key), this);

		// An id in the intent takes precedence; the list extras are then ignored.
		this.videoId = getIntent().getStringExtra(EXTRA_VIDEO_ID);
		if (this.videoId != null) {
			new VideoLoadTask(this).execute();
		} else {
			this.videos = (List) getIntent().getSerializableExtra(EXTRA_VIDEOS);
			// With no position extra the first video of the list is shown.
			showVideo(getIntent().getIntExtra(EXTRA_POSITION, 0));
		}
	}

	/**
	 * Shows the video at pos of the list, or with -1 the fetched video alone.
	 */
	void showVideo(int pos) {
		// With -1, the fetched video is appended and shown as entry 0. A missing video or id only
		// shows a toast.
		if (pos < 0) {
			if ((this.video == null) || (this.video.getVideoId() == null)) {
				Toast.makeText(this, getString(R.string.video_not_exist), Toast.LENGTH_SHORT).show();
				return;
			}
			this.videos.add(this.video);
			pos = 0;
		}
		this.position = pos;
		this.video = (Video) this.videos.get(pos);
		this.titleTextView.setText(this.video.getTitle());
		// Cleared so the old count isn't shown until ViewCountTask writes the new one.
		this.viewsTextView.setText("");
		new ViewCountTask(this).execute();
		// The store is opened and closed around each single history write.
		VideoStore store = new VideoStore(this);
		store.open();
		store.addHistoryVideo(this.video);
		store.close();
		this.suggestions.clear();
		this.suggestions.addAll(this.videos);
		// The current video is taken out of the copy, so suggestions hold every other video in
		// list order.
		this.suggestions.remove(this.video);
		this.suggestionAdapter.notifyDataSetChanged();
		// The player is null until initialisation succeeds; onInitializationSuccess then loads the
		// current video.
		if (this.player != null) {
			this.player.loadVideo(this.video.getVideoId());
		}
	}

	/**
	 * Plays the video after pos, if there is one.
	 */
	void playVideo(int pos) {
		// Example: with 3 videos, pos 1 shows entry 2, and pos 2 does nothing.
		if ((pos + 1) < this.videos.size()) {
			showVideo(pos + 1);
		}
	}

	void onDialogConfirmed() {
		finish();
	}

	@Override
	public void onPositionSelected(int pos) {
		showVideo(pos);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		// The suggestion row is mapped back to its index in videos, since suggestions lack the
		// current video.
		onPositionSelected(this.videos.indexOf(this.suggestions.get(pos)));
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		this.repeat = checked;
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		this.player = player;
		player.setPlayerStateChangeListener(new YouTubePlayerListener(this));
		// Nothing is loaded if the video isn't known yet; showVideo loads it once the player is
		// set.
		if ((this.video != null) && (this.video.getVideoId() != null)) {
			player.loadVideo(this.video.getVideoId());
		}
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
		// The dialog can't be cancelled by back or an outside tap, so the user must choose one of
		// its two buttons.
		new CallbackDialog(new PlayerCallback(this), getString(R.string.app_name), getString(R.string.player_error), R.string.close,
				R.string.dialog_continue, false).show(getFragmentManager(), "");
	}
}
