/*
 * Holds the status fields common to every reply: Gson reads status_code, message, status and
 * request_code, and each subclass adds its own payload on top. throwable and exception have no
 * @SerializedName, and in the shown code they are filled only through their setters.
 */
package com.pk.gov.pitb.egadget.monitoring.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServerResponse implements Serializable {
	
	private Throwable throwable;
	@SerializedName("status_code")
	private long statusCode;
	@SerializedName("message")
	private String message;
	@SerializedName("status")
	private boolean status;
	private Exception exception;
	@SerializedName("request_code")
	private int requestCode;

	public Exception getException() {
		return exception;
	}

	public String getMessage() {
		return message;
	}

	public int getRequestCode() {
		return requestCode;
	}

	/**
	 * getStatus and isStatus both return the same status flag.
	 */
	public boolean getStatus() {
		return status;
	}

	public long getStatusCode() {
		return statusCode;
	}

	public Throwable getThrowable() {
		return throwable;
	}

	public boolean isStatus() {
		return status;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void setStatusCode(long statusCode) {
		this.statusCode = statusCode;
	}

	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}
}
