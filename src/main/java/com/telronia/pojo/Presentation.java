package com.telronia.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A topic's presentation; ImagePathURL is the address of its slides.
 */
public class Presentation implements WsModel {
	public static final String IMG_PATH_URL = "ImagePathURL";

	@SerializedName(IMG_PATH_URL)
	private String imagePathUrl;

	/**
	 * No setter: only Gson fills this, and it stays null when the reply lacks ImagePathURL.
	 */
	public String getImagePathUrl() {
		return imagePathUrl;
	}
}
