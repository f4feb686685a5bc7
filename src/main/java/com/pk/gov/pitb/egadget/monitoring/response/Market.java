/*
 * Represents one market from the market list of the sync reply, stored through Sugar ORM and
 * labelled by its name in spinners.
 */
package com.pk.gov.pitb.egadget.monitoring.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

import spinner.SpinnerItem;

public class Market extends SugarRecord implements SpinnerItem {
	
	@Expose
	@SerializedName("market_id")
	private long marketId;
	@Expose
	@SerializedName("market_name")
	private String marketName;

	/**
	 * Takes an int although the field is a long, so ids above Integer.MAX_VALUE can only arrive
	 * through Gson, which writes the field directly. setMarketId has the same range.
	 */
	public Market(int marketId, String marketName) {
		this.marketId = marketId;
		this.marketName = marketName;
	}

	@Override
	public String getDropDownViewLabel() {
		return marketName;
	}

	public long getMarketId() {
		return marketId;
	}

	public String getMarketName() {
		return marketName;
	}

	public long getObjId() {
		return marketId;
	}

	@Override
	public String getViewLabel() {
		return marketName;
	}

	public void setMarketId(int marketId) {
		this.marketId = marketId;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	public Market() {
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
