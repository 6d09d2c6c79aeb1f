/*
 * Carries a device registration: the instance id, app name, IMEI and platform, each mapped to a
 * JSON key by the constants below. It extends Base and implements WsModel but not Model, so it
 * declares no id of its own.
 */
package com.telronia.pojo;

import com.google.gson.annotations.SerializedName;

public class FCMData extends Base implements WsModel {
	/**
	 * The Java field is firebaseInstanceId, but the JSON key is DeviceRegID.
	 */
	private static final String FIREBASE_INSTANCE_ID = "DeviceRegID";
	private static final String APP_NAME = "AppName";
	private static final String IMEI_NO = "IMEINo";
	private static final String PLATFORM = "Platform";

	@SerializedName(IMEI_NO)
	private String imeiNo;

	@SerializedName(FIREBASE_INSTANCE_ID)
	private String firebaseInstanceId;

	@SerializedName(APP_NAME)
	private String appName;

	@SerializedName(PLATFORM)
	private String platform;

	public String getImeiNo() {
		return imeiNo;
	}

	public void setImeiNo(String imeiNo) {
		this.imeiNo = imeiNo;
	}

	public String getFirebaseInstanceId() {
		return firebaseInstanceId;
	}

	public void setFirebaseInstanceId(String firebaseInstanceId) {
		this.firebaseInstanceId = firebaseInstanceId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}
}
