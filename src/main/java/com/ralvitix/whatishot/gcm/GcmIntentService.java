/*
 * Turns incoming GCM intents into status bar notifications on the IntentService worker thread.
 * Error and deleted-message intents get a plain text notification. A data message is rebuilt into
 * a Video from its extras, and its thumbnail is fetched over the network as the big picture.
 * Tapping that notification opens MainActivity with the video id. Both kinds use notification id
 * 1, so each new one replaces the one before. The wakeful-intent wake lock is released at the end
 * of every handled intent.
 */
package com.ralvitix.whatishot.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ralvitix.whatishot.MainActivity;
import com.ralvitix.whatishot.R;
import com.ralvitix.whatishot.model.Video;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Handles incoming GCM messages and shows notifications for them.
 */
public class GcmIntentService extends IntentService {
	/**
	 * Set only by showSimpleNotification. showNotification uses its own local manager instead.
	 */
	private NotificationManager notificationManager;

	public GcmIntentService() {
		super("GcmIntentService");
	}

	private void showNotification(Video video) {
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra(Video.KEY_ID, video.getId());
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		stackBuilder.addParentStack(MainActivity.class);
		stackBuilder.addNextIntent(intent);

		// With request code 0 and FLAG_UPDATE_CURRENT, a later video's notification updates the
		// extras of the same PendingIntent, so a tap opens the newest video id.
		PendingIntent contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
		Bitmap bitmap = null;
		try {
			// Without a thumbnail URL in the message, one is built from the video id using the
			// model's format string.
			if (video.getThumbnailUrl() == null || video.getThumbnailUrl().isEmpty())
				video.setThumbnailUrl(String.format(Video.THUMBNAIL_URL_FORMAT, video.getVideoId()));
			// This blocking download is acceptable because onHandleIntent already runs off the
			// main thread.
			InputStream in = (InputStream) new URL(video.getThumbnailUrl()).getContent();
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// On a download or decode failure the bitmap stays null, and the notification is still
			// posted without a picture or large icon.
			e.printStackTrace();
		}

		// The localized template gets the video title. For example, a title "Cats" is inserted
		// wherever the template places its format argument.
		String message = String.format(getString(R.string.notify_message), video.getTitle());
		NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();
		bigStyle.setBigContentTitle(getString(R.string.app_name));
		bigStyle.setSummaryText(message);
		bigStyle.bigPicture(bitmap);
		bigStyle.bigLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification));
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
			.setContentTitle(getString(R.string.app_name))
			.setContentText(message)
			.setLargeIcon(bitmap)
			.setSmallIcon(R.drawable.ic_notification)
			.setContentIntent(contentIntent)
			.setAutoCancel(true)
			.setStyle(bigStyle)
			.setDefaults(Notification.DEFAULT_ALL);
		// A fixed id of 1 means a newer notification replaces any earlier one from this service.
		notificationManager.notify(1, mBuilder.build());
	}

	private void showSimpleNotification(String message) {
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		// Opens MainActivity with no extras, so it shows no particular video.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
		NotificationCompat.Builder mBuilder =
			new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.button_overlay).setContentTitle("GCM Notification")
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
				.setContentText(message);
		mBuilder.setContentIntent(contentIntent);
		notificationManager.notify(1, mBuilder.build());

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);

		// Reading isEmpty forces the bundle to unparcel. An intent with empty extras falls through
		// to the wake lock release with no notification.
		if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
			/*
			 * Filter messages based on message type.
			 */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				showSimpleNotification("Send error: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				showSimpleNotification("Deleted messages on server: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				Video video = new Video();
				video.setTitle(extras.getString(Video.KEY_TITLE));
				video.setThumbnailUrl(extras.getString(Video.KEY_THUMBNAIL_URL));
				video.setDescription(extras.getString(Video.KEY_DESCRIPTION));
				video.setVideoId(extras.getString(Video.KEY_VIDEO_ID));
				// The id arrives as a string extra. A missing or non-numeric value throws
				// NumberFormatException here, and nothing below this line runs.
				video.setId(Integer.parseInt(extras.getString(Video.KEY_ID)));
				showNotification(video);
                Log.i("GcmIntentService", "Received: " + extras.toString());
			}
		}

		// Release the wake lock held for this intent.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
}
