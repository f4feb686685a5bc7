package com.pk.gov.pitb.egadget.monitoring.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

/**
 * Unsent
 * <p/>
 * Keeps all unsent data before its processing.
 */

public class Unsent extends SugarRecord {

	/*Record types*/
	public static int TYPE_POST = 1;
	/**
	 * Values stored in type: 1 for a post record, 2 for a delete record.
	 */
	public static int TYPE_DELETE = 2;

	@Expose
	@SerializedName("json_data")
	private String jsonData;

	@Expose
	@SerializedName("date_time")
	private String dateTime;

	@Expose
	@SerializedName("category")
	private String category;

	@Expose
	@SerializedName("model")
	private String model;

	@Expose
	@SerializedName("post_id")
	private String postId;

	@Expose
	@SerializedName("date")
	private String date;

	@Expose
	@SerializedName("type")
	private int type;

	@Expose
	@SerializedName("form_type")
	private String formType;

	/**
	 * Sugar ORM needs a no-argument constructor to rebuild rows read from the database.
	 */
	public Unsent() {}

	/**
	 * Make an object to enter into database
	 *
	 * @param jsonString the json data
	 * @param eventTime  the date-time of the record
	 * @param categoryName the category
	 * @param modelName  the model
	 * @param id         the post id, "-1" is stored when null
	 * @param dataDate   the date
	 * @param recordType the record type
	 * @param formType   Type of form user is opening.
	 */
	public Unsent(String jsonString, String eventTime, String categoryName, String modelName, String id, String dataDate, int recordType, String formType) {

		jsonData = jsonString;
		dateTime = eventTime;
		category = categoryName;
		model = modelName;
		type = recordType;
		this.formType = formType;

		// A null id is stored as "-1", so this constructor never leaves postId null.
		if (id == null)
			postId = "-1";
		else
			postId = id;

		date = dataDate;
	}

	/**
	 * Constructor to make new instance of Unsent class from a json object.
	 *
	 * @param jsonObj  : object whose json string is stored.
	 * @param dateTime : date-time of the record.
	 */
	public Unsent(JsonObj jsonObj, String dateTime) {
		// This constructor leaves category, model, postId, date and formType null. type stays 0,
		// which matches neither TYPE_POST nor TYPE_DELETE.
		this.dateTime = dateTime;
		// The stored JSON is the Gson output of JsonObj.toString.
		jsonData = jsonObj.toString();
	}

	public String getCategory() {
		return category;
	}

	public String getDate() {
		return date;
	}

	public String getDateTime() {
		return dateTime;
	}

	public String getFormType() {
		return formType;
	}

	public String getJsonData() {
		return jsonData;
	}

	public String getModel() {
		return model;
	}

	public String getPostId() {
		return postId;
	}

	public int getType() {
		return type;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setFormType(String formType) {
		this.formType = formType;
	}

	public void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public void setType(int type) {
		this.type = type;
	}
}
