/*
 * A server reply that also carries a user object under the user key.
 */
package com.pk.gov.pitb.egadget.monitoring.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateProfileResponse extends ServerResponse {

	@Expose
	@SerializedName("user")
	private User user;

	public User getUser() {
		return user;
	}
}
