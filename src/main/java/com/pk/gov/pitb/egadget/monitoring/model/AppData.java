package com.pk.gov.pitb.egadget.monitoring.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * AppData
 * <p/>
 * This class is POJO for getting app data from the android device to be send to the services.
 * It consists of location of device, imei number, app version number and the date-time at which
 * data is send.
 */
public class AppData {

	@SerializedName("imei_number")
	@Expose
	private String imeiNumber;

	@SerializedName("source")
	@Expose
	private String source;

	@SerializedName("location")
	@Expose
	private String location;

	@SerializedName("date_time")
	@Expose
	private String dateTime;

	/**
	 * app_version_number is a string, while app_version below is a separate integer key.
	 */
	@SerializedName("app_version_number")
	@Expose
	private String appVersionNumber;

	/**
	 * Integer rather than int, so an unset value stays null and default Gson leaves the key out.
	 */
	@SerializedName("app_version")
	@Expose
	private Integer appVersion;

	/**
	 * @return The appVersion
	 */
	public Integer getAppVersion() {
		return appVersion;
	}

	/**
	 * @return The appVersionNumber
	 */
	public String getAppVersionNumber() {
		return appVersionNumber;
	}

	/**
	 * @return The dateTime
	 */
	public String getDateTime() {
		return dateTime;
	}

	/**
	 * @return The imeiNumber
	 */
	public String getImeiNumber() {
		return imeiNumber;
	}

	/**
	 * @return The location
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * @return The source
	 */
	public String getSource() {
		return source;
	}

	/**
	 * @param appVersion The appVersion
	 */
	public void setAppVersion(Integer appVersion) {
		this.appVersion = appVersion;
	}

	/**
	 * @param appVersionNumber The appVersionNumber
	 */
	public void setAppVersionNumber(String appVersionNumber) {
		this.appVersionNumber = appVersionNumber;
	}

	/**
	 * @param dateTime The dateTime
	 */
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	/**
	 * @param imeiNumber The imeiNumber
	 */
	public void setImeiNumber(String imeiNumber) {
		this.imeiNumber = imeiNumber;
	}

	/**
	 * @param location The location
	 */
	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * @param source The source
	 */
	public void setSource(String source) {
		this.source = source;
	}
}
