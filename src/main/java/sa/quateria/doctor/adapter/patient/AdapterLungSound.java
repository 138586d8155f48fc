/*
 * Lists lung sound recordings by creation time and, when a row's download label is tapped, asks
 * the server for that recording's download links and opens the first one in an outside viewer. The
 * row holder reads the adapter's list by position and builds the request URL from the app's live
 * base URL, the email held by ActivityPatientDetail and the recording's id. It then hands the call
 * to the shared network client, whose callback parses the reply and starts the view intent from
 * the stored activity.
 */
package sa.quateria.doctor.adapter.patient;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.AppUtils;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.TimeUtils;
import sa.quateria.doctor.ActivityPatientDetail;
import sa.quateria.doctor.R;
import sa.quateria.doctor.RahahApp;
import sa.quateria.doctor.bean.Vital;
import sa.quateria.doctor.utils.RahaDelegates;

public class AdapterLungSound extends RecyclerView.Adapter<AdapterLungSound.ViewHolder> {

    /**
     * Kept so the callback can start the viewing activity once a link arrives.
     */
    private Activity mActivity;
    private ArrayList<Vital>mList;

    public AdapterLungSound(Activity activity, ArrayList<Vital> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(InjectUtils.getInflator().inflate(R.layout.adapter_lung_sound, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
       holder.mTextviewDateTime.setText(TimeUtils.getDateFromTimestamp(mList.get(position).getCreatedDate()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public final TextView mTextviewDateTime, mTextviewDownload;

        public ViewHolder(View view) {
            super(view);
            mTextviewDateTime = (TextView) view.findViewById(R.id.fragment_textview_datetime);
            mTextviewDownload = (TextView) view.findViewById(R.id.fragment_textview_downloadlink);


            mTextviewDownload.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION comes back while the row is being removed or the data is changing, so a
            // tap at that moment is dropped rather than reading a stale index.
            int position  = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;
            Vital vital = mList.get(position);
            // Only recordings with at least one media URL lead to a request; those URLs are not
            // read here, and the server is asked for download links instead.
            if (vital.getMediaUrls() != null && vital.getMediaUrls().size() > 0) {
                // The two %s slots take the email and then the vital id, giving the live URL
                // followed by clinicloud/<email>/<id>/downloadUrls.
                String strUrl = String.format (((RahahApp)InjectUtils.getAppContext()).getLiveUrl()+"clinicloud/%s/%s/downloadUrls", ActivityPatientDetail.getmEmail(), vital.getId());
                callApi(strUrl);
                AppUtils.showToast("Please wait...");

            } else {
                AppUtils.showToast("bad media");
            }
        }
        private void callApi(String strUrl){
            Call<String> call  = InjectUtils.getNetworkObj().create(RahaDelegates.class).getDownloadUrl(strUrl);
            InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
                @Override
                public void onResponse(boolean isSuccessful, String strResponse) {
                    try {
                        JSONObject json = new JSONObject(strResponse);
                        // Expects a body shaped like {"Content": [url, ...]}; a missing key, a
                        // value that is not an array, or an empty array each throw JSONException
                        // and end in the toast below.
                        JSONArray contentArray = json.getJSONArray("Content");
                        String strDownUrl  = contentArray.getString(0);
                        //Download link finded
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(strDownUrl));
                        mActivity.startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppUtils.showToast("Bad media...");
                    }
                }

                @Override
                public void onFailure(String error) {
                    // The client's error text is shown to the user unchanged.
                    AppUtils.showToast(error);
                }
            });
        }

    }
}
