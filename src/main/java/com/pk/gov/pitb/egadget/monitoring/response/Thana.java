/*
 * Represents one entry from the police_stations list of the sync reply, stored through Sugar ORM
 * and labelled by thanaName in spinners.
 */
package com.pk.gov.pitb.egadget.monitoring.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import spinner.SpinnerItem;

public class Thana extends SugarRecord implements SpinnerItem {

	@Expose
	@SerializedName("ps_id")
	private long thanaId;
	@Expose
	@SerializedName("police_station_name")
	private String thanaName;
	/**
	 * Uses the same district_id key as District, tying each entry to a district.
	 */
	@Expose
	@SerializedName("district_id")
	private long districtId;

	public Thana() {
	}

	public long getDistrictId() {
		return districtId;
	}

	@Override
	public String getDropDownViewLabel() {
		return getThanaName();
	}

	/**
	 * Returns ps_id, the server's id, not the Sugar row id.
	 */
	public long getObjId() {
		return getThanaId();
	}

	public long getThanaId() {
		return thanaId;
	}

	public String getThanaName() {
		return thanaName;
	}

	@Override
	public String getViewLabel() {
		return getThanaName();
	}

	public void setDistrictId(long districtId) {
		this.districtId = districtId;
	}

	public void setThanaId(long thanaId) {
		this.thanaId = thanaId;
	}

	public void setThanaName(String thanaName) {
		this.thanaName = thanaName;
	}

	/**
	 * This constructor leaves districtId at 0, so set it separately wherever it is needed.
	 */
	public Thana(long thanaId, String thanaName) {
		this.thanaId = thanaId;
		this.thanaName = thanaName;
	}

	public Object getObj() {
		return null;
	}

	public boolean isChecked() {
		return false;
	}

	public void setNewLabel(String newLabel) {
	}
}
