/*
 * Represents one district from the districts list of the sync reply. Gson fills it, Sugar ORM can
 * store it locally, and spinners show it through SpinnerItem, where both labels return the
 * district name.
 */
package com.pk.gov.pitb.egadget.monitoring.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import spinner.SpinnerItem;

public class District extends SugarRecord implements SpinnerItem {

	@Expose
	@SerializedName("district_id")
	private long districtId;
	@Expose
	@SerializedName("district_name")
	private String districtName;

	public District() {
	}

	public long getDistrictId() {
		return districtId;
	}

	public String getDistrictName() {
		return districtName;
	}

	@Override
	public String getDropDownViewLabel() {
		return getDistrictName();
	}

	/**
	 * Returns the server's district_id, not the Sugar row id from getId().
	 */
	public long getObjId() {
		return getDistrictId();
	}

	@Override
	public String getViewLabel() {
		return getDistrictName();
	}

	public void setDistrictId(long districtId) {
		this.districtId = districtId;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public District(long districtId, String districtName) {
		this.districtId = districtId;
		this.districtName = districtName;
	}

	/**
	 * Returns null here, whereas Make returns the record itself from getObj.
	 */
	public Object getObj() {
		return null;
	}

	public boolean isChecked() {
		return false;
	}

	public void setNewLabel(String newLabel) {
	}
}
