/*
 * Holds one news item: its notification id, title, message, section, image and send date, mapped
 * from lowercase or mixed-case JSON keys. It extends Base and also carries a separate Long id from
 * Model alongside notiid.
 */
package com.telronia.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsfeedData extends Base implements WsModel, Model {
	@Expose
	@SerializedName("notiid")
	private Long notiid;

	@Expose
	@SerializedName("title")
	private String title;

	@Expose
	@SerializedName("notificationmsg")
	private String notificationmsg;

	@Expose
	@SerializedName("Sectionmodule")
	private String sectionmodule;

	@Expose
	@SerializedName("newsimage")
	private String newsimage;

	@SerializedName("SendDate")
	private String sendDate;

	/**
	 * Separate from notiid; nothing in this class links the two.
	 */
	private Long id;

	public Long getNotiid() {
		return notiid;
	}

	public void setNotiid(Long notiid) {
		this.notiid = notiid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNotificationmsg() {
		return notificationmsg;
	}

	public void setNotificationmsg(String notificationmsg) {
		this.notificationmsg = notificationmsg;
	}

	public String getSectionmodule() {
		return sectionmodule;
	}

	public void setSectionmodule(String sectionmodule) {
		this.sectionmodule = sectionmodule;
	}

	public String getNewsimage() {
		return newsimage;
	}

	public void setNewsimage(String newsimage) {
		this.newsimage = newsimage;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
