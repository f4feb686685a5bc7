package com.pk.gov.pitb.egadget.monitoring.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of the app's layouts, used as label and as button.
 */
public class CustomTextView extends AppCompatTextView {

	public CustomTextView(Context context) {
		super(context);
	}

	/**
	 * This constructor is needed to inflate the view from layout XML.
	 */
	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
