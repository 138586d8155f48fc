/*
 * Builds a patient health-record screen with five collapsible sections: medication, allergies,
 * family history, surgical procedures and conditions. onCreateView binds the section containers
 * and wires the label toggles in initUi, then calls loadContent. loadContent sends one request for
 * each section whose list field is still null. Each reply is parsed, reversed and set on that
 * section's AdapterLinearLayout. The list fields outlive the view, so a recreated view reuses them
 * instead of fetching again. The prescribe button opens ActivityAddMedication, and
 * onActivityResult puts the returned medication at the head of the shared medication list.
 */
package sa.quateria.doctor.fragment.patient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import sa.talrolor.base.component.BaseSimpleActivity;
import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.view.AdapterLinearLayout;
import sa.quateria.doctor.ActivityAddMedication;
import sa.quateria.doctor.ActivityPatientDetail;
import sa.quateria.doctor.R;
import sa.quateria.doctor.adapter.patient.AllergiesAdapter;
import sa.quateria.doctor.adapter.patient.ConditionAdapter;
import sa.quateria.doctor.adapter.patient.FamilyAdapter;
import sa.quateria.doctor.adapter.patient.MedicationAdapter;
import sa.quateria.doctor.adapter.patient.ProceduresAdapter;
import sa.quateria.doctor.bean.Allergy;
import sa.quateria.doctor.bean.Conditions;
import sa.quateria.doctor.bean.FamilyHistoryObject;
import sa.quateria.doctor.bean.Medication;
import sa.quateria.doctor.bean.SurgicalProcedures;
import sa.quateria.doctor.utils.RahaDelegates;

public class FragmentHealthRecord extends Fragment {

    /**
     * The only request code this fragment starts an activity with, and the only one
     * onActivityResult acts on.
     */
    private static final int MEDICATION_REUEST_CODE = 1;
    /**
     * Section containers that take an adapter. onActivityResult casts the medication container's
     * adapter to MedicationAdapter, so only a MedicationAdapter may be set on it.
     */
    private AdapterLinearLayout mMedicationLayout , mAlergiesLayout , mFamilyHistoryLayout , mProceduresLayout , mConditionsLayout;
    /**
     * Each list stays null until its request answers, and loadContent treats null as the signal to
     * request that section again.
     */
    private ArrayList<Medication> mMedicationList;
    private ArrayList<Allergy> mAllergyList;
    private ArrayList<FamilyHistoryObject> mFamilyList;
    private ArrayList<SurgicalProcedures> mProceduresList;
    public ArrayList<Conditions> mConditionList;

    /**
     * Read once, when the fragment object is constructed, from ActivityPatientDetail. Every
     * request path below is formatted with this value, so a later change there does not reach this
     * instance.
     */
    private String mEmail = ActivityPatientDetail.getmEmail();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_health_record, container, false);
        // Must run before loadContent. The cached-list branches there call setAdapter at once on
        // the containers found in initUi.
        initUi(view);
        loadContent();
        return view;
    }

    private void initUi(View view) {
        mMedicationLayout = view.findViewById(R.id.medication_layout);
        mAlergiesLayout = view.findViewById(R.id.allergies_layout);
        mFamilyHistoryLayout = view.findViewById(R.id.family_layout);
        mProceduresLayout = view.findViewById(R.id.surgical_layout);
        mConditionsLayout = view.findViewById(R.id.conditions_layout);

        View medicationLblLayout = view.findViewById(R.id.medication_lbl_layout);
        View allergyLblLayout = view.findViewById(R.id.allergy_lbl_layout);
        View familyHistoryLbl = view.findViewById(R.id.family_history_lbl);
        View medicalProcedurelbl = view.findViewById(R.id.surgical_lbl);
        View conditionLbl = view.findViewById(R.id.condition_lbl);

        // Started from the fragment rather than its activity, so the result comes back to this
        // fragment's onActivityResult with MEDICATION_REUEST_CODE.
        view.findViewById(R.id.prescribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity() , ActivityAddMedication.class);
                startActivityForResult(intent , MEDICATION_REUEST_CODE);
            }
        });

        // Each label flips its section. VISIBLE becomes GONE, and any other state, INVISIBLE
        // included, becomes VISIBLE. GONE also frees the space the section took.
        medicationLblLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mMedicationLayout.getVisibility() == View.VISIBLE)
                    mMedicationLayout.setVisibility(View.GONE);
                else
                    mMedicationLayout.setVisibility(View.VISIBLE);
            }
        });

        allergyLblLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mAlergiesLayout.getVisibility() == View.VISIBLE)
                    mAlergiesLayout.setVisibility(View.GONE);
                else
                    mAlergiesLayout.setVisibility(View.VISIBLE);
            }
        });

        familyHistoryLbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mFamilyHistoryLayout.getVisibility() == View.VISIBLE)
                    mFamilyHistoryLayout.setVisibility(View.GONE);
                else
                    mFamilyHistoryLayout.setVisibility(View.VISIBLE);
            }
        });

        medicalProcedurelbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mProceduresLayout.getVisibility() == View.VISIBLE)
                    mProceduresLayout.setVisibility(View.GONE);
                else
                    mProceduresLayout.setVisibility(View.VISIBLE);
            }
        });

        conditionLbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mConditionsLayout.getVisibility() == View.VISIBLE)
                    mConditionsLayout.setVisibility(View.GONE);
                else
                    mConditionsLayout.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or any other request code is ignored. On success the extra
        // "Medication" is read from data without a null check.
        if (resultCode == Activity.RESULT_OK && requestCode == MEDICATION_REUEST_CODE){
            String json = data.getStringExtra("Medication");
            // The extra holds one Medication as JSON text, parsed with the same Gson object as the
            // list replies.
            Medication medication = InjectUtils.getGsonObj().fromJson(json , Medication.class);
            // Inserted at index 0 so the new medication shows at the top of the list. Before the
            // medication request answered, or after it failed, the list starts with this one.
            if (mMedicationList == null) {
                mMedicationList = new ArrayList<>();
                mMedicationLayout.setAdapter(new MedicationAdapter(mMedicationList));
            }
            mMedicationList.add(0 , medication);
            ((MedicationAdapter)mMedicationLayout.getAdapter()).notifyMedicationChanged(mMedicationList);
            mMedicationLayout.updateAdapter();
        }
    }

    /**
     * Each section is requested only while its list is still null, so a list kept from an earlier
     * view creation is not fetched again but shown in the new view. The loader is shown with the
     * allergy request. Only the allergy and family-history callbacks hide it.
     */
    private void loadContent() {
        // One service proxy is shared by all five requests below.
        RahaDelegates rahaDelegates = InjectUtils.getNetworkObj().create(RahaDelegates.class);

        //get allergies of patient
        if(mAllergyList == null) {
            ((BaseSimpleActivity)getActivity()).showLoader();
            // The path embeds the patient email; for mEmail "p1" it is "phr/p1/allergies".
            final Call<String> allergyCall = rahaDelegates.getAllergies(String.format("phr/%s/allergies", mEmail));
            InjectUtils.getNetworkClient().callApi(allergyCall, new ApiInterface() {
                @Override
                public void onResponse(boolean status, String response) {
                    // A page left before the answer asks again when its view is made again.
                    if (getActivity() == null) return;
                    ((BaseSimpleActivity)getActivity()).hideLoader();
                    // The anonymous TypeToken subclass carries the generic type
                    // ArrayList<Allergy>, which a plain class literal cannot express to Gson.
                    Type type = new TypeToken<ArrayList<Allergy>>() {
                    }.getType();
                    mAllergyList = InjectUtils.getGsonObj().fromJson(response, type);
                    // Reversing shows the reply's last item first; a reply [A, B, C] is listed as
                    // C, B, A. The other sections reverse their lists the same way.
                    Collections.reverse(mAllergyList);
                    mAlergiesLayout.setAdapter(new AllergiesAdapter(mAllergyList));
                }

                @Override
                public void onFailure(String msg) {
                    if (getActivity() == null) return;
                    ((BaseSimpleActivity)getActivity()).hideLoader();
                }
            });
        } else {
            // A list kept from an earlier view is shown in the new container without a request.
            mAlergiesLayout.setAdapter(new AllergiesAdapter(mAllergyList));
        }

        //get family history
        if(mFamilyList == null){
            // The reply is an object whose "familyMembers" member maps each family member's name
            // to an object describing that member.
            final Call<String> familyCall = rahaDelegates.getFamilyHistory(String.format("patient/%s/ext" , mEmail));
            InjectUtils.getNetworkClient().callApi(familyCall, new ApiInterface() {
                @Override
                public void onResponse(boolean status, String response) {
                    if (getActivity() == null) return;
                    ((BaseSimpleActivity)getActivity()).hideLoader();
                    try {
                        // The list is created before parsing. If a JSONException stops the loop,
                        // the list holds the members read so far and is no longer null, so a later
                        // loadContent shows it instead of asking again.
                        mFamilyList = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(response);
                        jsonObject = jsonObject.getJSONObject("familyMembers");
                        // The shown order is the reverse of the order in which this iterator
                        // yields the keys.
                        Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()){
                            String key = keys.next();
                            JSONObject json = jsonObject.getJSONObject(key);
                            // Each member object is parsed by a fresh Gson. The key becomes the
                            // member's name: {"familyMembers":{"Father":{...}}} yields one entry
                            // named "Father".
                            FamilyHistoryObject historyObject = new Gson().fromJson(json.toString() , FamilyHistoryObject.class);
                            historyObject.setName(key);
                            mFamilyList.add(historyObject);
                        }
                        Collections.reverse(mFamilyList);
                        mFamilyHistoryLayout.setAdapter(new FamilyAdapter(mFamilyList));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    if (getActivity() == null) return;
                    ((BaseSimpleActivity)getActivity()).hideLoader();
                }
            });
        } else {
            mFamilyHistoryLayout.setAdapter(new FamilyAdapter(mFamilyList));
        }

        //surgeries or procedures done by patient
        if(mProceduresList == null){
            // Sent through the same getFamilyHistory method as the family request, with only the
            // path differing. The reply is parsed as a list of SurgicalProcedures.
            final Call<String> procedureCall = rahaDelegates.getFamilyHistory(String.format("phr/%s/surgicalprocedures", mEmail));
            InjectUtils.getNetworkClient().callApi(procedureCall, new ApiInterface() {
                @Override
                public void onResponse(boolean status, String response) {
                    // This callback and the medication and conditions callbacks never touch the
                    // loader, and they run with no check on the activity.
                    Type type = new TypeToken<ArrayList<SurgicalProcedures>>(){}.getType();
                    mProceduresList = InjectUtils.getGsonObj().fromJson(response , type);
                    Collections.reverse(mProceduresList);
                    mProceduresLayout.setAdapter(new ProceduresAdapter(mProceduresList));
                }

                @Override
                public void onFailure(String msg) {

                }
            });
        } else {
            mProceduresLayout.setAdapter(new ProceduresAdapter(mProceduresList));
        }

        // The medication request goes out only when no list exists yet. A medication added earlier
        // through onActivityResult creates the list, and that prevents this fetch.
        if(mMedicationList == null) {
            //get medication detail from patient
            final Call<String> medicationsCall = rahaDelegates.getMedications(String.format("phr/%s/medications", mEmail));
            InjectUtils.getNetworkClient().callApi(medicationsCall, new ApiInterface() {
                @Override
                public void onResponse(boolean status, String response) {
                    Type type = new TypeToken<ArrayList<Medication>>() {
                    }.getType();
                    // onActivityResult inserts into this list and casts this adapter. Both come
                    // from this callback, unless a medication was added before it answered.
                    mMedicationList = InjectUtils.getGsonObj().fromJson(response, type);
                    Collections.reverse(mMedicationList);

                    mMedicationLayout.setAdapter(new MedicationAdapter(mMedicationList));
                }

                @Override
                public void onFailure(String msg) {

                }
            });
        } else {
            // A kept list gets a fresh MedicationAdapter in the new container. That keeps the cast
            // in onActivityResult valid after the view is recreated.
            mMedicationLayout.setAdapter(new MedicationAdapter(mMedicationList));
        }

        // Conditions follow the same pattern: fetch while null, otherwise reuse the kept list.
        if(mConditionList == null){
            //conditions of patient
            Call<String> conditionCall = rahaDelegates.getConditions(String.format("phr/%s/conditions", mEmail));
            InjectUtils.getNetworkClient().callApi(conditionCall, new ApiInterface() {
                @Override
                public void onResponse(boolean status, String response) {
                    Type type = new TypeToken<ArrayList<Conditions>>(){}.getType();
                    mConditionList = InjectUtils.getGsonObj().fromJson(response , type);
                    Collections.reverse(mConditionList);
                    mConditionsLayout.setAdapter(new ConditionAdapter(mConditionList));
                }

                @Override
                public void onFailure(String msg) {

                }
            });

        } else {
            mConditionsLayout.setAdapter(new ConditionAdapter(mConditionList));
        }

    }

}
