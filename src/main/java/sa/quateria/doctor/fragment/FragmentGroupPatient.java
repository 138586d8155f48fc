/*
 * Shows patients in a RecyclerView and filters them by gender with a three-state toggle.
 * updateList keeps the full list in mList, hands it to the attached AdapterGroupPatient or creates
 * one, then clicks the toggle's first button through reflection. The toggle listener maps index 0
 * to the full list, and 1 or 2 to a new list built from mList. It stores the result in
 * mFilteredList before passing it to the adapter.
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

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;
import org.honorato.multistatetogglebutton.ToggleButton;

import sa.talrolor.base.utils.OnRecyclerItemClicked;
import sa.quateria.doctor.R;
import sa.quateria.doctor.adapter.AdapterGroupPatient;
import sa.quateria.doctor.bean.Patient;

public class FragmentGroupPatient extends Fragment {

    /**
     * Last list chosen by the toggle; for "All" it is the same object as mList, not a copy, so
     * changes to one show in the other.
     */
    public ArrayList<Patient> mFilteredList;
    private ArrayList<Patient> mList;
    private RecyclerView mRecyclerView;
    private MultiStateToggleButton mMultiStateToggleButton;
    private OnRecyclerItemClicked<Patient> mOnClick;


    public void setmOnClick(OnRecyclerItemClicked<Patient> mOnClick) {
        this.mOnClick = mOnClick;
    }


    /**
     * The callback is kept only in a field, not in the arguments Bundle, so an instance built by
     * the system's no-argument constructor has mOnClick null and passes null to any adapter it
     * creates.
     */
    public static FragmentGroupPatient newIntance(OnRecyclerItemClicked<Patient> onClick) {

        FragmentGroupPatient fragmentGroupPatient = new FragmentGroupPatient();
        fragmentGroupPatient.setmOnClick(onClick);
        return fragmentGroupPatient;

    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_group_patient, container, false);
        initUi(view);
        return view;
    }


    public void updateList(ArrayList<Patient> list) {

        if (list == null) return;

        // mList is replaced before the view work, so even if the steps below fail, later toggle
        // changes filter the new list.
        mList = list;
        try {
            // Before onCreateView, mRecyclerView is null: the else branch then fails in
            // setAdapter, its inner catch swallows that, and the null toggle below throws
            // NullPointerException, so the list stays only in mList.
            if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                AdapterGroupPatient tempAdapter = (AdapterGroupPatient) mRecyclerView.getAdapter();
                tempAdapter.notifyPatientsChanged(list);
            } else {
                try {
                    AdapterGroupPatient tempAdapter = new AdapterGroupPatient(list, mOnClick, getActivity());
                    mRecyclerView.setAdapter(tempAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Select the first ("All") toggle through the library's private button list
            Field field = mMultiStateToggleButton.getClass().getDeclaredField("buttons");
            // setAccessible lifts the private access check on the library's field; a missing field
            // lands in the NoSuchFieldException catch and only the reselection is lost.
            field.setAccessible(true);
            ((android.view.View) ((ArrayList) field.get(mMultiStateToggleButton)).get(0)).performClick();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    private void initUi(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mMultiStateToggleButton = (MultiStateToggleButton) view.findViewById(R.id.mstb_multi_id);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mMultiStateToggleButton.setOnValueChangedListener(new ToggleButton.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                // Indexes follow the toggle's button order: 0 all, 1 male, 2 female; any other
                // index changes nothing.
                switch (value){
                    case 0:
                        mFilteredList = mList; //All
                        updateAdapter(mFilteredList);
                        break;
                    case 1:
                        mFilteredList = getListByGender(value);
                        updateAdapter(mFilteredList);
                        break;
                    case 2:
                        mFilteredList = getListByGender(value);
                        updateAdapter(mFilteredList);
                        break;
                }
            }

            // Reuses the attached adapter through notifyPatientsChanged and creates one only if
            // updateList never managed to. mRecyclerView is already set because initUi assigns it
            // before registering this listener.
            private void updateAdapter(ArrayList<Patient> list) {

                if (list == null) return;

                if (mRecyclerView.getAdapter() != null) {
                    AdapterGroupPatient tempAdapter = (AdapterGroupPatient) mRecyclerView.getAdapter();
                    tempAdapter.notifyPatientsChanged(list);
                } else {
                    try {
                        AdapterGroupPatient tempAdapter = new AdapterGroupPatient(list, mOnClick, getActivity());
                        mRecyclerView.setAdapter(tempAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Matching ignores case and accepts only "male" or "female". Patients with any other
            // gender string, or none, appear only under "All". Before any list came, the display
            // stays as it is, as under "All".
            private ArrayList<Patient> getListByGender(int genderType) {

                if (mList == null) return null;
                ArrayList<Patient> list = new ArrayList<>();

                // Example: for genders "Male", "female" and null, genderType 1 keeps only the
                // first and 2 only the second. The literal sits on the left, so a null gender
                // gives false instead of throwing.
                for (int i = 0; i < mList.size(); i++) {

                    if(genderType==1) {
                        if ("male".equalsIgnoreCase(mList.get(i).getGender()))
                            list.add(mList.get(i));
                    }else if(genderType==2){
                        if ("female".equalsIgnoreCase(mList.get(i).getGender()))
                            list.add(mList.get(i));
                    }

                }
                return list;
            }
        });
    }

}
