/*
 * Holds one abstract submission: who presents it, how to reach them and their registration status,
 * the co-author list, and the abstract's title and four sections. Every member is a getter or
 * setter that stores or returns the value unchanged, with no checks. Any field may therefore be
 * null until it is set or parsed.
 */
package com.telronia.pojo;

import java.util.List;

/**
 * An abstract with its presenting author and co-authors. Like CoAuthor it has no SerializedName
 * annotations, so the JSON keys are the field names.
 */
public class AbstractDetails implements WsModel {
	/**
	 * Belongs with the author fields above the contact details, apart from abstractTitle, which
	 * names the abstract itself.
	 */
	private String title;
	private String fName;
	private String lName;
	private String qualification;
	private String institutionalAffiliation;
	private String country;
	private String city;
	private String currentPosition;
	private String address;
	/**
	 * Kept as a string, so a leading plus sign or leading zeros survive as written.
	 */
	private String mobileNo;
	private String emailId;
	/**
	 * Status and number are separate strings, and nothing here requires a number when a status is
	 * given.
	 */
	private String aomcRegStatus;
	private String aomcRegNo;
	/**
	 * Each entry is a CoAuthor. The list may be null or empty when there are no co-authors.
	 */
	private List<CoAuthor> coAuthors;
	/**
	 * The title and the four section fields below hold free text. No length limit is applied here.
	 */
	private String abstractTitle;
	private String abstractObjectives;
	private String abstractMethods;
	private String abstractResults;
	private String abstractConclusion;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getfName() {
		return fName;
	}

	public void setfName(String fName) {
		this.fName = fName;
	}

	public String getlName() {
		return lName;
	}

	public void setlName(String lName) {
		this.lName = lName;
	}

	public String getQualification() {
		return qualification;
	}

	public void setQualification(String qualification) {
		this.qualification = qualification;
	}

	public String getInstitutionalAffiliation() {
		return institutionalAffiliation;
	}

	public void setInstitutionalAffiliation(String institutionalAffiliation) {
		this.institutionalAffiliation = institutionalAffiliation;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(String currentPosition) {
		this.currentPosition = currentPosition;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getAomcRegStatus() {
		return aomcRegStatus;
	}

	public void setAomcRegStatus(String aomcRegStatus) {
		this.aomcRegStatus = aomcRegStatus;
	}

	public String getAomcRegNo() {
		return aomcRegNo;
	}

	public void setAomcRegNo(String aomcRegNo) {
		this.aomcRegNo = aomcRegNo;
	}

	public List<CoAuthor> getCoAuthors() {
		// Returns the stored list itself, so changes made through it show up here as well.
		return coAuthors;
	}

	public void setCoAuthors(List<CoAuthor> coAuthors) {
		// The reference is stored as given, not copied. A caller who changes the list afterwards
		// changes this object's co-authors too.
		this.coAuthors = coAuthors;
	}

	public String getAbstractTitle() {
		return abstractTitle;
	}

	public void setAbstractTitle(String abstractTitle) {
		this.abstractTitle = abstractTitle;
	}

	public String getAbstractObjectives() {
		return abstractObjectives;
	}

	public void setAbstractObjectives(String abstractObjectives) {
		this.abstractObjectives = abstractObjectives;
	}

	public String getAbstractMethods() {
		return abstractMethods;
	}

	public void setAbstractMethods(String abstractMethods) {
		this.abstractMethods = abstractMethods;
	}

	public String getAbstractResults() {
		return abstractResults;
	}

	public void setAbstractResults(String abstractResults) {
		this.abstractResults = abstractResults;
	}

	public String getAbstractConclusion() {
		return abstractConclusion;
	}

	public void setAbstractConclusion(String abstractConclusion) {
		this.abstractConclusion = abstractConclusion;
	}
}
