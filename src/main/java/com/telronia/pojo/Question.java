/*
 * Carries one question between the web service and local storage. Each serialized name ties a
 * field to a reply key, while id and fresh carry no annotation. Every member is a plain getter or
 * setter with no checks, and every wrapper-typed field may be null.
 */
package com.telronia.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A voting question with its four options A to D; Answer holds the option chosen.
 */
public class Question implements WsModel, Model {
	public static final String Q_ID = "Qid";
	public static final String TOPIC = "Topic";
	public static final String QUESTION = "Question";
	public static final String A = "A";
	public static final String B = "B";
	public static final String C = "C";
	public static final String D = "D";
	public static final String ANSWER = "Answer";
	public static final String QUESTION_COUNT = "QuestionCount";
	public static final String ANSWER_COUNT = "AnswerCount";
	public static final String SESSION_ID = "SessionId";
	/**
	 * The casing differs from Qid and SessionId. It must match the reply exactly, because Gson
	 * matches names case-sensitively.
	 */
	public static final String USER_ID = "Userid";

	/**
	 * This is the service's number for the question, separate from id, which is the local key.
	 */
	@SerializedName(Q_ID)
	private Long qId;

	@SerializedName(TOPIC)
	private String topic;

	@SerializedName(QUESTION)
	private String question;

	@SerializedName(A)
	private String a;

	@SerializedName(B)
	private String b;

	@SerializedName(C)
	private String c;

	@SerializedName(D)
	private String d;

	@SerializedName(ANSWER)
	private String answer;

	@SerializedName(QUESTION_COUNT)
	private Long questionCount;

	@SerializedName(ANSWER_COUNT)
	private Long answerCount;

	@SerializedName(SESSION_ID)
	private Long sessionId;

	@SerializedName(USER_ID)
	private Long userId;

	/**
	 * A primitive, so it reads false until set, even in an object parsed from a reply that lacks
	 * the key.
	 */
	private boolean fresh;

	/**
	 * A Long, so it is null until set. BaseDAO.exists treats a null key as absent, so
	 * createOrUpdate inserts such an object and then sets id to the new row id.
	 */
	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getqId() {
		return qId;
	}

	public void setqId(Long qId) {
		this.qId = qId;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getA() {
		return a;
	}

	public void setA(String a) {
		this.a = a;
	}

	public String getB() {
		return b;
	}

	public void setB(String b) {
		this.b = b;
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public String getD() {
		return d;
	}

	public void setD(String d) {
		this.d = d;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public Long getQuestionCount() {
		return questionCount;
	}

	public void setQuestionCount(Long questionCount) {
		this.questionCount = questionCount;
	}

	public Long getAnswerCount() {
		return answerCount;
	}

	public void setAnswerCount(Long answerCount) {
		this.answerCount = answerCount;
	}

	public Long getSessionId() {
		return sessionId;
	}

	public void setSessionId(Long sessionId) {
		this.sessionId = sessionId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public boolean isFresh() {
		return fresh;
	}

	public void setFresh(boolean fresh) {
		this.fresh = fresh;
	}
}
