/*
 * Adds the object under the data key to the common status fields; getData returns null if the
 * reply has none.
 */
package com.pk.gov.pitb.egadget.monitoring.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpResponse extends ServerResponse {
	
	@Expose
	@SerializedName("data")
	private SignUpDataResponse data;

	public SignUpDataResponse getData() {
		return data;
	}

	public void setData(SignUpDataResponse data) {
		this.data = data;
	}
}
