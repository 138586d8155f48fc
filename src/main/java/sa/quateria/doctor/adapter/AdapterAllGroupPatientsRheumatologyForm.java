/*
 * Lists patients as rows with enrollment and modified dates, MR number, username, name, gender and
 * age, and lets the user open a patient's rheumatology questionnaire answers. Tapping a row's
 * details view passes that patient's username to callApi. callApi shows the host activity's loader
 * and fetches the answers. It then either starts ActivityRheumatologyPatient with the raw JSON or
 * shows a toast when there are none. The host activity must be a BaseSimpleActivity, because the
 * loader calls cast it to that type.
 */
package sa.quateria.doctor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
import sa.talrolor.base.utils.TimeUtils;
import sa.quateria.doctor.ActivityRheumatologyPatient;
import sa.quateria.doctor.R;
import sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection.AnswerRheumatology;
import sa.quateria.doctor.bean.Patient;
import sa.quateria.doctor.utils.RahaDelegates;

public class AdapterAllGroupPatientsRheumatologyForm extends RecyclerView.Adapter<AdapterAllGroupPatientsRheumatologyForm.MyViewHolder> {

    /**
     * The caller's list is used directly, so binding reads whatever it holds at that moment.
     */
    ArrayList<Patient> mPatientArrayList;
    Activity activity;
    /**
     * Holds the answers parsed by the last callApi response, and each response overwrites it. In
     * this class it is only used to test whether any answers came back.
     */
    ArrayList<AnswerRheumatology> rheumatologyFormAnswersOfSingleUser;


    public AdapterAllGroupPatientsRheumatologyForm(ArrayList<Patient> mPatientArrayList, Activity activity) {
        this.mPatientArrayList = mPatientArrayList;
        this.activity = activity;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_group_patients_rheu_form, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // longValue unboxes the created date, so a null date throws here. The + "" turns the
        // formatted result into a String.
        holder.mEnrolledDate.setText(TimeUtils.getDateFromTimestamp(mPatientArrayList.get(position).getCreatedDate().longValue()) + "");

        holder.mModifiedDate.setText(TimeUtils.getDateFromTimestamp(mPatientArrayList.get(position).getModifiedDate().longValue()) + "");

        // A patient without an MR number shows a dash instead of an empty cell.
        if (mPatientArrayList.get(position).getMrNumber() == null)
            holder.mPatientId.setText("-");
        else
            holder.mPatientId.setText(mPatientArrayList.get(position).getMrNumber());

        holder.mUserName.setText(mPatientArrayList.get(position).getUsername());
        holder.mName.setText(mPatientArrayList.get(position).getName());


        holder.mGender.setText(mPatientArrayList.get(position).getGender());

        // If getAge throws, the stack trace is printed and setText is skipped, so the age view
        // keeps its previous text.
        try {
            holder.mAge.setText(TimeUtils.getAge(mPatientArrayList.get(position).getDob()) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener captures the position the row was bound at and reads that patient's
        // username when clicked.
        holder.mDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callApi(mPatientArrayList.get(position).getUsername());
            }
        });

    }

    public void callApi(final String patientId) {
        ((BaseSimpleActivity) activity).showLoader();
        // The id goes straight into the relative path, e.g. user1 gives
        // questionaire/patient?patientId=user1.
        Call<String> data = InjectUtils.getNetworkObj().create(RahaDelegates.class).getRheumatologyForm(String.format("questionaire/patient?patientId=%s", patientId));
        InjectUtils.getNetworkClient().callApi(data, new ApiInterface() {
            @Override
            public void onResponse(boolean isSuccess, String response) {
                Type type = new TypeToken<ArrayList<AnswerRheumatology>>() {
                }.getType();
                // Gson parses the body as a list of AnswerRheumatology. A null or empty body gives
                // null, which leads to the toast just as an empty list does.
                rheumatologyFormAnswersOfSingleUser = InjectUtils.getGsonObj().fromJson(response, type);
                if (rheumatologyFormAnswersOfSingleUser != null && !rheumatologyFormAnswersOfSingleUser.isEmpty()) {
                    Intent intent = new Intent(activity, ActivityRheumatologyPatient.class);
                    // The raw JSON string is passed, not the parsed list, under the extra key
                    // rheumatologyFormAnswersOfSingleUser.
                    intent.putExtra("rheumatologyFormAnswersOfSingleUser", response);
                    activity.startActivity(intent);
                    ((BaseSimpleActivity) activity).hideLoader();
                } else {
                    ((BaseSimpleActivity) activity).hideLoader();
                    Toast.makeText(activity, "This User has No Forms", Toast.LENGTH_SHORT).show();
                }
            }

            // On failure the loader is hidden and nothing else is shown.
            @Override
            public void onFailure(String error) {
                ((BaseSimpleActivity) activity).hideLoader();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPatientArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mEnrolledDate;
        TextView mModifiedDate;
        TextView mPatientId;
        TextView mUserName;
        TextView mName;
        TextView mGender;
        TextView mAge;
        TextView mDetails;

        /**
         * The row's views are looked up once per holder, so binding does not repeat findViewById.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            mEnrolledDate = itemView.findViewById(R.id.ftv_date_enrolled);
            mModifiedDate = itemView.findViewById(R.id.ftv_modified_date);
            mPatientId = itemView.findViewById(R.id.ftv_patient_id);
            mUserName = itemView.findViewById(R.id.ftv_username);
            mName = itemView.findViewById(R.id.ftv_name);
            mGender = itemView.findViewById(R.id.ftv_gender);
            mAge = itemView.findViewById(R.id.ftv_age);
            mDetails = itemView.findViewById(R.id.ftv_details);


        }
    }
}
