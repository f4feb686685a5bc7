package app.network;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodies {

	/**
	 * A text part of a multipart request; null stays null so that Retrofit leaves the part out.
	 */
	public static RequestBody textBody(String value) {
		// OkHttp sends the value as UTF-8 and adds charset=utf-8 to the type.
		return value == null ? null : RequestBody.create(MediaType.parse("text/plain"), value);
	}
}
