/*
 * Shows one patient's details under a toolbar with tabbed pages and a header profile picture, and
 * offers a button that composes a message to that patient. onCreate reads the patient id from the
 * "PATIENT_ID" extra into a static field. It then wires the toolbar and the ViewPager/TabLayout
 * pair and requests the profile picture, whose path is built from that same static id. Because the
 * field is static, getmEmail and the compose button see the value stored by the most recent
 * instance that received the extra.
 */
package sa.quateria.doctor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import sa.talrolor.base.component.BaseSimpleActivity;
import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.ActivityUtils;
import sa.talrolor.base.utils.AppUtils;
import sa.talrolor.base.utils.InjectUtils;
import sa.quateria.doctor.adapter.AdapterPatientDetail;
import sa.quateria.doctor.utils.RahaDelegates;

public class ActivityPatientDetail extends BaseSimpleActivity {

    private Toolbar mToolbar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageView mParallaxImageView;
    private FloatingActionButton mMessageImageView;

    // shared by all instances of this activity
    private static String mEmail = getmEmail();

    public static String getmEmail() {
        return mEmail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_detail);
        // initUi must run first, because the toolbar, pager and image view it looks up are all
        // used later in onCreate.
        initUi();
        // Without the extra, the static id keeps whatever value an earlier instance stored.
        if (getIntent().hasExtra("PATIENT_ID")) {
            mEmail = getIntent().getStringExtra("PATIENT_ID");
        }

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Up navigation simply finishes this activity.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mViewPager.setAdapter(new AdapterPatientDetail(getSupportFragmentManager()));
        // setupWithViewPager builds the tabs from the pager's adapter, so the adapter is set
        // first.
        mTabLayout.setupWithViewPager(mViewPager);

        getProfilePicture();
    }

    private void getProfilePicture() {

        showLoader();
        RahaDelegates mApi = InjectUtils.getNetworkObj().create(RahaDelegates.class);
        // For example, an id of "p1" gives the relative path "media/p1/profilepic".
        String url  = String.format("media/%s/profilepic", getmEmail());
        Call<String> apiCall = mApi.getProfilePicture(url);
        InjectUtils.getNetworkClient().callApi(apiCall, new ApiInterface() {
            @Override
            public void onResponse(boolean isSuccess, String response) {

                try {
                    AppUtils.logEvent(response);
                    hideLoader();
                    JSONObject object = new JSONObject(response);
                    // The "publicUrl" field of the JSON reply is loaded into the header image,
                    // with R.drawable.male passed for both drawable arguments; a JSONException is
                    // only printed.
                    InjectUtils.getImageLoader().getRequestObj(null, R.drawable.male, R.drawable.male).load(object.getString("publicUrl"), mParallaxImageView);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String message) {

                hideLoader();
            }
        });
    }


    private void initUi() {

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mParallaxImageView = (ImageView) findViewById(R.id.profile_pic);
        mMessageImageView = (FloatingActionButton) findViewById(R.id.fab);
        registerClick(mMessageImageView);
    }

    @Override
    protected String getActivityName() {
        return getClass().getName();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fab) {
            Bundle mBundle = new Bundle();
            // Concatenating with "" stores the text "null" rather than a null value when the id or
            // the title is missing.
            mBundle.putString("to", mEmail + "");
            mBundle.putString("to-name", getTitle() + "");
            ActivityUtils.openActivity(this, ActivityComposer.class, mBundle);
        }

    }

    public void updateTitle(String title) {
        // This method is public so that code holding this activity can change the toolbar heading
        // after creation.
        mToolbar.setTitle(title);
    }
}
