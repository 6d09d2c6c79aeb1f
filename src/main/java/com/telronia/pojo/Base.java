package com.telronia.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every web service reply: ErrorCode 0 means success, any other code comes with ErrorMsg. Each
 * endpoint fills the one list it answers with; the others stay null.
 */
public class Base implements WsModel {
	/**
	 * These strings are the exact JSON keys; changing one changes which key is read.
	 */
	public static final String ERROR_CODE = "ErrorCode";
	public static final String ERROR_MSG = "ErrorMsg";
	public static final String SCI_PROGRAMME_LIST = "SciProgrammeList";
	public static final String USER_DETAILS_LIST = "UserDetailsList";
	public static final String COUNTRY_LIST = "CountryList";
	public static final String PRESENTATION_LIST = "PresentationList";
	public static final String NEWSFEED_LIST = "NewsfeedList";
	public static final String QUESTION_LIST = "QuestionList";

	/**
	 * A Long, so a reply without the key leaves it null rather than 0.
	 */
	@SerializedName(ERROR_CODE)
	private Long errorCode;

	/**
	 * May be null when ErrorCode is 0.
	 */
	@SerializedName(ERROR_MSG)
	private String errorMsg;

	/**
	 * Null when the reply lacks the key, which is not the same as an empty list.
	 */
	@SerializedName(SCI_PROGRAMME_LIST)
	private List<SciProgramme> sciProgrammeList;

	@SerializedName(USER_DETAILS_LIST)
	private List<UserDetails> userDetailsList;

	@SerializedName(COUNTRY_LIST)
	private List<Country> countryList;

	@SerializedName(PRESENTATION_LIST)
	private List<Presentation> presentationList;

	@SerializedName(NEWSFEED_LIST)
	private List<NewsfeedData> newsfeedList;

	@SerializedName(QUESTION_LIST)
	private List<Question> questionList;

	/**
	 * No setters: Gson fills the fields directly.
	 */
	public Long getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public List<SciProgramme> getSciProgrammeList() {
		return sciProgrammeList;
	}

	public List<UserDetails> getUserDetailsList() {
		return userDetailsList;
	}

	public List<Country> getCountryList() {
		return countryList;
	}

	public List<Presentation> getPresentationList() {
		return presentationList;
	}

	public List<NewsfeedData> getNewsfeedList() {
		return newsfeedList;
	}

	public List<Question> getQuestionList() {
		return questionList;
	}
}
