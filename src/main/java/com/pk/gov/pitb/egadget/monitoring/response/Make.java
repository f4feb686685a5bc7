/*
 * Represents one make from the make list of the sync reply, stored through Sugar ORM and shown in
 * spinners by its name.
 */
package com.pk.gov.pitb.egadget.monitoring.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import spinner.SpinnerItem;

public class Make extends SugarRecord implements SpinnerItem {

	@Expose
	@SerializedName("make_id")
	private long makeId;
	@Expose
	@SerializedName("make_name")
	private String makeName;

	public Make() {
	}

	@Override
	public String getDropDownViewLabel() {
		return getMakeName();
	}

	public long getMakeId() {
		return makeId;
	}

	public String getMakeName() {
		return makeName;
	}

	/**
	 * Returns this same record via getSelf, whereas District, Market and Thana return null from
	 * getObj.
	 */
	public Object getObj() {
		return getSelf();
	}

	/**
	 * Returns the server's make_id, which is distinct from the Sugar row id.
	 */
	public long getObjId() {
		return getMakeId();
	}

	@Override
	public String getViewLabel() {
		return getMakeName();
	}

	public void setMakeId(long makeId) {
		this.makeId = makeId;
	}

	public void setMakeName(String makeName) {
		this.makeName = makeName;
	}

	public Make(long makeId, String makeName) {
		this.makeId = makeId;
		this.makeName = makeName;
	}

	public Make getSelf() {
		return this;
	}

	public boolean isChecked() {
		return false;
	}

	public void setNewLabel(String newLabel) {

	}
}
