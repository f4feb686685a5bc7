/*
 * Holds the username and password of a sign-in. Gson maps them to the JSON keys username and
 * password, and both fields are marked Expose so a Gson set to require that mark still includes
 * them.
 */
package com.pk.gov.pitb.egadget.monitoring.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginModel {

	@SerializedName("username")
	@Expose
	private String userName;

	@SerializedName("password")
	@Expose
	private String password;

	public String getPassword() {
		return password;
	}

	public String getUserName() {
		return userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
