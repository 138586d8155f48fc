/*
 * Shows the patient's lab reports in a RecyclerView. Each view creation shows the activity loader
 * and requests "media/<email>/labreports". The reply is parsed into a LabReport list, which gets a
 * new adapter and a vertical linear layout manager. No list is kept between views, so every view
 * creation asks again.
 */
package sa.quateria.doctor.fragment.patient;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;

import sa.talrolor.base.component.BaseSimpleActivity;
import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.InjectUtils;
import sa.quateria.doctor.ActivityPatientDetail;
import sa.quateria.doctor.R;
import sa.quateria.doctor.adapter.LabReportAdapter;
import sa.quateria.doctor.bean.LabReport;
import sa.quateria.doctor.utils.RahaDelegates;

public class FragmentLabReport extends Fragment {
    private RecyclerView mRecyclerView;
    /**
     * Replaced by every reply. It is not consulted before requesting.
     */
    public ArrayList<LabReport> mLabReportList;
    private String mEmail = ActivityPatientDetail.getmEmail();

    /**
     * A public no-argument constructor, which the fragment framework needs to instantiate the
     * class.
     */
    public FragmentLabReport(){

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lab_report, container, false);
        // Bound before callApi, because the callback sets its adapter.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        callApi();
        return view;
    }

    private void callApi(){
        ((BaseSimpleActivity)getActivity()).showLoader();
        // Sent through the getAllergies service method, with a lab-report path; for mEmail "p1"
        // the path is "media/p1/labreports".
        Call<String> call = InjectUtils.getNetworkObj().create(RahaDelegates.class).getAllergies(
                String.format("media/%s/labreports", mEmail)
        );

        InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
            @Override
            public void onResponse(boolean status, String response) {
                // Any exception from hiding the loader, such as the one thrown when getActivity()
                // is null, is swallowed so that parsing and display still go ahead.
                try{
                    ((BaseSimpleActivity)getActivity()).hideLoader();
                }catch (Exception e){

                }
                Type type = new TypeToken<ArrayList<LabReport>>(){}.getType();
                mLabReportList = InjectUtils.getGsonObj().fromJson(response , type);
                mRecyclerView.setAdapter(new LabReportAdapter(mLabReportList));
                // Both an adapter and a layout manager must be set before the RecyclerView can
                // show rows, and here they are set in this order on every reply.
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            }

            @Override
            public void onFailure(String msg) {
                // A page left before the answer has no activity to hide the loader on.
                if (getActivity() == null) return;
                ((BaseSimpleActivity)getActivity()).hideLoader();
            }
        });
    }
}
