/*
 * A server reply that also carries a post_id key, which is kept as a string.
 */
package com.pk.gov.pitb.egadget.monitoring.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SavePost extends ServerResponse {

	@Expose
	@SerializedName("post_id")
	private String postId;

	public String getPostId() {
		return postId;
	}
}
