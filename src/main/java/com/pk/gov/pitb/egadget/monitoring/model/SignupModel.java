/*
 * Holds sign-up form values as plain strings that Gson reads and writes under snake_case JSON keys
 * given by @SerializedName. Every field also carries @Expose, so a Gson built to skip fields
 * without that annotation still includes all of them. The getters and setters only read and write
 * the fields, with no checks, so anything never set stays null; a default Gson leaves null fields
 * out of the JSON it writes.
 */
package com.pk.gov.pitb.egadget.monitoring.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignupModel {

	@SerializedName("name")
	@Expose
	private String name;

	@SerializedName("cnic")
	@Expose
	private String cnic;

	@SerializedName("password")
	@Expose
	private String password;

	@SerializedName("shop_address")
	@Expose
	private String shopAddress;

	@SerializedName("market_name")
	@Expose
	private String marketName;

	@SerializedName("shop_name")
	@Expose
	private String shopName;

	@SerializedName("thana")
	@Expose
	private String thana;

	/**
	 * thanaId and districtId are Strings rather than numbers, so Gson writes them as quoted JSON
	 * strings, for example "12" and not 12.
	 */
	@SerializedName("thana_id")
	@Expose
	private String thanaId;

	@SerializedName("district")
	@Expose
	private String district;

	@SerializedName("district_id")
	@Expose
	private String districtId;

	@SerializedName("cell_number")
	@Expose
	private String cellNumber;

	@SerializedName("identify_number")
	@Expose
	private String identifyNumber;

	@SerializedName("email")
	@Expose
	private String email;

	@SerializedName("identify_type")
	@Expose
	private String identifyType;

	@SerializedName("user_name")
	@Expose
	private String userName;

	/**
	 * The Java name ntnNumber differs from its JSON key "ntn". Renaming the field leaves the wire
	 * format unchanged, while changing the annotation value changes the key Gson reads and writes.
	 */
	@SerializedName("ntn")
	@Expose
	private String ntnNumber;

	@SerializedName("picture")
	@Expose
	private String picture;

	public String getCellNumber() {
		return cellNumber;
	}

	public String getCnic() {
		return cnic;
	}

	public String getDistrict() {
		return district;
	}

	public String getDistrictId() {
		return districtId;
	}

	public String getEmail() {
		return email;
	}

	public String getIdentifyNumber() {
		return identifyNumber;
	}

	public String getIdentifyType() {
		return identifyType;
	}

	public String getMarketName() {
		return marketName;
	}

	public String getName() {
		return name;
	}

	public String getNtnNumber() {
		return ntnNumber;
	}

	public String getPassword() {
		return password;
	}

	public String getPicture() {
		return picture;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public String getShopName() {
		return shopName;
	}

	public String getThana() {
		return thana;
	}

	public String getThanaId() {
		return thanaId;
	}

	public String getUserName() {
		return userName;
	}

	public void setCellNumber(String cellNumber) {
		this.cellNumber = cellNumber;
	}

	public void setCnic(String cnic) {
		this.cnic = cnic;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIdentifyNumber(String identifyNumber) {
		this.identifyNumber = identifyNumber;
	}

	public void setIdentifyType(String identifyType) {
		this.identifyType = identifyType;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Stores the value as given. A null here makes a default Gson leave the "ntn" key out of the
	 * output.
	 */
	public void setNtnNumber(String ntnNumber) {
		this.ntnNumber = ntnNumber;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setThana(String thana) {
		this.thana = thana;
	}

	public void setThanaId(String thanaId) {
		this.thanaId = thanaId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
