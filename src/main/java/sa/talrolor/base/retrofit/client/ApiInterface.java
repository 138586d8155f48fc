/*
 * Receives what NetworkClient.callApi reports: a body on success or a message on failure.
 */
package sa.talrolor.base.retrofit.client;

public interface ApiInterface {

	void onResponse(boolean status, String responseBody);

	void onFailure(String message);
}
