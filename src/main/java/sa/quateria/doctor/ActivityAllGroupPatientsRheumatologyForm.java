/*
 * Lists the patients of the Rheumatology group in a vertical RecyclerView, fetched once when the
 * screen is created. The server's JSON array is parsed into Patient objects, reversed and handed
 * to AdapterAllGroupPatientsRheumatologyForm. Leaving by the back arrow or the back key clears
 * this task's activities and opens MainActivity.
 */
package sa.quateria.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;

import sa.talrolor.base.component.BaseSimpleActivity;
import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.InjectUtils;
import sa.quateria.doctor.adapter.AdapterAllGroupPatientsRheumatologyForm;
import sa.quateria.doctor.bean.Patient;
import sa.quateria.doctor.utils.RahaDelegates;

public class ActivityAllGroupPatientsRheumatologyForm extends BaseSimpleActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private ImageView mBackImageView;
    ArrayList<Patient> mPatientArrayList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_group_patients_rheumatology_form);
        mBackImageView = findViewById(R.id.iv_back);
        mRecyclerView = findViewById(R.id.rv_all_group_patients);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        callApi();
        mBackImageView.setOnClickListener(this);
    }

    public void callApi() {
        showLoader();
        // String.format with no arguments returns the text unchanged; the group name is fixed in
        // the query string.
        final String url = String.format("patients?group=Rheumatology");
        Call<String> mCallApi = InjectUtils.getNetworkObj().create(RahaDelegates.class).getAllUsersRheumatologyForm(url);
        InjectUtils.getNetworkClient().callApi(mCallApi, new ApiInterface() {
            @Override
            public void onResponse(boolean isSuccess, String response) {
                hideLoader();
                Type type = new TypeToken<ArrayList<Patient>>() {
                }.getType();
                // The TypeToken keeps the element type, so Gson builds Patient objects rather than
                // generic maps.
                mPatientArrayList = InjectUtils.getGsonObj().fromJson(response, type);
                // Reversed in place, so the last patient in the server's list is shown first.
                Collections.reverse(mPatientArrayList);
                AdapterAllGroupPatientsRheumatologyForm mAdapterAllGroupRheumatologyPatients = new AdapterAllGroupPatientsRheumatologyForm(mPatientArrayList, ActivityAllGroupPatientsRheumatologyForm.this);
                mRecyclerView.setAdapter(mAdapterAllGroupRheumatologyPatients);
            }

            @Override
            public void onFailure(String message) {
                hideLoader();
            }
        });
    }

    @Override
    protected String getActivityName() {
        return getClass().getName();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            // finishAffinity closes this activity and those below it in the same task, so
            // MainActivity starts fresh instead of back navigation returning through earlier
            // screens.
            this.finishAffinity();
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // The parent call finishes this activity first; finishAffinity then also closes the ones
        // beneath it before MainActivity opens.
        super.onBackPressed();
        finishAffinity();
        startActivity(new Intent(this, MainActivity.class));
    }
}
