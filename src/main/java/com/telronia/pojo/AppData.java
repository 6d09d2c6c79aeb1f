/*
 * Holds device and install details (IMEI, platform, app version, city and country, download
 * location, model and OS version) as a Gson-mapped record. Each @SerializedName ties a field to a
 * JSON key from the constants above, so the JSON name can differ from the Java name. Through
 * WsModel it is Serializable, and through Model it carries a Long id.
 */
package com.telronia.pojo;

import com.google.gson.annotations.SerializedName;

public class AppData implements WsModel, Model{
	private static final String APP_VERSION_INFO = "AppVersionInfo";
	private static final String CITY_COUNTRY = "CityCountry";
	private static final String DEVICE_MODEL = "Model";
	private static final String DOWNLOAD_LOCATION = "DownloadLocation";
	private static final String IMEI_NO = "ImeiNo";
	private static final String OS_VERSION = "OsVersion";
	private static final String PLATFORM_DETAILS = "PlatformDetail";

	/**
	 * Gson matches keys case-sensitively, so this key must be ImeiNo exactly; FCMData spells its
	 * own IMEI key as IMEINo.
	 */
	@SerializedName(IMEI_NO)
	private String imeiNo;

	@SerializedName(PLATFORM_DETAILS)
	private String platformDetails;

	@SerializedName(APP_VERSION_INFO)
	private String appVersion;

	@SerializedName(CITY_COUNTRY)
	private String cityCountry;

	@SerializedName(DOWNLOAD_LOCATION)
	private String downloadLocation;

	@SerializedName(DEVICE_MODEL)
	private String modelName;

	@SerializedName(OS_VERSION)
	private String osVersion;

	private boolean fresh;

	private Long id;
	
	
	public String getImeiNo() {
		return imeiNo;
	}

	public void setImeiNo(String imeiNo) {
		this.imeiNo = imeiNo;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getPlatformDetails() {
		return platformDetails;
	}

	public void setPlatformDetails(String platformDetails) {
		this.platformDetails = platformDetails;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getCityCountry() {
		return cityCountry;
	}

	public void setCityCountry(String cityCountry) {
		this.cityCountry = cityCountry;
	}

	public String getDownloadLocation() {
		return downloadLocation;
	}

	public void setDownloadLocation(String downloadLocation) {
		this.downloadLocation = downloadLocation;
	}

	public boolean isFresh() {
		return fresh;
	}

	public void setFresh(boolean fresh) {
		this.fresh = fresh;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
