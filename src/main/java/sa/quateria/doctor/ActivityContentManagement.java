/*
 * Loads the article list from the server when the screen is created and shows it in a vertical
 * RecyclerView. Tapping a row opens ActivityWebview with that article's id. mArticlesList is
 * shared by the response handler, which replaces it and builds the adapter from it, and the touch
 * listener, which reads it by tapped position, so rows and list entries stay aligned.
 */
package sa.quateria.doctor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;

import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.InjectUtils;
import sa.quateria.doctor.adapter.AdapterArticles;
import sa.quateria.doctor.bean.Articles;
import sa.quateria.doctor.utils.RahaDelegates;
import sa.quateria.doctor.utils.RecyclerTouchListener;

public class ActivityContentManagement extends MaterialActivity {
    private RecyclerView mRecyclerView;

    private ProgressDialog mProgressDialog;


    ArrayList<Articles> mArticlesList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_management);
        mRecyclerView = (RecyclerView) findViewById(R.id.activityContentManagement_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ActivityContentManagement.this, LinearLayoutManager.VERTICAL, false));

        wsArticles();

        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                Intent i = new Intent(getApplicationContext(), ActivityWebview.class);

                // The position is valid only because the adapter was built from this same list.
                i.putExtra("id", mArticlesList.get(position).getId());
                startActivity(i);



            }

            @Override
            public void onLongClick(View view, int position) {


            }
        }));

    }

    @Override
    protected String getActivityName() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shows the loader, requests the articles, and hides the loader on either outcome. The JSON
     * array is parsed into a list of Articles.
     */
    public void wsArticles() {
        showLoader();
        Call<String> call = InjectUtils.getNetworkObj().create(RahaDelegates.class).getArticles();
        InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
            @Override
            public void onResponse(boolean isSuccess, String response) {
                hideLoader();
                Log.e("Articles", response.toString());
                Type listType = new TypeToken<ArrayList<Articles>>() {
                }.getType();
                ArrayList<Articles> main;
                try {
                    // A malformed body throws JsonParseException. It is mapped to null so that the
                    // check below treats it like an empty answer.
                    main = InjectUtils.getGsonObj().fromJson(response, listType);
                } catch (JsonParseException e) {
                    main = null;
                }
                // An empty or unreadable answer leaves the list as it was.
                if (main == null)
                    return;
                mArticlesList = main;
                AdapterArticles adapterArticles = new AdapterArticles(mArticlesList);
                mRecyclerView.setAdapter(adapterArticles);
            }

            @Override
            public void onFailure(String error) {
                hideLoader();
            }
        });


    }
}
