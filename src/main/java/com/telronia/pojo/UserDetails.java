/*
 * Gives a read-only view of the reply. The class has getters but no setters or constructor, so its
 * fields are filled only by parsing under the SerializedName keys above.
 */
package com.telronia.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The logged-in delegate, as the login service answers it; the app keeps it as JSON in settings.
 */
public class UserDetails implements WsModel {
	public static final String REG_NO = "RegNo";
	public static final String TITLE = "Title";
	public static final String FIRST_NAME = "FirstName";
	public static final String LAST_NAME = "LastName";
	public static final String MOBILE = "Mobile";
	public static final String EMAIL = "Email";
	public static final String CITY = "City";
	public static final String COUNTRY = "Country";

	/**
	 * A string, so any letters or leading zeros in the number are kept.
	 */
	@SerializedName(REG_NO)
	private String regNo;

	@SerializedName(TITLE)
	private String title;

	/**
	 * The annotation, not the field name, decides the JSON key. The field can be renamed without
	 * changing the stored or received format, as long as FirstName stays.
	 */
	@SerializedName(FIRST_NAME)
	private String fName;

	@SerializedName(LAST_NAME)
	private String lName;

	@SerializedName(MOBILE)
	private String mobile;

	@SerializedName(EMAIL)
	private String email;

	@SerializedName(CITY)
	private String city;

	@SerializedName(COUNTRY)
	private String country;

	public String getRegNo() {
		return regNo;
	}

	public String getTitle() {
		return title;
	}

	public String getfName() {
		return fName;
	}

	public String getlName() {
		return lName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getEmail() {
		return email;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}
}
