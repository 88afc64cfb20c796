/*
 * Talks to the app's JSON web service: it registers or reopens a client and copies the returned
 * settings into AppSettings, fetches single videos and paged home lists, and reports a video view.
 * Every call builds name-value pairs and sends them with JsonRequest.fetchJson to an address from
 * url, and video entries all go through parseVideo. isNetworkAvailable is a local check callers
 * can make before these network calls.
 */
package com.ralvitix.whatishot.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralvitix.whatishot.config.AppSettings;
import com.ralvitix.whatishot.model.Video;
import com.ralvitix.whatishot.model.VideoPage;
import com.ralvitix.whatishot.model.ViewStats;
import com.ralvitix.whatishot.util.JsonRequest;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoApi
{
	/**
	 * The API's address comes from the system property whatishot.api, by default the app's server.
	 */
	private static String url(String path){
		// For a path like listHomeVideo the result is the base followed by /api/v1/listHomeVideo;
		// setting the property replaces only the base.
		return System.getProperty("whatishot.api", "http://203.0.113.1:8081") + "/api/v1/" + path;
	}

	/**
	 * Only non-null settings are sent, so absent fields are left out of the request; the reply is
	 * applied to the same object through applyClientResponse.
	 */
	public static AppSettings registerClient(AppSettings clientSetting){
		List nameValuePairs = new ArrayList();
		if(clientSetting.getDeviceUniqueId()!=null){
			nameValuePairs.add(new BasicNameValuePair(AppSettings.deviceUniqueIdKey, clientSetting.getDeviceUniqueId()));
		}
		if(clientSetting.getNotifiId()!=null){
			nameValuePairs.add(new BasicNameValuePair(AppSettings.notifiIdKey, clientSetting.getNotifiId()));
		}
		if(clientSetting.getNotifiEnabled()!=null){
			// The Boolean is sent as 1 or 0, so true becomes the string "1".
			int enabled = 0;
			if(clientSetting.getNotifiEnabled()){
				enabled = 1;
			}
			nameValuePairs.add(new BasicNameValuePair(AppSettings.notifiEnabledKey, String.valueOf(enabled)));
		}
		if(clientSetting.getAppStoreId()!=null){
			nameValuePairs.add(new BasicNameValuePair(AppSettings.appStoreIdKey, clientSetting.getAppStoreId()));
		}
		if(clientSetting.getLocationId()!=null){
			nameValuePairs.add(new BasicNameValuePair("l", clientSetting.getLocationId()));
		}
		JsonRequest request = new JsonRequest();
		JSONObject response = request.fetchJson(url("registerClient"), nameValuePairs, true);

		return applyClientResponse(clientSetting,response);
	}

	/**
	 * Only a reply whose status is success and that carries data updates the settings; otherwise
	 * null is returned, so callers must handle a null result. Flags read true only for the string
	 * 1, and a missing key gives false, null or 0. JSON errors escape unchecked through
	 * SneakyThrows, and a non-numeric ad type throws NumberFormatException.
	 */
	@SneakyThrows
	private static AppSettings applyClientResponse(AppSettings clientSetting, JSONObject response){
		if("success".equals(response.getString("status")) && response.has("data")){
			JSONObject jsonObject = response.getJSONObject("data");
			clientSetting.setNotifiId(jsonObject.has(AppSettings.notifiIdKey)?jsonObject.getString(AppSettings.notifiIdKey):null);
			clientSetting.setNotifiEnabled(jsonObject.has(AppSettings.notifiEnabledKey)?"1".equals(jsonObject.getString(AppSettings.notifiEnabledKey)):false);
			clientSetting.setAdEnabled(jsonObject.has(AppSettings.adEnabledKey)?"1".equals(jsonObject.getString(AppSettings.adEnabledKey)):false);
			clientSetting.setAdType(jsonObject.has(AppSettings.adTypeKey)? Integer.parseInt(jsonObject.getString(AppSettings.adTypeKey)): 0);
			clientSetting.setNotifiId(jsonObject.has(AppSettings.notifiIdKey)?jsonObject.getString(AppSettings.notifiIdKey):null);
			clientSetting.setStartupDialogMessage(jsonObject.has(AppSettings.startupDialogMsgKey)?jsonObject.getString(AppSettings.startupDialogMsgKey):null);
			clientSetting.setStartupDialogEnabled(jsonObject.has(AppSettings.startupDialogEnabledKey)?"1".equals(jsonObject.getString(AppSettings.startupDialogEnabledKey)):false);
			clientSetting.setStartupLink(jsonObject.has(AppSettings.startupLinkKey)?jsonObject.getString(AppSettings.startupLinkKey):null);
			clientSetting.setAdKey(jsonObject.has(AppSettings.adKeyName) ? jsonObject.getString(AppSettings.adKeyName) : null);
			clientSetting.setAppStoreScopeNotifiEnabled((jsonObject.has(AppSettings.appStoreScopeNotifiEnabledKey) ? "1".equals(jsonObject.getString(AppSettings.appStoreScopeNotifiEnabledKey)) : false));
			clientSetting.setAppStoreScopeAdEnabled((jsonObject.has(AppSettings.appStoreScopeAdEnabledKey) ? "1".equals(jsonObject.getString(AppSettings.appStoreScopeAdEnabledKey)) : false));
		}else{
			clientSetting = null;
		}
		return clientSetting;
	}

	/**
	 * Any failure is printed and yields null; the id is appended to the path, so videoId abc
	 * requests getVideoById/abc.
	 */
	public static Video getVideoById(String videoId){
		JsonRequest request = new JsonRequest();
		Video video = null;
		try{
			List params = new ArrayList();
			JSONObject response = request.fetchJson(url("getVideoById/")+videoId,
					params, true);
			video = parseVideo(response);
		} catch(Exception e){
			e.printStackTrace();
		}
		return video;
	}

	/**
	 * A null object gives an empty Video; otherwise every listed key is required and a missing one
	 * throws JSONException. The thumbnail URL is formatted from the videoId, and bookmarked is
	 * true only when the value is 1.
	 */
	private static Video parseVideo(JSONObject jobj) throws JSONException
	{
		Video video = new Video();
		if(jobj != null){
				video.setId(jobj.getInt(Video.idKey));
				video.setVideoId(jobj.getString(Video.videoIdKey));
				video.setTitle(jobj.getString(Video.titleKey));
				video.setChannel(jobj.getString(Video.channelKey));
				video.setThumbnailUrl(String.format(Video.THUMBNAIL_URL_FORMAT,video.getVideoId()));
				int bookmarked = jobj.getInt(Video.bookmarkedKey);
				video.setBookmarked(bookmarked == 1);		
		}
		return video;
	}

	/**
	 * When category is set, a second l pair with value vi follows the location pair, so the
	 * request carries two l values.
	 */
	@SneakyThrows
	public static VideoPage listHomeVideos(int page, String locationId, String category){
      VideoPage videoPage = new VideoPage();
		
		List params = new ArrayList();
		params.add(new BasicNameValuePair("page",String.valueOf(page)));
		params.add(new BasicNameValuePair("l",locationId));
		if(category!=null){
			params.add(new BasicNameValuePair("c",category));
			params.add(new BasicNameValuePair("l","vi"));
		}
		
		JsonRequest request = new JsonRequest();
		
		try{
			 JSONObject obj = request.fetchJson(url("listHomeVideo"),
                      params,true);
      videoPage.setTotal(obj.getLong(VideoPage.totalKey));
      videoPage.setPage(obj.getInt(VideoPage.pageKey));
      videoPage.setPerPage(obj.getInt(VideoPage.perPageKey));
      videoPage.setTotalPages(obj.getInt(VideoPage.totalPagesKey));
      videoPage.setLastPage(obj.getInt(VideoPage.lastPageKey));
      videoPage.setCount(obj.getInt(VideoPage.countKey));
      videoPage.setVideos(parseVideoList(obj.getJSONArray("data")));

		}catch(JSONException e){
            // JSON errors are rethrown to the caller; any other failure is printed and the page is
            // returned as far as it was filled.
            throw e;
		}catch(Exception e){
			e.printStackTrace();
		}
		return videoPage;
	}
	
	/**
	 * Entries that fail to parse are printed and skipped, so the list can be shorter than the
	 * array and than the page's count; a null array gives an empty list.
	 */
	private static List parseVideoList(JSONArray jsonArr)
	{
		List videos = new ArrayList();
        if (jsonArr != null) {
            for (int i=0; i<jsonArr.length();i++){
				try {
					Video video = parseVideo(jsonArr.getJSONObject(i));
					videos.add(video);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
        }
		return videos;
	}

	/**
	 * Returns true as soon as any network reports CONNECTED; no manager or no network info means
	 * false.
	 */
	public static boolean isNetworkAvailable(Context context)
   {
		boolean status = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null)
		{
			NetworkInfo[] ninfo = cm.getAllNetworkInfo();
			if (ninfo != null)
			{
				for (int i = 0; i < ninfo.length; i++)
				{
					if (ninfo[i].getState() == NetworkInfo.State.CONNECTED)
					{
						status = true;
						break;
					}
				}
			}
		}
		return status;
	}

	/**
	 * Sends only the device id and location, then applies the reply exactly as registerClient
	 * does, including returning null on failure.
	 */
	public static AppSettings openClient(AppSettings clientSetting)
   {
      List nameValuePairs = new ArrayList();
      if (clientSetting.getDeviceUniqueId() != null) {
         nameValuePairs.add(new BasicNameValuePair(AppSettings.deviceUniqueIdKey, clientSetting.getDeviceUniqueId()));
      }
      if (clientSetting.getLocationId() != null) {
         nameValuePairs.add(new BasicNameValuePair("l", clientSetting.getLocationId()));
      }
      JsonRequest request = new JsonRequest();
      JSONObject response = request.fetchJson(url("openClient"), nameValuePairs, true);

      return applyClientResponse(clientSetting, response);
   }

	/**
	 * A null reply counts as one view and no likes, and missing keys default the same way;
	 * exceptions are printed and the stats are returned as they stand.
	 */
	public static ViewStats viewVideo(String videoId) {
		ViewStats stats = new ViewStats();
		JsonRequest request = new JsonRequest();
		try{
			List params = new ArrayList();
			params.add(new BasicNameValuePair("video_id", videoId));
			JSONObject response = request.fetchJson(url("viewVideoNew"),
					params, true);
			if(response != null) {
				long liked = response.has("liked") ? response.getLong("liked") : 0;
				stats.setLiked(liked);
				long viewed = response.has("viewed") ? response.getLong("viewed") : 1;
				stats.setViewed(viewed);
			} else {
				stats.setViewed(1);
				stats.setLiked(0);
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		return stats;
	}
}
