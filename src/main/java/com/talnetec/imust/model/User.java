/*
 * Holds the profile fields that Gson reads from and writes to the server and the preference cache.
 * Only name, face, mood, sex, phone number and default organisation id have setters; the rest come
 * only from JSON.
 */
package com.talnetec.imust.model;

// The user's profile as the server sends it. sex: 1 male, 0 female, else not set.
public class User {
	private String userName, face, mood, phoneNumber, identity, code, college, specialty, grade,
			clazz, location, enrollmentTime, defaultOrgId;
	/**
	 * Gson builds a User through its no-argument constructor, so a JSON answer without "sex"
	 * leaves -1, the not-set value.
	 */
	private int sex = -1;

	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getFace() { return face; }
	public void setFace(String face) { this.face = face; }
	public String getMood() { return mood; }
	public void setMood(String mood) { this.mood = mood; }
	public int getSex() { return sex; }
	public void setSex(int sex) { this.sex = sex; }
	public String getPhoneNumber() { return phoneNumber; }
	public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
	public String getIdentity() { return identity; }
	public String getCode() { return code; }
	public String getCollege() { return college; }
	public String getSpecialty() { return specialty; }
	public String getGrade() { return grade; }
	public String getClazz() { return clazz; }
	public String getLocation() { return location; }
	public String getEnrollmentTime() { return enrollmentTime; }
	public String getDefaultOrgId() { return defaultOrgId; }
	public void setDefaultOrgId(String defaultOrgId) { this.defaultOrgId = defaultOrgId; }
}
