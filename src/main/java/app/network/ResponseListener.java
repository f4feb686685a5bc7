/*
 * Receives every ApiCallback result; onFailure only when no reply came.
 */
package app.network;

import com.pk.gov.pitb.egadget.monitoring.response.ServerResponse;

public interface ResponseListener {

	void onResponse(ServerResponse response);

	void onFailure(ServerResponse response);
}
