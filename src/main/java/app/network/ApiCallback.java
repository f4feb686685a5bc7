/*
 * Turns every Retrofit answer into a ServerResponse stamped with the caller's request code, so one
 * listener can serve several calls. A reply with an HTTP error status still goes to onResponse,
 * marked with status false. Only calls that never got a reply reach onFailure, which carries the
 * Throwable.
 */
package app.network;

import android.content.Context;

import com.google.gson.Gson;
import com.pk.gov.pitb.egadget.monitoring.response.ServerResponse;

import app.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a call's answer to its listener: the body, or the error body read as a ServerResponse,
 * to onResponse; a call that failed to onFailure.
 */
public class ApiCallback<T extends ServerResponse> implements Callback<T> {

	private final ResponseListener listener;
	private final int requestCode;
	private final Context context;

	public ApiCallback(ResponseListener listener, int requestCode, Context context) {
		this.listener = listener;
		this.requestCode = requestCode;
		this.context = context;
	}

	@Override
	public void onResponse(Call<T> call, Response<T> response) {
		ServerResponse result = response.body();
		if (result == null) {
			String error = null;
			try {
				// When there is no error body, error stays null and Gson yields null, so the
				// fallback below builds a fresh response from the HTTP reason phrase; malformed
				// JSON also ends up there through the catch.
				error = response.errorBody() == null ? null : response.errorBody().string();
				result = new Gson().fromJson(error, ServerResponse.class);
			} catch (Exception e) {
				result = null;
			}
			if (result == null) {
				result = new ServerResponse();
				result.setMessage(response.message());
			}
			result.setStatus(false);
			// A status code sent in the error JSON wins and only 0 is replaced; for example, a 500
			// reply whose body lacks a code reports 500.
			if (result.getStatusCode() == 0) {
				result.setStatusCode(response.code());
			}
			AppUtils.reportError(context, error);
		}
		result.setRequestCode(requestCode);
		listener.onResponse(result);
	}

	@Override
	public void onFailure(Call<T> call, Throwable t) {
		ServerResponse result = new ServerResponse();
		result.setStatus(false);
		result.setMessage(t.getMessage());
		result.setThrowable(t);
		result.setRequestCode(requestCode);
		AppUtils.reportException(context, t.getMessage(), t);
		listener.onFailure(result);
	}
}
