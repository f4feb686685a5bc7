/*
 * Gathers the five lookup lists from the sync reply, and each element is a Sugar record that can
 * be saved locally. Every list starts as null and stays null when its key is absent, so callers
 * must check it before use.
 */
package com.pk.gov.pitb.egadget.monitoring.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncResponse extends ServerResponse {
	
	@Expose
	@SerializedName("make")
	private List<Make> make = null;
	@Expose
	@SerializedName("market")
	private List<Market> market = null;
	@Expose
	@SerializedName("categories")
	private List<Category> category = null;
	/**
	 * The JSON keys differ from the field names here: police_stations fills thana and categories
	 * fills category.
	 */
	@Expose
	@SerializedName("police_stations")
	private List<Thana> thana = null;
	@Expose
	@SerializedName("districts")
	private List<District> district = null;

	public List<Category> getCategory() {
		return category;
	}

	public List<District> getDistrict() {
		return district;
	}

	public List<Make> getMake() {
		return make;
	}

	public List<Market> getMarket() {
		return market;
	}

	public List<Thana> getThana() {
		return thana;
	}

	public void setCategory(List<Category> category) {
		this.category = category;
	}

	public void setDistrict(List<District> district) {
		this.district = district;
	}

	public void setMake(List<Make> make) {
		this.make = make;
	}

	public void setMarket(List<Market> market) {
		this.market = market;
	}

	public void setThana(List<Thana> thana) {
		this.thana = thana;
	}
}
