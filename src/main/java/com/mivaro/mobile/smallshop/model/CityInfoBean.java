/*
 * Holds one city or region record, with a getter and setter for each field, so it can be filled
 * either by a reflection-based mapper or by hand. Each value is kept as a String, including the
 * coordinates and store count. Callers that need numbers must parse them and handle null or
 * non-numeric text themselves. The class implements Serializable, so a whole record can be passed
 * between components as one object.
 */
package com.mivaro.mobile.smallshop.model;

import java.io.Serializable;

/**
 * Job: <p>获取城市列表的模型封装
 */
public class CityInfoBean implements Serializable {

	private String arsCode;
	private String arsName;
	private String arsNameFirst;
	private String arsLevel;
	private String arsParentCode;
	/**
	 * The store count is text, not an int. A missing value stays null rather than 0.
	 */
	private String hasStoresCnt;
	/**
	 * Longitude and latitude are raw strings. They are not checked or converted here.
	 */
	private String arsLng;
	private String arsLat;
	private String letters;

	public String getArsNameFirst() {
		return arsNameFirst;
	}

	public void setArsNameFirst(String arsNameFirst) {
		this.arsNameFirst = arsNameFirst;
	}

	public String getArsCode() {
		return arsCode;
	}
	public void setArsCode(String arsCode) {
		this.arsCode = arsCode;
	}
	public String getArsName() {
		return arsName;
	}
	public void setArsName(String arsName) {
		this.arsName = arsName;
	}
	public String getArsLevel() {
		return arsLevel;
	}
	public void setArsLevel(String arsLevel) {
		this.arsLevel = arsLevel;
	}
	public String getArsParentCode() {
		return arsParentCode;
	}
	public void setArsParentCode(String arsParentCode) {
		this.arsParentCode = arsParentCode;
	}
	public String getHasStoresCnt() {
		return hasStoresCnt;
	}
	public void setHasStoresCnt(String hasStoresCnt) {
		this.hasStoresCnt = hasStoresCnt;
	}
	public String getArsLng() {
		return arsLng;
	}
	public void setArsLng(String arsLng) {
		this.arsLng = arsLng;
	}
	public String getArsLat() {
		return arsLat;
	}
	public void setArsLat(String arsLat) {
		this.arsLat = arsLat;
	}

	public String getLetters() {
		return letters;
	}

	public void setLetters(String letters) {
		this.letters = letters;
	}
}
