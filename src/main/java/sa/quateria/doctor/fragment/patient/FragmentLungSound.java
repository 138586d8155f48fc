/*
 * Shows readings of one vital measurement, chosen by name and source, in a RecyclerView.
 * newInstance stores the name, source and an optional ready-made list in plain fields through the
 * setters. When onCreateView finds a list it shows it at once. Otherwise callApi requests
 * "vitals/<id>/" with the name, a value from TimeUtils.getTimeDifFrom(15) and the source, keeping
 * a progress bar in place of the list until the answer arrives. A reply is stored in the field, so
 * a later view creation shows it without asking again.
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
import android.widget.ProgressBar;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;

import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.TimeUtils;
import sa.quateria.doctor.ActivityPatientDetail;
import sa.quateria.doctor.R;
import sa.quateria.doctor.adapter.patient.AdapterLungSound;
import sa.quateria.doctor.bean.Vital;
import sa.quateria.doctor.utils.RahaDelegates;

public class FragmentLungSound extends Fragment {
    private ProgressBar mProgressBar;
    private RecyclerView mRecyclerView;
    /**
     * Null means nothing has been loaded or passed in yet, and onCreateView requests it in that
     * case.
     */
    private ArrayList<Vital> list;
    private String name, source;
    private String mEmail = ActivityPatientDetail.getmEmail();

    /**
     * Any of the three values may be null. A null list makes the first view creation fetch the
     * readings.
     */
    public static Fragment newInstance(String name, ArrayList<Vital> list, String source) {
        FragmentLungSound fragment = new FragmentLungSound();
        fragment.setList(list);
        fragment.setName(name);
        fragment.setSource(source);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lung_sound, container, false);
        initUi(view);
        // The request uses the email read when the fragment object was built, not the name or
        // source as an id.
        if (list == null)
            callApi(mEmail);
        else
            setAdapter();
        return view;
    }

    private void initUi(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view_fragment);
        mProgressBar = view.findViewById(R.id.progress_bar);
    }

    public void callApi(String userId) {
        // The progress bar replaces the list until the reply or the failure callback swaps them
        // back.
        mProgressBar.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);

        // The path holds the user id followed by a slash. For userId "p1" it is "vitals/p1/", sent
        // with getName(), the time value and getSource().
        final Call<String> call = InjectUtils.getNetworkObj().create(RahaDelegates.class).getVital(
                String.format("vitals/%s/", userId),
                getName(),
                TimeUtils.getTimeDifFrom(15),
                getSource()
        );
        InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
            @Override
            public void onResponse(boolean status, String response) {
                mProgressBar.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                Type type = new TypeToken<ArrayList<Vital>>() {
                }.getType();
                // Stored on the fragment itself, so a recreated view shows this list instead of
                // requesting again.
                FragmentLungSound.this.list = InjectUtils.getGsonObj().fromJson(response, type);
                setAdapter();
            }

            @Override
            public void onFailure(String msg) {
                // On failure the list becomes visible again and shows whatever adapter it already
                // had, or none.
                mRecyclerView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    private void setAdapter() {
        // Guards the case where neither a passed-in list nor a reply exists, such as a reply that
        // parses to null.
        if (list == null)
            return;
        mRecyclerView.setAdapter(new AdapterLungSound(getActivity(), list));
        // Both the adapter and the layout manager come from the current activity.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public void setList(ArrayList<Vital> list) {
        this.list = list;
    }

    public ArrayList<Vital> getList() {
        return this.list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
