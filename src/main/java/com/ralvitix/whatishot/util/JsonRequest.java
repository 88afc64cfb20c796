/*
 * Builds a UTF-8 url-encoded form from the pairs and sends it either as a POST body or as the
 * query string of a GET. It then buffers the whole reply and parses it as one JSON object.
 */
package com.ralvitix.whatishot.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import com.ralvitix.whatishot.cache.ImageLoader;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Sends name/value pairs as a form to a URL and reads the reply as JSON.
 */
public class JsonRequest {

	/**
	 * Returns the parsed reply, or null when the request or the parsing fails.
	 */
	public JSONObject fetchJson(String url, List params, boolean post) {
		try {
			StringBuilder form = new StringBuilder();
			// Elements must be NameValuePair; any other type throws ClassCastException, which the
			// catch turns into null.
			for (Object o : params) {
				NameValuePair pair = (NameValuePair) o;
				// Pairs are joined by & after the first one, and a null value is sent as empty, so
				// name a with value null gives "a=".
				form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(pair.getName(), "UTF-8"))
						.append('=').append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
			// For GET the ? is appended even with no params, giving url + "?".
			HttpURLConnection connection = (HttpURLConnection) new URL(post ? url : url + "?" + form).openConnection();
			// Connecting and reading each give up after 15 seconds.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (post) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			// HttpURLConnection throws here on an error status such as 404, so an error reply also
			// ends in null.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			ImageLoader.copyStream(in, body);
			in.close();
			// A reply whose text is a JSON array, not an object, fails to parse and returns null.
			return new JSONObject(body.toString("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
