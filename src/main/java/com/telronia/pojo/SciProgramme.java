/*
 * Holds one programme schedule entry: day, time slots, session, topic, speakers, chair, hall,
 * numbering fields, notes, image and video references, section and registration number. Each field
 * is bound by @SerializedName to a JSON key. The public constants name those keys, so other code
 * can build or read the same JSON. Their spelling and case must be kept exactly, because Gson
 * matches keys case-sensitively. The class is Serializable through WsModel and carries a Long id
 * through Model; like fresh, the id has no annotation and serializes under its Java name.
 */
package com.telronia.pojo;

import com.google.gson.annotations.SerializedName;

public class SciProgramme implements WsModel, Model {
	/**
	 * Key casing varies (Topicid, rono, regno, Programdatetime). Keep each as written, since a
	 * recased constant maps to a different JSON key.
	 */
	public static final String PROGRAM_DAY = "ProgramDay";
	public static final String PROGRAM_DETAIL_ID = "ProgramDetailID";
	public static final String SCI_PROGRAM_ID = "ScientificProgramID";
	public static final String TIME_SLOT = "TimeSlot";
	public static final String ACTUAL_TIME = "ActualTime";
	public static final String SESSION_NAME = "SessionName";
	public static final String SESSION_TIME_SLOT = "SessionTimeslot";
	public static final String TOPIC = "Topic";
	public static final String SPEAKERS = "Speakers";
	public static final String CHAIR_PERSON = "ChairPerson";
	public static final String PROGRAM_DATE_TIME = "Programdatetime";
	public static final String IS_QUESTION = "IsQuestion";
	public static final String QUERY = "Query";
	public static final String TOPIC_ID = "Topicid";
	public static final String HALL = "Hall";
	public static final String ALL_HALL = "AllHall";
	public static final String REPEAT = "Repeat";
	public static final String SESSION_TYPE = "SessionType";
	public static final String SESSION_FLAG = "SessionFlag";
	public static final String RO_NO = "rono";
	public static final String ORDER_NO = "OrderNo";
	public static final String ACTIVE = "IsActive";
	public static final String NOTES = "Notes";
	public static final String IMG_PATH_URL = "ImagePathURL";
	public static final String VIDEO_ID = "Videoid";
	public static final String SECTION = "Section";
	public static final String SECTION_ID = "SectionId";
	public static final String REG_NO = "regno";
	public static final String PLATFORM_NAME = "PlatformName";

	@SerializedName(PROGRAM_DAY)
	private String programDay;

	/**
	 * Ids are Long wrappers, so a missing key stays null. Compare them with equals, not ==,
	 * because == compares Long objects by reference outside the small cached range.
	 */
	@SerializedName(PROGRAM_DETAIL_ID)
	private Long programDetailId;

	@SerializedName(SCI_PROGRAM_ID)
	private Long sciProgId;

	/**
	 * Time and date values are kept as raw strings; no parsing or format check happens here.
	 */
	@SerializedName(TIME_SLOT)
	private String timeSlot;

	@SerializedName(ACTUAL_TIME)
	private String actualTime;

	@SerializedName(SESSION_NAME)
	private String sessionName;

	@SerializedName(SESSION_TIME_SLOT)
	private String sessionTimeSlot;

	@SerializedName(TOPIC)
	private String topic;

	@SerializedName(SPEAKERS)
	private String speakers;

	@SerializedName(CHAIR_PERSON)
	private String chairPerson;

	@SerializedName(PROGRAM_DATE_TIME)
	private String programDateTime;

	/**
	 * A primitive boolean, so an absent IsQuestion key leaves it false, with no null state to tell
	 * a missing value from false.
	 */
	@SerializedName(IS_QUESTION)
	private boolean question;

	@SerializedName(QUERY)
	private String query;

	@SerializedName(TOPIC_ID)
	private Long topicId;

	@SerializedName(HALL)
	private String hall;

	/**
	 * Like question, a missing AllHall key reads as false.
	 */
	@SerializedName(ALL_HALL)
	private boolean allHall;

	/**
	 * Integer wrappers, unlike the boolean flags above, so a missing Repeat, rono, OrderNo or
	 * IsActive stays null, and unboxing it into an int throws NullPointerException.
	 */
	@SerializedName(REPEAT)
	private Integer repeat;

	@SerializedName(SESSION_TYPE)
	private String sessionType;

	@SerializedName(SESSION_FLAG)
	private String sessionFlag;

	@SerializedName(RO_NO)
	private Integer roNo;

	@SerializedName(ORDER_NO)
	private Integer orderNo;

	/**
	 * IsActive is held as an Integer, not a boolean, so it binds from a JSON number.
	 */
	@SerializedName(ACTIVE)
	private Integer active;

	@SerializedName(NOTES)
	private String notes;

	/**
	 * Kept as received; nothing here checks that it forms a URL.
	 */
	@SerializedName(IMG_PATH_URL)
	private String imagePathUrl;

	@SerializedName(VIDEO_ID)
	private Long videoId;

	@SerializedName(SECTION)
	private String section;

	@SerializedName(SECTION_ID)
	private Long sectionId;

	/**
	 * These two fields use literals equal to REG_NO and PLATFORM_NAME instead of the constants, so
	 * editing a constant does not change the key these fields bind to.
	 */
	@SerializedName("regno")
	private String regNo;

	@SerializedName("PlatformName")
	private String platformName;

	private boolean fresh;

	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getProgramDay() {
		return programDay;
	}

	public void setProgramDay(String programDay) {
		this.programDay = programDay;
	}

	public Long getProgramDetailId() {
		return programDetailId;
	}

	public void setProgramDetailId(Long programDetailId) {
		this.programDetailId = programDetailId;
	}

	public Long getSciProgId() {
		return sciProgId;
	}

	public void setSciProgId(Long sciProgId) {
		this.sciProgId = sciProgId;
	}

	public String getTimeSlot() {
		return timeSlot;
	}

	public void setTimeSlot(String timeSlot) {
		this.timeSlot = timeSlot;
	}

	public String getActualTime() {
		return actualTime;
	}

	public void setActualTime(String actualTime) {
		this.actualTime = actualTime;
	}

	public String getSessionName() {
		return sessionName;
	}

	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public String getSessionTimeSlot() {
		return sessionTimeSlot;
	}

	public void setSessionTimeSlot(String sessionTimeSlot) {
		this.sessionTimeSlot = sessionTimeSlot;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getSpeakers() {
		return speakers;
	}

	public void setSpeakers(String speakers) {
		this.speakers = speakers;
	}

	public String getChairPerson() {
		return chairPerson;
	}

	public void setChairPerson(String chairPerson) {
		this.chairPerson = chairPerson;
	}

	public String getProgramDateTime() {
		return programDateTime;
	}

	public void setProgramDateTime(String programDateTime) {
		this.programDateTime = programDateTime;
	}

	/**
	 * The getter uses the is- prefix for the boolean, but the JSON key stays IsQuestion.
	 */
	public boolean isQuestion() {
		return question;
	}

	public void setQuestion(boolean question) {
		this.question = question;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public Long getTopicId() {
		return topicId;
	}

	public void setTopicId(Long topicId) {
		this.topicId = topicId;
	}

	/**
	 * False on a new instance; only this setter or a JSON key named fresh changes it.
	 */
	public boolean isFresh() {
		return fresh;
	}

	public void setFresh(boolean fresh) {
		this.fresh = fresh;
	}

	public String getHall() {
		return hall;
	}

	public void setHall(String hall) {
		this.hall = hall;
	}

	public boolean isAllHall() {
		return allHall;
	}

	public void setAllHall(boolean allHall) {
		this.allHall = allHall;
	}

	public Integer getRepeat() {
		return repeat;
	}

	public void setRepeat(Integer repeat) {
		this.repeat = repeat;
	}

	public String getSessionType() {
		return sessionType;
	}

	public void setSessionType(String sessionType) {
		this.sessionType = sessionType;
	}

	public String getSessionFlag() {
		return sessionFlag;
	}

	public void setSessionFlag(String sessionFlag) {
		this.sessionFlag = sessionFlag;
	}

	public Integer getRoNo() {
		return roNo;
	}

	public void setRoNo(Integer roNo) {
		this.roNo = roNo;
	}

	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * Returns the raw Integer, which may be null; check it before using it as an int.
	 */
	public Integer getActive() {
		return active;
	}

	public void setActive(Integer active) {
		this.active = active;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getImagePathUrl() {
		return imagePathUrl;
	}

	public void setImagePathUrl(String imagePathUrl) {
		this.imagePathUrl = imagePathUrl;
	}

	public Long getVideoId() {
		return videoId;
	}

	public void setVideoId(Long videoId) {
		this.videoId = videoId;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	/**
	 * Both regNo accessors work on the field bound to the lowercase regno key.
	 */
	public String getRegNo() {
		return regNo;
	}

	public void setRegNo(String regNo) {
		this.regNo = regNo;
	}

	public String getPlatformName() {
		return platformName;
	}

	public void setPlatformName(String platformName) {
		this.platformName = platformName;
	}
}
