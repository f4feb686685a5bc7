/*
 * Holds the data object of the sign-up reply, with otp as a string and verified as a boxed
 * Integer, so verified is null rather than 0 when the key is missing.
 */
package com.pk.gov.pitb.egadget.monitoring.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignUpDataResponse implements Serializable {
	
	@Expose
	@SerializedName("otp")
	private String otp;
	@Expose
	@SerializedName("verified")
	private Integer verified;

	public String getOtp() {
		return otp;
	}

	public Integer getVerified() {
		return verified;
	}

	public void setOtp(String otp) {
		this.otp = otp;
	}

	public void setVerified(Integer verified) {
		this.verified = verified;
	}
}
