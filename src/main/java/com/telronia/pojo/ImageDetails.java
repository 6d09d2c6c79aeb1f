package com.telronia.pojo;

/**
 * One picture row of a list: a drawable resource id with a name, details and a description.
 */
public class ImageDetails {
	/**
	 * CommitteeListActivity sets no imgDesc, so it stays null there.
	 */
	private String imgName;
	private String imgDetails;
	private String imgDesc;
	/**
	 * An int resource id. Android never issues 0 as a resource id, so 0 means none was set.
	 */
	private int imgResoureId;

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public String getImgDetails() {
		return imgDetails;
	}

	public void setImgDetails(String imgDetails) {
		this.imgDetails = imgDetails;
	}

	public String getImgDesc() {
		return imgDesc;
	}

	public void setImgDesc(String imgDesc) {
		this.imgDesc = imgDesc;
	}

	public int getImgResoureId() {
		return imgResoureId;
	}

	public void setImgResoureId(int imgResoureId) {
		this.imgResoureId = imgResoureId;
	}
}
