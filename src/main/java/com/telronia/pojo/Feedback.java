/*
 * Holds one feedback entry: five ratings, a registration number and free-text comments. The public
 * constants set the JSON keys, so other code can reuse the same names. The fresh flag and id have
 * no @SerializedName and keep their Java names under Gson.
 */
package com.telronia.pojo;

import com.google.gson.annotations.SerializedName;

public class Feedback implements WsModel, Model {
	public static final String QLTY_OF_SCI_CONTENT = "QualityofScientificContent";
	public static final String SPEAKERS = "Speakers";
	public static final String RELEVANCE_OF_TOPICS = "RelevanceOfTopics";
	/**
	 * The key keeps its lowercase a in arrangements. Gson matches case-sensitively, so it must be
	 * sent exactly as written.
	 */
	public static final String AUDIO_VISUAL_ARRANGEMENT = "AudioVisualarrangements";
	public static final String VENUE = "Venue";
	public static final String REG_NO = "RegNo";
	public static final String COMMENTS = "Comments";

	/**
	 * Ratings are Float wrappers, so a missing or null key leaves them null rather than 0. Callers
	 * must check for null before unboxing, or a NullPointerException follows.
	 */
	@SerializedName(QLTY_OF_SCI_CONTENT)
	private Float qualityOfSciContent;

	@SerializedName(SPEAKERS)
	private Float speakers;

	@SerializedName(RELEVANCE_OF_TOPICS)
	private Float relevanceOfTopic;

	@SerializedName(AUDIO_VISUAL_ARRANGEMENT)
	private Float audioVisualArrangement;

	@SerializedName(VENUE)
	private Float venue;

	@SerializedName(REG_NO)
	private String regNo;

	@SerializedName(COMMENTS)
	private String comments;

	/**
	 * A primitive, so it reads false whenever the JSON omits it.
	 */
	private boolean fresh;

	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Float getVenue() {
		return venue;
	}

	public void setVenue(Float venue) {
		this.venue = venue;
	}

	public Float getQualityOfSciContent() {
		return qualityOfSciContent;
	}

	public void setQualityOfSciContent(Float qualityOfSciContent) {
		this.qualityOfSciContent = qualityOfSciContent;
	}

	public Float getSpeakers() {
		return speakers;
	}

	public void setSpeakers(Float speakers) {
		this.speakers = speakers;
	}

	public Float getAudioVisualArrangement() {
		return audioVisualArrangement;
	}

	public void setAudioVisualArrangement(Float audioVisualArrangement) {
		this.audioVisualArrangement = audioVisualArrangement;
	}

	public Float getRelevanceOfTopic() {
		return relevanceOfTopic;
	}

	public void setRelevanceOfTopic(Float relevanceOfTopic) {
		this.relevanceOfTopic = relevanceOfTopic;
	}

	public String getRegNo() {
		return regNo;
	}

	public void setRegNo(String regNo) {
		this.regNo = regNo;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public boolean isFresh() {
		return fresh;
	}

	public void setFresh(boolean fresh) {
		this.fresh = fresh;
	}
}
