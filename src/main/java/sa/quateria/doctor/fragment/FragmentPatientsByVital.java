/*
 * Shows patients for a vital sign and lets a toggle filter them. updateList keeps the list in
 * mList, makes one AdapterVitalPatient on the first call, attaches it to the current RecyclerView
 * and hands it the list. Toggle changes pass their index straight to the adapter's filterBy.
 * onCreateView feeds a stored list back in, so a list given before the view existed, or a
 * recreated view, still shows the data.
 */
package sa.quateria.doctor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;
import org.honorato.multistatetogglebutton.ToggleButton;

import sa.quateria.doctor.R;
import sa.quateria.doctor.adapter.AdapterVitalPatient;
import sa.quateria.doctor.bean.Patient;

public class FragmentPatientsByVital extends Fragment {


    private RecyclerView mRecyclerView;
    private MultiStateToggleButton mMultiStateToggleButton;
    private ArrayList<Patient> mList;
    private AdapterVitalPatient mAdapter;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_by_vital, container, false);
        initUi(view);

        if(mList!=null){
            updateList(mList);
        }

        return view;
    }

    private void initUi(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mMultiStateToggleButton = (MultiStateToggleButton) view.findViewById(R.id.mstb_multi_id);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mMultiStateToggleButton.setOnValueChangedListener(new ToggleButton.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                // The toggle index goes to the adapter unchanged, so its meaning is set by
                // filterBy. Before any list came there is no adapter to filter.
                if (mAdapter != null)
                    mAdapter.filterBy(value);
            }
        });


    }


    public void updateList(ArrayList<Patient> list) {

        if (list == null) return;

        // Called before onCreateView, setAdapter fails on the null mRecyclerView and the catch
        // swallows it. mList and mAdapter are already set by then, so onCreateView shows the list
        // later.
        try {
            mList = list;

            // Created only once; later lists go to the same adapter through setmList.
            if (mAdapter == null)
                mAdapter = new AdapterVitalPatient(list, getActivity());
            // Set on each call because a recreated view brings a new RecyclerView with no adapter.
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setmList(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static FragmentPatientsByVital newIntance() {
        return new FragmentPatientsByVital();
    }
}
