package com.sydarix.businesslogicproject.bean;

/**
 * The logged-in user (Gson reads the login reply into it).
 */
public final class UserInfo {
	private String userTel;

	public final String getUserTel() {
		return this.userTel;
	}
}
