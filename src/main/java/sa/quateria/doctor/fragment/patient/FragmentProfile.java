/*
 * Shows a patient's profile and emergency contact, using the email read from ActivityPatientDetail
 * when the fragment is constructed. onCreateView binds the views and then starts two requests:
 * getProfile reads "patient/<email>/" and getEmergencyProfile reads "patient/<email>/ext". Both
 * callbacks write into the shared TextViews. Only getProfile switches between the progress bar and
 * the main layout, and it also passes the patient name to the host activity as its title.
 */
package sa.quateria.doctor.fragment.patient;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.TimeUtils;
import sa.quateria.doctor.ActivityPatientDetail;
import sa.quateria.doctor.R;
import sa.quateria.doctor.utils.RahaDelegates;

public class FragmentProfile extends Fragment {

    /**
     * Captured once in the constructor and used in both request paths.
     */
    private String mEmail;

    private TextView mMrNumberTextView;
    private TextView mGroupTextView;
    private TextView mJoinDateTextView;
    private TextView mGenderTextView;
    private TextView mEmailTextView;
    private TextView mBDayTextView;
    private TextView mEmergContactTextView;
    private TextView mEmergEmailTextView;
    private TextView mEmergPhoneTextView;
    private TextView mEmergAddrTextView;
    private ProgressBar mProgressBar;
    private View mMainLayout;

    public FragmentProfile() {
        mEmail = ActivityPatientDetail.getmEmail();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // The views must be bound first, because getProfile touches mProgressBar and mMainLayout
        // straight away.
        InitUi(view);
        // Both requests are started together and can respond in either order. The profile
        // response fills mEmergEmailTextView only while the emergency response has not.
        getProfile();
        getEmergencyProfile();
        return view;
    }

    private void InitUi(final View view) {
        mProgressBar = view.findViewById(R.id.progress_bar);
        mMainLayout = view.findViewById(R.id.main_layout);
        mMrNumberTextView = view.findViewById(R.id.patient_mr_number);
        mGroupTextView = view.findViewById(R.id.patient_group);
        mJoinDateTextView = view.findViewById(R.id.patient_enrolled_date);
        mGenderTextView = view.findViewById(R.id.patient_gender);
        mEmailTextView = view.findViewById(R.id.patient_email);
        mBDayTextView = view.findViewById(R.id.patient_bday);
        mEmergContactTextView = view.findViewById(R.id.patient_emer_contant);
        mEmergEmailTextView = view.findViewById(R.id.patient_emer_email);
        mEmergPhoneTextView = view.findViewById(R.id.patient_phone);
        mEmergAddrTextView = view.findViewById(R.id.patient_addr);
    }

    /**
     * Each profile key is read only when present. Missing strings stay empty and missing dates
     * stay 0, so TimeUtils formats timestamp 0 for them.
     */
    private void getProfile() {
        mProgressBar.setVisibility(View.VISIBLE);
        mMainLayout.setVisibility(View.GONE);
        RahaDelegates delegates = InjectUtils.getNetworkObj().create(RahaDelegates.class);
        Call<String> call = delegates.getPatientProfile(String.format("patient/%s/",mEmail));
        InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
            @Override
            public void onResponse(boolean isSuccess, final String response) {

                // A page left before the answer asks again when its view is made again.
                if (getActivity() == null) return;
                try {
                    // The loading state is cleared before parsing, so malformed JSON still shows
                    // the layout, with the fields left as they were.
                    mProgressBar.setVisibility(View.GONE);
                    mMainLayout.setVisibility(View.VISIBLE);
                    JSONObject profileObj = new JSONObject(response);

                    String patientName = "";
                    String patientGroup = "";
                    String patientEmail = "";
                    String patientGender = "";
                    String patientMrNumber = "";
                    Long md = new Long(0);
                    Long dob = new Long(0);

                    if (profileObj.has("name")) {
                        patientName = profileObj.getString("name");
                    }

                    if (profileObj.has("group")) {
                        patientGroup = profileObj.getString("group");
                    }

                    if (profileObj.has("gender")) {
                        patientGender = profileObj.getString("gender");
                    }

                    if (profileObj.has("modifiedDate")) {
                        md = profileObj.getLong("modifiedDate");
                    }

                    if (profileObj.has("dob")) {
                        dob = profileObj.getLong("dob");
                    }

                    if (profileObj.has("email")) {
                        patientEmail = profileObj.getString("email");
                    }

                    if (profileObj.has("mrNumber")) {
                        patientMrNumber = profileObj.getString("mrNumber");
                    }

                    ((ActivityPatientDetail)getActivity()).updateTitle(patientName);

                    // The emergency email field shows the patient's own email only until the
                    // emergency response fills it, whichever request finishes last.
                    if (mEmergEmailTextView.length() == 0)
                        mEmergEmailTextView.setText(patientEmail);
                    mEmailTextView.setText(patientEmail);
                    mGroupTextView.setText(patientGroup);
                    mGenderTextView.setText(patientGender);
                    // The profile's modifiedDate is what fills the enrolled date field.
                    mJoinDateTextView.setText(TimeUtils.getDateFromTimestamp(md));
                    mBDayTextView.setText(TimeUtils.getDateFromTimestamp(dob));
                    mMrNumberTextView.setText(patientMrNumber);
                    mMrNumberTextView.setText(patientMrNumber);

                } catch (JSONException e) {
                    // A JSONException from a key of the wrong type stops the remaining setText
                    // calls, so fields after the failing key stay unset.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String failureMsg) {
                // On failure the progress bar stays visible and the content stays hidden.
                mProgressBar.setVisibility(View.VISIBLE);
                mMainLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads the nested object emergencyContact.contact. If emergencyContact is present but has no
     * contact object, getJSONObject throws, the exception is caught, and no emergency field is
     * set.
     */
    private void getEmergencyProfile() {
        RahaDelegates delegates = InjectUtils.getNetworkObj().create(RahaDelegates.class);
        Call<String> call = delegates.getEmergencyPatientProfile(String.format("patient/%s/ext", mEmail));
        InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
            @Override
            public void onResponse(boolean isSuccess, final String response) {
                try {
                    JSONObject profileObj = new JSONObject(response);
                    if (profileObj.has("emergencyContact")) {
                        JSONObject emergencyContactObj = profileObj.getJSONObject("emergencyContact");
                        JSONObject contactObj = emergencyContactObj.getJSONObject("contact");

                        // optString returns an empty string for an absent key, so a missing name,
                        // email, phone or address shows as blank.
                        String emerName = emergencyContactObj.optString("name");
                        String emerEmail = contactObj.optString("email");
                        String emerPhone = contactObj.optString("phone1");
                        String emerAddr = contactObj.optString("address1");

                        if (emerName!= null) {
                            mEmergContactTextView.setText(emerName);
                        } else {
                            mEmergContactTextView.setText("Nan");
                        }

                        if (emerEmail!= null) {
                            mEmergEmailTextView.setText(emerEmail);
                        } else {
                            mEmergEmailTextView.setText("Nan");
                        }

                        if (emerPhone!= null) {
                            mEmergPhoneTextView.setText(emerPhone);
                        } else {
                            mEmergPhoneTextView.setText("Nan");
                        }

                        if (emerAddr!= null) {
                            mEmergAddrTextView.setText(emerAddr);
                        } else {
                            mEmergAddrTextView.setText("Nan");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On failure the emergency fields keep whatever they already show, including any
            // patient email that getProfile put there.
            @Override
            public void onFailure(String failureMsg) {

            }
        });
    }
}
