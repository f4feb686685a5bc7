/*
 * Holds one category from the categories list of the sync reply and can be saved locally through
 * Sugar ORM, whose own row id is separate from categoryId.
 */
package com.pk.gov.pitb.egadget.monitoring.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

public class Category extends SugarRecord {
	
	@Expose
	@SerializedName("category")
	private String category;
	@Expose
	@SerializedName("category_id")
	private long categoryId;

	public String getCategory() {
		return category;
	}

	public long getCategoryId() {
		return categoryId;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}
}
