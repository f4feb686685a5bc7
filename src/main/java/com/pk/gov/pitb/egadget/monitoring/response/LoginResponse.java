/*
 * Adds the logged-in user and the list of reports under the entries key to the common status
 * fields. userRecords stays null when the reply has no entries key, so callers must check it
 * before iterating.
 */
package com.pk.gov.pitb.egadget.monitoring.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResponse extends ServerResponse {
	
	@Expose
	@SerializedName("user")
	private User user;
	@Expose
	@SerializedName("entries")
	private List<Report> userRecords = null;
	
	public User getUser() {
		return user;
	}
	
	public List<Report> getUserRecords() {
		return userRecords;
	}
	
	public void setUser(User user) {
		this.user = user;
	}
	
	public void setUserRecords(List<Report> userRecords) {
		this.userRecords = userRecords;
	}
}
