/*
 * Holds a question put to a session: registration number, speakers, question text, hall, session
 * id and scientific programme id, keyed by the public constants. The id from Model has no
 * annotation and serializes as id.
 */
package com.telronia.pojo;

import com.google.gson.annotations.SerializedName;

public class Query implements WsModel, Model {
	/**
	 * The key is Regno, while Feedback uses RegNo and SciProgramme uses regno; Gson treats these
	 * as three different keys.
	 */
	public static final String REG_NO = "Regno";
	public static final String SPEAKERS = "Speakers";
	public static final String QUERY = "Query";
	public static final String HALL = "Hall";
	public static final String SESSION_ID = "Sessionid";
	/**
	 * The same key as SciProgramme.SCI_PROGRAM_ID, so both classes bind the same JSON name.
	 */
	public static final String SCI_PROG_ID = "ScientificProgramID";

	@SerializedName(REG_NO)
	private String regNo;

	@SerializedName(SPEAKERS)
	private String speakers;

	@SerializedName(QUERY)
	private String query;

	@SerializedName(HALL)
	private String hall;

	/**
	 * Long wrappers, so absent ids arrive as null, not 0.
	 */
	@SerializedName(SESSION_ID)
	private Long sessionId;

	@SerializedName(SCI_PROG_ID)
	private Long sciProgId;

	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getHall() {
		return hall;
	}

	public void setHall(String hall) {
		this.hall = hall;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String getRegNo() {
		return regNo;
	}

	public void setRegNo(String regNo) {
		this.regNo = regNo;
	}

	public Long getSciProgId() {
		return sciProgId;
	}

	public void setSciProgId(Long sciProgId) {
		this.sciProgId = sciProgId;
	}

	public Long getSessionId() {
		return sessionId;
	}

	public void setSessionId(Long sessionId) {
		this.sessionId = sessionId;
	}

	public String getSpeakers() {
		return speakers;
	}

	public void setSpeakers(String speakers) {
		this.speakers = speakers;
	}
}
