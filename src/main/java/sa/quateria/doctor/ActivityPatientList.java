/*
 * Lists the patients of the group whose name is stored in preferences, and opens a patient's
 * detail screen when one is clicked. onCreate hosts a FragmentGroupPatient that is given this
 * activity. load then fetches the group's patients and pushes the parsed list into that fragment.
 * onClicked forwards the patient's email as "PATIENT_ID", the extra that ActivityPatientDetail
 * reads.
 */
package sa.quateria.doctor;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;

import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.ActivityUtils;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.OnRecyclerItemClicked;
import sa.talrolor.base.utils.PrefsManager;
import sa.quateria.doctor.bean.Patient;
import sa.quateria.doctor.fragment.FragmentGroupPatient;
import sa.quateria.doctor.utils.RahaDelegates;

public class ActivityPatientList extends MaterialActivity  implements OnRecyclerItemClicked<Patient> {

    private FragmentGroupPatient mFragmentGroupView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(0);

        setTitle(InjectUtils.getResource().getString(R.string.group_data_list_ttle));

        // The fragment is created only when the field is empty; replace then puts it into the
        // R.id.content container.
        if (mFragmentGroupView == null) {
            mFragmentGroupView = FragmentGroupPatient.newIntance(this);
        }
        // commitAllowingStateLoss lets the transaction run even after the activity's state has
        // been saved, at the cost of possibly losing it on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, mFragmentGroupView).commitAllowingStateLoss();

        load();
    }

    @Override
    protected String getActivityName() {
        return getClass().getName();
    }

    @Override
    public void onClick(View v) {

    }

    public void load() {

        showLoader();
        RahaDelegates mApi = InjectUtils.getNetworkObj().create(RahaDelegates.class);
        // The group name is read from preferences; when none is saved, null is passed to the
        // request.
        String group = PrefsManager.getString("GROUP_NAME", null);
        Call<String> apiCall = mApi.getPatientsByGroup(group);

        InjectUtils.getNetworkClient().callApi(apiCall, new ApiInterface() {
            @Override
            public void onResponse(boolean isSuccess, String response) {
                hideLoader();

                Type saveType = new TypeToken<ArrayList<Patient>>() {
                }.getType();

                ArrayList<Patient> list = InjectUtils.getGsonObj().fromJson(response, saveType);

                // The response is parsed without checking isSuccess, and the list replaces the
                // fragment's contents through updateList.
                if (mFragmentGroupView != null) {
                    mFragmentGroupView.updateList(list);
                }

            }

            @Override
            public void onFailure(String message) {
                hideLoader();
            }
        });
    }

    @Override
    public void onClicked(int position, Patient obj) {
        Bundle mBundle = new Bundle();
        // The patient's email is the key the detail screen uses as the patient id.
        mBundle.putString("PATIENT_ID", obj.getEmail());
        ActivityUtils.openActivity(this, ActivityPatientDetail.class, mBundle);
    }
}
