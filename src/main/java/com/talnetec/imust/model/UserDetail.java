/*
 * The answer of user/detail, whose profile sits under the JSON key "user".
 */
package com.talnetec.imust.model;

public class UserDetail {
	private User user;

	public User getUser() {
		return user;
	}
}
