/*
 * A server reply whose data array is parsed into Report objects. getData returns null when the
 * reply has no data key.
 */
package com.pk.gov.pitb.egadget.monitoring.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseListing extends ServerResponse {

	@Expose
	@SerializedName("data")
	private List<Report> data = null;

	public List<Report> getData() {
		return data;
	}
}
