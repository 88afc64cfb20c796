package com.ralvitix.whatishot;

/**
 * The list of tracker types.
 */
public enum TrackerType {

	APP_TRACKER,

	GLOBAL_TRACKER,

	ECOMMERCE_TRACKER
}
