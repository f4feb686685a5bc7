package com.pk.gov.pitb.egadget.monitoring.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * JsonObj
 * <p/>
 * <strong>JsonObj</strong>
 * Model which contains the data labels i.e. "app_data" and "data" in which all relevant data
 * of pos application will be located. appData holds the app data (location, imeiNumber,
 * appVersion, datetime etc.) and data holds the payload of the parameterized type.
 * @param <T> generic type custom model used to described json data in between the
 *            data labels.
 */
public class JsonObj<T> {

	@SerializedName("app_data")
	@Expose
	private AppData appData;

	@Expose
	@SerializedName("data")
	private T data;

	/**
	 * No-argument constructor for Gson to use when parsing.
	 */
	public JsonObj() {}

	public JsonObj(AppData appData, T data) {
		this.setAppData(appData);
		this.data = data;
	}

	/**
	 * @return The appData
	 */
	public AppData getAppData() {
		return appData;
	}

	/**
	 * @return The data
	 */
	public T getData() {
		return data;
	}

	/**
	 * @param appData The app_data
	 */
	public void setAppData(AppData appData) {
		this.appData = appData;
	}

	/**
	 * @param data The data
	 */
	public void setData(T data) {
		this.data = data;
	}

	@Override
	public String toString() {

		Gson gson = new GsonBuilder().create();
		// With the raw JsonObj class, the data field is written using the runtime class of the
		// object it holds. Null fields are omitted.
		return gson.toJson(this, JsonObj.class);
	}

}
