/*
 * Carries one report in both directions: Gson fills it from the entries list of the login reply,
 * and the save call sends it as the multipart part named data. Because it extends SugarRecord it
 * can also be stored locally. There each field becomes a column named after the Java field, while
 * the JSON key comes from @SerializedName, so renaming a field changes the table but not the wire
 * format.
 */
package com.pk.gov.pitb.egadget.monitoring.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class Report extends SugarRecord {
	
	/**
	 * Starts as "-1", so a report built locally, or parsed from JSON that has no post_id key,
	 * still holds that value. Gson keeps the default because it creates Report through its
	 * no-argument constructor.
	 */
	@Expose
	@SerializedName("post_id")
	private String postId = "-1";
	/**
	 * make_id and category_id are primitive longs, so an absent key leaves 0 rather than null.
	 */
	@Expose
	@SerializedName("make_id")
	private long makeId;
	/**
	 * apiKey and userId travel inside the report itself, under the same names that fetchList sends
	 * as form fields.
	 */
	@Expose
	@SerializedName("api_key")
	private String apiKey;
	@Expose
	@SerializedName("category_id")
	private long categoryId;
	@Expose
	@SerializedName("cell_number")
	private String cellNumber;
	@Expose
	@SerializedName("cnic")
	private String cnic;
	@Expose
	@SerializedName("customer_name")
	private String customerName;
	@Expose
	@SerializedName("user_id")
	private String userId;
	@Expose
	@SerializedName("form_type")
	private String formType;
	/**
	 * Both timestamps are kept as the strings received or set; nothing here parses them, so
	 * whoever fills them decides their format.
	 */
	@Expose
	@SerializedName("posted_date_time")
	private String postedDateTime;
	@Expose
	@SerializedName("entry_date")
	private String date;
	@Expose
	@SerializedName("unsent_id")
	private String unsentId;
	@Expose
	@SerializedName("category")
	private String category;
	@Expose
	@SerializedName("comments")
	private String comments;
	@Expose
	@SerializedName("device_name")
	private String deviceName;
	@Expose
	@SerializedName("make")
	private String make;
	@Expose
	@SerializedName("model")
	private String model;
	@Expose
	@SerializedName("identifier")
	private String identifier;
	@Expose
	@SerializedName("identify_type")
	private String identifyType;
	/**
	 * The field names differ from the keys: entityPic maps to picture and shopKeeperPic to
	 * picture_shopkeeper. They hold strings, separate from the image files that the save call
	 * uploads as their own parts.
	 */
	@Expose
	@SerializedName("picture")
	private String entityPic;
	@Expose
	@SerializedName("picture_shopkeeper")
	private String shopKeeperPic;

	public String getApiKey() {
		return apiKey;
	}

	public String getCategory() {
		return category;
	}

	public long getCategoryId() {
		return categoryId;
	}

	public String getCellNumber() {
		return cellNumber;
	}

	public String getCnic() {
		return cnic;
	}

	public String getComments() {
		return comments;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getDate() {
		return date;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getEntityPic() {
		return entityPic;
	}

	public String getFormType() {
		return formType;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getIdentifyType() {
		return identifyType;
	}

	public String getMake() {
		return make;
	}

	public long getMakeId() {
		return makeId;
	}

	public String getModel() {
		return model;
	}

	public String getPostId() {
		return postId;
	}

	public String getPostedDateTime() {
		return postedDateTime;
	}

	public String getShopKeeperPic() {
		return shopKeeperPic;
	}

	public String getUnsentId() {
		return unsentId;
	}

	public String getUserId() {
		return userId;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public void setCellNumber(String cellNumber) {
		this.cellNumber = cellNumber;
	}

	public void setCnic(String cnic) {
		this.cnic = cnic;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setEntityPic(String entityPic) {
		this.entityPic = entityPic;
	}

	public void setFormType(String formType) {
		this.formType = formType;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setIdentifyType(String identifyType) {
		this.identifyType = identifyType;
	}

	public void setMake(String make) {
		this.make = make;
	}

	public void setMakeId(long makeId) {
		this.makeId = makeId;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public void setPostedDateTime(String postedDateTime) {
		this.postedDateTime = postedDateTime;
	}

	public void setShopKeeperPic(String shopKeeperPic) {
		this.shopKeeperPic = shopKeeperPic;
	}

	public void setUnsentId(String unsentId) {
		this.unsentId = unsentId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
