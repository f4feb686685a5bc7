/*
 * Holds the user object of the login reply and can be stored through Sugar ORM. Every field is a
 * String, including the ids and the verified flag. The reply keys also differ from the request
 * keys: the reply uses username, phone, police_station_id and shopkeeper_identify_type, while
 * signUp and updateProfile send user_name, cell_number, thana_id and identify_type.
 */
package com.pk.gov.pitb.egadget.monitoring.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class User extends SugarRecord {
	
	@Expose
	@SerializedName("user_id")
	private String userId;
	/**
	 * userId and apiKey together form the pair that fetchList and updateProfile take as user_id
	 * and api_key.
	 */
	@Expose
	@SerializedName("api_key")
	private String apiKey;
	@Expose
	@SerializedName("username")
	private String username;
	/**
	 * otp and verified arrive as strings, unlike SignUpDataResponse, where verified is an Integer;
	 * a missing key leaves either one null.
	 */
	@Expose
	@SerializedName("otp")
	private String otp;
	@Expose
	@SerializedName("verified")
	private String verified;
	@Expose
	@SerializedName("phone")
	private String phone;
	/**
	 * districtId is a String, whereas District.getDistrictId returns a long, so matching a user to
	 * a district needs parsing; policeStationId needs the same against Thana.getThanaId.
	 */
	@Expose
	@SerializedName("district_id")
	private String districtId;
	@Expose
	@SerializedName("police_station_id")
	private String policeStationId;
	@Expose
	@SerializedName("police_station_name")
	private String policeStationName;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("cnic")
	private String cnic;
	@Expose
	@SerializedName("shopkeeper_identify_type")
	private String shopkeeperIdentifyType;
	@Expose
	@SerializedName("ntn")
	private String ntn;
	@Expose
	@SerializedName("shop_name")
	private String shopName;
	@Expose
	@SerializedName("email")
	private String email;
	@Expose
	@SerializedName("market_name")
	private String marketName;
	@Expose
	@SerializedName("shop_address")
	private String shopAddress;
	/**
	 * Holds whatever string the server returns under the key photo, whereas updateProfile sends
	 * the picture as a file part.
	 */
	@Expose
	@SerializedName("photo")
	private String photo;

	public String getApiKey() {
		return apiKey;
	}

	public String getCnic() {
		return cnic;
	}

	public String getDistrictId() {
		return districtId;
	}

	public String getEmail() {
		return email;
	}

	public String getMarketName() {
		return marketName;
	}

	public String getName() {
		return name;
	}

	public String getNtn() {
		return ntn;
	}

	public String getOtp() {
		return otp;
	}

	public String getPhone() {
		return phone;
	}

	public String getPhoto() {
		return photo;
	}

	public String getPoliceStationId() {
		return policeStationId;
	}

	public String getPoliceStationName() {
		return policeStationName;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopkeeperIdentifyType() {
		return shopkeeperIdentifyType;
	}

	public String getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public String getVerified() {
		return verified;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setCnic(String cnic) {
		this.cnic = cnic;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNtn(String ntn) {
		this.ntn = ntn;
	}

	public void setOtp(String otp) {
		this.otp = otp;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPoliceStationId(String policeStationId) {
		this.policeStationId = policeStationId;
	}

	public void setPoliceStationName(String policeStationName) {
		this.policeStationName = policeStationName;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setShopkeeperIdentifyType(String shopkeeperIdentifyType) {
		this.shopkeeperIdentifyType = shopkeeperIdentifyType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVerified(String verified) {
		this.verified = verified;
	}
}
