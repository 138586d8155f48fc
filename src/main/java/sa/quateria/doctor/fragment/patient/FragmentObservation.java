/*
 * Shows the latest reading of each vital sign for one patient, whose email is read from
 * ActivityPatientDetail when the fragment is constructed. onCreateView inflates the layout, binds
 * the views in initUi and then starts callApi, which requests "vitals/<email>/latest" and keeps
 * the content hidden behind a progress bar until the request answers or fails. A response body is
 * parsed as a JSON list of Vital and handed to updateContent, which sends each entry to one
 * TextView by matching a substring of its lowercased name. initUi must run before callApi, because
 * callApi and its callbacks use the views that initUi looks up.
 */
package sa.quateria.doctor.fragment.patient;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;

import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.ActivityUtils;
import sa.talrolor.base.utils.InjectUtils;
import sa.quateria.doctor.ActivityPatientDetail;
import sa.quateria.doctor.ActivityVitalDetail;
import sa.quateria.doctor.R;
import sa.quateria.doctor.bean.Vital;
import sa.quateria.doctor.utils.RahaDelegates;

public class FragmentObservation extends Fragment{

    /**
     * Read once in the constructor, so a later change to the activity's email does not reach an
     * existing fragment.
     */
    private String mEmail;
    private TextView mFragmentWeightTextView;
    private TextView mFragmentMuscleMassTextView;
    private TextView mFragmentBmiTextView;
    private TextView mFragmentTempTextView;
    private TextView mFragmentheartrateTextView;
    private TextView mFragmentpulserateTextView;
    private TextView mFragmenBloodOxygenTextView;
    private TextView mFragmentBloodPressureTextView;
    private TextView mFragmentBloodGlucoseTextView;
    private TextView mFragmentKickCountTextView;
    private ProgressBar mProgressBar;
    private View mMainLayout;
    private Button mDetailButton;
    /**
     * Holds the last non-null list passed to updateContent. It stays null until a response parses
     * into a list.
     */
    public ArrayList<Vital> mList;

    public FragmentObservation() {
        // getmEmail is called on the class, so the activity must hold the email before this
        // fragment is constructed.
        mEmail = ActivityPatientDetail.getmEmail();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_observation, container, false);
        initUi(view);
        // The request starts only after initUi, because callApi uses mProgressBar and mMainLayout
        // right away.
        callApi(mEmail);
        return view;
    }

    private void initUi(final View view) {
        mProgressBar = view.findViewById(R.id.progress_bar);
        mMainLayout = view.findViewById(R.id.main_layout);
        mDetailButton = view.findViewById(R.id.details);
        mFragmentWeightTextView = view.findViewById(R.id.fragment_patient_weight);
        mFragmentMuscleMassTextView = view.findViewById(R.id.fragment_patient_musclemass);
        mFragmentBmiTextView = view.findViewById(R.id.fragment_patient_bmi);
        mFragmentTempTextView = view.findViewById(R.id.fragment_patient_temp);
        mFragmentheartrateTextView = view.findViewById(R.id.fragment_patient_heartrate);
        mFragmentpulserateTextView = view.findViewById(R.id.fragment_patient_pulserate);
        mFragmenBloodOxygenTextView = view.findViewById(R.id.fragment_patient_bloodoxygen);
        mFragmentBloodPressureTextView = view.findViewById(R.id.fragment_patient_bloodpressure);
        mFragmentBloodGlucoseTextView = view.findViewById(R.id.fragment_patient_bloodglocuse);
        mFragmentKickCountTextView = view.findViewById(R.id.fragment_patient_kickcount);
        mDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the host to be an AppCompatActivity; any other host throws
                // ClassCastException on click.
                ActivityUtils.openActivity((AppCompatActivity) getActivity(), ActivityVitalDetail.class);
            }
        });
    }

    public void callApi(final String email) {
        mProgressBar.setVisibility(View.VISIBLE);
        mMainLayout.setVisibility(View.GONE);
        RahaDelegates delegates = InjectUtils.getNetworkObj().create(RahaDelegates.class);
        Call<String> call = delegates.getLatestVitals(String.format("vitals/%s/latest", email));
        InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
            @Override
            public void onResponse(boolean isSuccess, final String response) {
                // The anonymous TypeToken subclass keeps the generic type ArrayList<Vital>, which
                // Java erases otherwise, so Gson builds Vital elements instead of generic maps.
                Type listType = new TypeToken<ArrayList<Vital>>() {}.getType();
                mProgressBar.setVisibility(View.GONE);
                mMainLayout.setVisibility(View.VISIBLE);
                // The body is parsed whatever isSuccess is; a null body gives a null list, which
                // updateContent ignores.
                ArrayList<Vital> list = InjectUtils.getGsonObj().fromJson(response, listType);
                updateContent(list);
            }

            @Override
            public void onFailure(String failureMsg) {
                // On failure the views keep their layout defaults; only the loading state is
                // cleared.
                mProgressBar.setVisibility(View.GONE);
                mMainLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The else-if chain stops at the first match, so a name holding two of the substrings goes to
     * the earlier branch. Entries of the same kind overwrite each other in list order, so the last
     * one wins: temperatures "36.6" then "37.2" leave "37" plus the unit on screen.
     */
    private void updateContent(ArrayList<Vital> list) {
        if (list == null) {
            return;
        }
        mList = list;
        for (int i = 0; i < list.size(); i++) {
            Vital vitalObj = list.get(i);

            // Lung Reco readings are not shown here
            if (vitalObj.getVitalName().toLowerCase().contains("lungreco")) {

            } // For Body Composition
            else if (vitalObj.getVitalName().toLowerCase().contains("bodyc")) {

                if (vitalObj.getMuscale() != null) {
                    // Float.valueOf parses the string and Math.round(float) returns an int, so
                    // "72.5" shows as "73". A value that is not a number throws
                    // NumberFormatException, which nothing here catches.
                    int n = Math.round(Float.valueOf(vitalObj.getMuscale()));
                    mFragmentMuscleMassTextView.setText(String.valueOf(n));
                }

                if (vitalObj.getWeight() != null) {
                    int n = Math.round(Float.valueOf(vitalObj.getWeight()));
                    mFragmentWeightTextView.setText(String.valueOf(n));
                }

                if (vitalObj.getBmi() != null) {
                    int n = Math.round(Float.valueOf(vitalObj.getBmi()));
                    mFragmentBmiTextView.setText(String.valueOf(n));
                }
            } // For Temperature
            else if (vitalObj.getVitalName().toLowerCase().contains("temp")) {
                if (vitalObj.getValue() != null) {
                    int n = Math.round(Float.valueOf(vitalObj.getValue()));
                    // Unlike the body composition fields, the unit is appended, for example value
                    // "36.6" with unit "C" shows "37 C".
                    mFragmentTempTextView.setText(n + " " + vitalObj.getUnit());
                }
            } // For Heart rate
            else if (vitalObj.getVitalName().toLowerCase().contains("fetalhea")) {
                // The value is shown as received, with no rounding, followed by a space and the
                // unit.
                mFragmentheartrateTextView.setText(vitalObj.getValue() + " " + vitalObj.getUnit());
            } // For Pulse Rate
            else if (vitalObj.getVitalName().toLowerCase().contains("etalbe")) {
                mFragmentpulserateTextView.setText(vitalObj.getValue() + " " + vitalObj.getUnit());
            } // For Blood Pressure
            else if (vitalObj.getVitalName().toLowerCase().contains("bloodpres")) {
                // Built from two fields, for example systolic 120, diastolic 80 and unit "mmHg"
                // give "120/80 mmHg".
                mFragmentBloodPressureTextView.setText(vitalObj.getSystolic() + "/" + vitalObj.getDiastolic() + " " + vitalObj.getUnit());
            } // For Blood Oxygen
            else if (vitalObj.getVitalName().toLowerCase().contains("loodoxy")) {
                mFragmenBloodOxygenTextView.setText(vitalObj.getValue() + " " + vitalObj.getUnit());
            } // For Blood Glucose
            else if (vitalObj.getVitalName().toLowerCase().contains("oodglucos")) {
                mFragmentBloodGlucoseTextView.setText(vitalObj.getValue() + " " + vitalObj.getUnit());
            } // For Fetus Kick Counts
            else if (vitalObj.getVitalName().toLowerCase().contains("ckcoun")) {
                // The kick count is shown without a unit.
                mFragmentKickCountTextView.setText(vitalObj.getValue());
            }
        }
    }
}
