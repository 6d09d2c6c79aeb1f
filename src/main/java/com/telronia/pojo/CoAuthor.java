/*
 * Holds a co-author's title, first and last names, affiliation and current position, plus a Long
 * id from Model. No field carries @SerializedName, so under Gson the JSON keys are the Java field
 * names themselves, and renaming a field changes the key read and written.
 */
package com.telronia.pojo;

public class CoAuthor implements WsModel, Model{
	private Long id;
	private String coAuthCurrentPosition;
	private String coAuthFName;
	private String coAuthInstiAffi;
	/**
	 * The last-name accessors sit above their field; that placement has no effect on
	 * serialization.
	 */
	public String getCoAuthLName() {
		return coAuthLName;
	}

	public void setCoAuthLName(String coAuthLName) {
		this.coAuthLName = coAuthLName;
	}

	private String coAuthLName;
	private String coAuthTitle;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCoAuthTitle() {
		return coAuthTitle;
	}

	public void setCoAuthTitle(String coAuthTitle) {
		this.coAuthTitle = coAuthTitle;
	}

	public String getCoAuthFName() {
		return coAuthFName;
	}

	public void setCoAuthFName(String coAuthFName) {
		this.coAuthFName = coAuthFName;
	}

	public String getCoAuthInstiAffi() {
		return coAuthInstiAffi;
	}

	public void setCoAuthInstiAffi(String coAuthInstiAffi) {
		this.coAuthInstiAffi = coAuthInstiAffi;
	}

	public String getCoAuthCurrentPosition() {
		return coAuthCurrentPosition;
	}

	public void setCoAuthCurrentPosition(String coAuthCurrentPosition) {
		this.coAuthCurrentPosition = coAuthCurrentPosition;
	}
}
