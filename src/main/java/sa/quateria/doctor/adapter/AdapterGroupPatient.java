/*
 * Lists the patients of a group and offers two actions per row. Tapping the details text hands the
 * position and patient to the OnRecyclerItemClicked callback supplied by the caller. Rows whose
 * group is rheumatology also show a link that fetches that patient's questionnaire answers.
 * callApi stores the parsed answers in a static field, readable through getArrayList, then starts
 * ActivitySingleUserRheumatologyFormsList. notifyPatientsChanged swaps the whole list and redraws.
 */
package sa.quateria.doctor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;

import sa.talrolor.base.component.BaseSimpleActivity;
import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.OnRecyclerItemClicked;
import sa.talrolor.base.utils.TimeUtils;
import sa.talrolor.base.view.FontTextView;
import sa.quateria.doctor.ActivitySingleUserRheumatologyFormsList;
import sa.quateria.doctor.R;
import sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection.AnswerRheumatology;
import sa.quateria.doctor.bean.Patient;
import sa.quateria.doctor.utils.RahaDelegates;

public class AdapterGroupPatient extends RecyclerView.Adapter<AdapterGroupPatient.ViewHolder> {

    private OnRecyclerItemClicked mClick;
    private ArrayList<Patient> mList;
    Activity activity;
    /**
     * Being static, the answers outlive this adapter and are shared by all its instances. Each
     * response replaces them, and a null or empty result is stored too.
     */
    static ArrayList<AnswerRheumatology> rheumatologyFormAnswersOfSingleUser;

    /**
     * The activity must be a BaseSimpleActivity, because callApi casts it to show and hide the
     * loader.
     */
    public AdapterGroupPatient(ArrayList<Patient> list, OnRecyclerItemClicked<Patient> onRecyclerItemClicked, Activity activity) {
        mList = list;
        mClick = onRecyclerItemClicked;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(InjectUtils.getInflator().inflate(R.layout.adapter_group_patient, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Patient patient = mList.get(position);
        holder.mNameTextView.setText(patient.getName());

        // TimeUtils turns the date of birth into an age and the created timestamp into a date
        // text.
        holder.mPatientAgeTextView.setText(String.valueOf(TimeUtils.getAge(patient.getDob())));

        holder.mPatientDateTextView.setText(String.valueOf(TimeUtils.getDateFromTimestamp(patient.getCreatedDate())));
        holder.mPatientGenderTextView.setText(patient.getGender());
        holder.mPatientIdTextView.setText(patient.getMrNumber());

        // Only the rheumatology group, matched ignoring case, shows the form link. Both branches
        // set visibility because recycled rows keep their old state. A patient with a null group
        // throws here.
        if (!patient.getGroup().equalsIgnoreCase("rheumatology"))
            holder.mViewRheumatologyForm.setVisibility(View.GONE);
        else {
            holder.mViewRheumatologyForm.setVisibility(View.VISIBLE);
        }

        holder.mViewRheumatologyForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The patient's email is what gets sent as the patientId query value.
                callApi(patient.getEmail());
            }
        });
    }



    public void callApi(final String patientId) {
        ((BaseSimpleActivity)activity).showLoader();
        Call<String> data = InjectUtils.getNetworkObj().create(RahaDelegates.class).getRheumatologyForm(String.format("questionaire/patient?patientId=%s",patientId));
        InjectUtils.getNetworkClient().callApi(data, new ApiInterface() {
            @Override
            public void onResponse(boolean isSuccess, String response) {
                ((BaseSimpleActivity)activity).hideLoader();
                Type type = new TypeToken<ArrayList<AnswerRheumatology>>() {
                }.getType();
                // The static field is set before startActivity, so the list is already in place
                // when the new screen is launched.
                rheumatologyFormAnswersOfSingleUser = InjectUtils.getGsonObj().fromJson(response, type);
                if (rheumatologyFormAnswersOfSingleUser != null && !rheumatologyFormAnswersOfSingleUser.isEmpty()) {
                    Intent intent = new Intent(activity, ActivitySingleUserRheumatologyFormsList.class);
                    // The only extra is adapter_name with this class's name. The answers
                    // themselves are not in the intent.
                    intent.putExtra("adapter_name","AdapterGroupPatient");
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "This User has No Forms", Toast.LENGTH_SHORT).show();
                }
            }@Override
            public void onFailure(String error) {
                ((BaseSimpleActivity)activity).hideLoader();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the list reference and redraws every row, leaving the old list untouched.
     */
    public void notifyPatientsChanged(ArrayList<Patient> patients) {
        mList = patients;
        notifyDataSetChanged();
    }

    /**
     * Returns the last stored answers, or null before any response.
     */
    public static ArrayList<AnswerRheumatology> getArrayList(){
        return rheumatologyFormAnswersOfSingleUser;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView mNameTextView;
        private final TextView mPatientIdTextView;
        private final TextView mPatientAgeTextView;
        private final TextView mPatientDateTextView;
        private final TextView mPatientGenderTextView;
        private final TextView mDetailTextView;
        private final FontTextView mViewRheumatologyForm;

        public ViewHolder(View itemView) {
            super(itemView);
            mNameTextView = itemView.findViewById(R.id.textview_title);
            mDetailTextView = itemView.findViewById(R.id.textview_details);
            mPatientIdTextView = itemView.findViewById(R.id.patient_id);
            mPatientAgeTextView = itemView.findViewById(R.id.patient_age);
            mPatientDateTextView = itemView.findViewById(R.id.patient_enrolled_date);
            mPatientGenderTextView = itemView.findViewById(R.id.patient_gender);
            mViewRheumatologyForm = itemView.findViewById(R.id.tv_view_rheumatology_form);
            // Only the details text gets this listener, not the whole row.
            mDetailTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Rows being removed or awaiting layout report NO_POSITION and are ignored. Otherwise
            // the callback gets the position and the patient at it.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;
            mClick.onClicked(getAdapterPosition(), mList.get(position));
        }
    }
}
