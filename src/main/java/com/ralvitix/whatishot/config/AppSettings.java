/*
 * Holds app configuration values in a plain mutable bean. Each setting is a private field written
 * through a setter, and most fields also have a getter; adType and the two app-store scope flags
 * have setters only. No method checks, converts or links values: each setter stores its argument
 * as given. Until set, fields keep Java defaults: null for strings, false for boolean fields, 0
 * for adType, and null for the boxed notifiEnabled.
 */
package com.ralvitix.whatishot.config;

public class AppSettings {
	
	/**
	 * Public static key strings sit beside the instance fields, but nothing in this class reads or
	 * writes a field through them.
	 */
	public static String notifiIdKey = "notifi_id";
	public static String deviceUniqueIdKey = "device_unique_id";
	public static String locationIdKey = "location_id";
	public static String adEnabledKey = "ad_enable";
	public static String adTypeKey = "ad_type";
	public static String notifiEnabledKey = "notifi_enable";
	public static String startupDialogEnabledKey = "startup_dialog_enable";
	public static String startupDialogMsgKey = "startup_dialog_msg";
	public static String startupLinkKey = "startup_link";
	public static String appStoreIdKey = "app_store_id";
	public static String adKeyName = "ad_key";
	public static String appStoreScopeNotifiEnabledKey = "appstore_scope_notifi_enable";
	public static String appStoreScopeAdEnabledKey = "appstore_scope_ad_enable";
	
	private String notifiId;
	private String deviceUniqueId;
	private String locationId;

	private boolean adEnabled;
	private int adType;
	private String startupDialogMessage;
	private String adKey;
	private String startupLink;
	private String appStoreId;
	private boolean startupDialogEnabled;
	/**
	 * Boxed, unlike the other flags, so it stays null until setNotifiEnabled runs.
	 */
	private Boolean notifiEnabled;
	private boolean appStoreScopeNotifiEnabled;
	private boolean appStoreScopeAdEnabled;
	
	/**
	 * Leaves every field at its default until the setters are called.
	 */
	public AppSettings(){
		
	}

	public String getNotifiId() {
		return notifiId;
	}
	
	public void setNotifiId(String notifiId){
		this.notifiId = notifiId;
	}

	public String getDeviceUniqueId() {
		return deviceUniqueId;
	}

	public void setDeviceUniqueId(String deviceUniqueId) {
		this.deviceUniqueId = deviceUniqueId;
	}

	public String getLocationId() {
		return locationId;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public boolean getAdEnabled() {
		return adEnabled;
	}

	public void setAdEnabled(boolean adEnabled) {
		this.adEnabled = adEnabled;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	/**
	 * Returns null if the setter was never called, so a caller that unboxes the result must check
	 * for null first.
	 */
	public Boolean getNotifiEnabled() {
		return notifiEnabled;
	}

	/**
	 * Takes a primitive, so once this has run the getter never returns null again.
	 */
	public void setNotifiEnabled(boolean notifiEnabled) {
		this.notifiEnabled = notifiEnabled;
	}

	public boolean getStartupDialogEnabled() {
		return startupDialogEnabled;
	}

	public void setStartupDialogEnabled(boolean startupDialogEnabled) {
		this.startupDialogEnabled = startupDialogEnabled;
	}

	public String getStartupDialogMessage() {
		return startupDialogMessage;
	}

	public void setStartupDialogMessage(String startupDialogMessage) {
		this.startupDialogMessage = startupDialogMessage;
	}

	public String getStartupLink() {
		return startupLink;
	}

	public void setStartupLink(String startupLink) {
		this.startupLink = startupLink;
	}

	public String getAppStoreId() {
		return appStoreId;
	}

	public void setAppStoreId(String appStoreId) {
		this.appStoreId = appStoreId;
	}

	public String getAdKey() {
		return adKey;
	}

	public void setAdKey(String adKey) {
		this.adKey = adKey;
	}

	public void setAppStoreScopeNotifiEnabled(boolean appStoreScopeNotifiEnabled) {
		this.appStoreScopeNotifiEnabled = appStoreScopeNotifiEnabled;
	}

	public void setAppStoreScopeAdEnabled(boolean appStoreScopeAdEnabled) {
		this.appStoreScopeAdEnabled = appStoreScopeAdEnabled;
	}
	
	
	
}
