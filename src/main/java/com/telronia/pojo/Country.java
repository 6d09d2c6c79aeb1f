/*
 * Holds a country under the service keys CountryId and CountryName. It also holds a separate id,
 * which BaseDAO.create fills with the inserted row id, so id and countryId need not match.
 */
package com.telronia.pojo;

import com.google.gson.annotations.SerializedName;

public class Country implements WsModel, Model {
	public static final String COUNTRY_ID = "CountryId";
	public static final String COUNTRY_NAME = "CountryName";

	@SerializedName(COUNTRY_ID)
	private Long countryId;

	@SerializedName(COUNTRY_NAME)
	private String countryName;

	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCountryId() {
		return countryId;
	}

	public void setCountryId(Long countryId) {
		this.countryId = countryId;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
}
