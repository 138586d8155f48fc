/*
 * Shows a list of messages fetched from the server, either the sent box or the inbox depending on
 * the launching intent, and opens one in a chat view when it is tapped. onCreate binds the list
 * view and title, then getMessageList sends an asynchronous request whose success callback parses
 * the JSON body into MessengerModel objects and hands them to setAdapter. The adapter tags each
 * row with its position so that its click handler can look the message up again. It then places
 * the message in the static ActivityChatExpand.mMsg before switching activities.
 */
package sa.quateria.doctor;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;

import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.ActivityUtils;
import sa.talrolor.base.utils.AppUtils;
import sa.talrolor.base.utils.InjectUtils;
import sa.quateria.doctor.bean.MessengerModel;
import sa.quateria.doctor.utils.RahaDelegates;

public class ActivityMessenger extends MaterialActivity {

    private ListView mListview;
    private ArrayList<MessengerModel> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messenger);

        // The list view has to be bound before getMessageList runs, because the response callback
        // attaches the adapter to it.
        mListview = (ListView) findViewById(R.id.activity_messenger_listview);
        // The title comes from the "title" string extra supplied by the caller.
        setTitle(getIntent().getStringExtra("title"));

        getMessageList();
    }

    @Override
    protected String getActivityName() {
        return getClass().getName();
    }


    private void getMessageList() {
        showLoader();
        RahaDelegates mApi = InjectUtils.getNetworkObj().create(RahaDelegates.class);
        // the "sent" extra switches between the sent box and the inbox
        Call<String> apiCall = getIntent().hasExtra("sent") ? mApi.getSentMessagesList(): mApi.getMessageList();

        // The loader is shown before the call and hidden in both callbacks, so either way the
        // request ends, the loader is dismissed.
        InjectUtils.getNetworkClient().callApi(apiCall, new ApiInterface() {
            @Override
            public void onResponse(boolean isSuccess, String response) {

                hideLoader();
                Type lstType = new TypeToken<ArrayList<MessengerModel>>() {
                }.getType();
                // The body is parsed without checking isSuccess; the resulting list is kept in
                // mList and the same list object is handed to the adapter.
                mList = InjectUtils.getGsonObj().fromJson(response, lstType);
                setAdapter(mList);
            }

            @Override
            public void onFailure(String message) {

                hideLoader();
            }
        });
    }

    private void setAdapter(ArrayList<MessengerModel> list) {
        MessengerAdapter adapter = new MessengerAdapter(this, list);
        mListview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Adapter over the fetched messages that also acts as the click listener for every row it
     * builds.
     */
    private class MessengerAdapter extends BaseAdapter implements View.OnClickListener {

        private final LayoutInflater mInflator;
        private Activity mActivity;
        private ArrayList<MessengerModel> yourList;

        public MessengerAdapter(ActivityMessenger mActivity, ArrayList<MessengerModel> yourList) {
            this.mActivity = mActivity;
            this.yourList = yourList;
            mInflator = LayoutInflater.from(this.mActivity);
        }

        @Override
        public void onClick(View v) {
            // the row position is stored in the view tag
            int pos = (int) v.getTag();
            // The chosen message travels through a static field rather than the intent, so it must
            // be assigned before the next activity is opened.
            ActivityChatExpand.mMsg = yourList.get(pos);
            ActivityUtils.openActivityAndExit(ActivityMessenger.this, ActivityChatExpand.class);
        }

        @Override
        public int getCount() {
            return yourList.size();
        }

        @Override
        public Object getItem(int position) {
            return yourList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are not used; every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = convertView;
            // A recycled row is reused and only a null convertView inflates a new one; every text
            // field is rewritten below, so no stale values stay on a reused row.
            if (v == null) {
                v = mInflator.inflate(R.layout.adapter_messenger, parent, false);
            }

            TextView mName = (TextView) v.findViewById(R.id.adapter_messenger_textview_name);
            TextView mDate = (TextView) v.findViewById(R.id.adapter_messenger_textview_date);
            TextView mTitle = (TextView) v.findViewById(R.id.adapter_messenger_textview_title);
            TextView mFirstChar = (TextView) v.findViewById(R.id.adapter_first);
            TextView mMessage = (TextView) v.findViewById(R.id.adapter_messenger_textview_message);


            mName.setText(yourList.get(position).getSender());
            // The whole sender string is given to the initial view as well as to the name view.
            mFirstChar.setText(yourList.get(position).getSender());
            mTitle.setText(yourList.get(position).getTitle());
            mMessage.setText(yourList.get(position).getBody());
            mDate.setText(AppUtils.getDateFromTimestamp(yourList.get(position).getCreatedDate()));

            // The tag is rewritten on every bind because a recycled view may still carry an older
            // position.
            v.setTag(position);
            v.setOnClickListener(this);
            return v;
        }
    }
}
