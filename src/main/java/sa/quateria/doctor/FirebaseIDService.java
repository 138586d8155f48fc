/*
 * Handles each push-token refresh by sending the new token to the app server and saving it in
 * preferences under GET_TOKEN. The logout in MainActivity reads that key back so the token is
 * kept.
 */
package sa.quateria.doctor;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import retrofit2.Call;

import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.PrefsManager;
import sa.quateria.doctor.utils.GcmRegModel;
import sa.quateria.doctor.utils.RahaDelegates;

public class FirebaseIDService extends FirebaseInstanceIdService {

    private static final String TAG = "FirebaseIDService";

    /**
     * Called when the InstanceID token is generated or updated.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token received");

        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Sends the token to the app server and stores it locally.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        // The request carries the token and the device type. Both callbacks are empty, so the
        // server's answer is ignored.
        RahaDelegates delegates = InjectUtils.getNetworkObj().create(RahaDelegates.class);
        GcmRegModel gcmRegModel = new GcmRegModel();
        gcmRegModel.setDeviceType("android");
        gcmRegModel.setRegid(token);

        Call<String> response = delegates.saveToken(gcmRegModel);
        InjectUtils.getNetworkClient().callApi(response, new ApiInterface() {
            @Override
            public void onResponse(boolean success, String response) {

            }

            @Override
            public void onFailure(String errorResponse) {

            }
        });

        // The token is saved whatever the server answers, since neither callback acts on the
        // result.
        PrefsManager.putString("GET_TOKEN", token);
    }
}
