/*
 * Lists rheumatology questionnaire results, one row per QuestionnaireDetails entry, showing its
 * date and eight scores as text. Each row also has two actions tied to the AnswerRheumatology at
 * the same index. One opens ActivityAddDoctorComments with that answer as JSON, and the other
 * passes it to the caller's click callback. Because the two lists are separate, they must stay
 * aligned by index, and the answer list must be at least as long as the details list.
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

import java.util.ArrayList;

import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.OnRecyclerItemClicked;
import sa.talrolor.base.view.FontTextView;
import sa.quateria.doctor.ActivityAddDoctorComments;
import sa.quateria.doctor.R;
import sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection.AnswerRheumatology;
import sa.quateria.doctor.bean.QuestionnaireDetails;

public class AdapterQuestionnaireDetails extends RecyclerView.Adapter<AdapterQuestionnaireDetails.MyViewHolder> {

    /**
     * This list drives the row count; the answer list is read only when a row button is pressed.
     */
    ArrayList<QuestionnaireDetails> mQuestionnaireDetails;
    ArrayList<AnswerRheumatology> mAnswerRheumatology;
    Activity mActivity;
    /**
     * Receives the adapter position and the matching answer when a row's details button is tapped.
     */
    private OnRecyclerItemClicked<AnswerRheumatology> mClick;


    public AdapterQuestionnaireDetails(Activity activity, ArrayList<QuestionnaireDetails> mQuestionnaireDetails,
                                       ArrayList<AnswerRheumatology> mAnswerRheumatology,
                                       OnRecyclerItemClicked<AnswerRheumatology> click) {
        this.mQuestionnaireDetails = mQuestionnaireDetails;
        this.mClick = click;
        this.mAnswerRheumatology = mAnswerRheumatology;
        this.mActivity = activity;
    }

    @Override
    public AdapterQuestionnaireDetails.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot set to false, so the RecyclerView
        // adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_questionnaire_details, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterQuestionnaireDetails.MyViewHolder holder, int position) {
        // Concatenating with "" turns each value into text, including null, which shows as the
        // word null.
        holder.mDate.setText("" + mQuestionnaireDetails.get(position).getCreatedDate());
        holder.mFunctionalDisability.setText("" + mQuestionnaireDetails.get(position).getFunctionalDisability());
        holder.mQualityOfLife.setText("" + mQuestionnaireDetails.get(position).getQualityOfLife());
        holder.mPain.setText("" + mQuestionnaireDetails.get(position).getPain());
        holder.mPatientGlobalAssessment.setText("" + mQuestionnaireDetails.get(position).getPatientGlobalAssessment());
        holder.mFatigue.setText("" + mQuestionnaireDetails.get(position).getFatigue());
        holder.mMeasurementOfStiffness.setText("" + mQuestionnaireDetails.get(position).getMeasurementOfStiffness());
        holder.mTenderJointCount.setText("" + mQuestionnaireDetails.get(position).getTenderJointCount());
        holder.mRheumatologyAttitudeIndex.setText("" + mQuestionnaireDetails.get(position).getRheumatologyAttitudeIndex());
    }

    @Override
    public int getItemCount() {
        // Rows come from the details list only, so any answers beyond its size are never
        // reachable.
        return mQuestionnaireDetails.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mDate, mMeasurementOfStiffness, mPatientGlobalAssessment, mPain, mQualityOfLife,
                mFunctionalDisability, mTenderJointCount, mFatigue, mRheumatologyAttitudeIndex;
        FontTextView mAdd, mDetails;


        public MyViewHolder(View itemView) {
            super(itemView);
            mDate = itemView.findViewById(R.id.ftv_date);
            mFunctionalDisability = itemView.findViewById(R.id.ftv_functional_disability);
            mQualityOfLife = itemView.findViewById(R.id.ftv_quality_of_life);
            mPain = itemView.findViewById(R.id.ftv_pain);
            mPatientGlobalAssessment = itemView.findViewById(R.id.ftv_patient_global_assessment);
            mFatigue = itemView.findViewById(R.id.ftv_fatigue);
            mMeasurementOfStiffness = itemView.findViewById(R.id.ftv_measurement_of_stiffness);
            mTenderJointCount = itemView.findViewById(R.id.ftv_tender_joint_count);
            mRheumatologyAttitudeIndex = itemView.findViewById(R.id.ftv_rheumatology_attitude);
            mAdd = itemView.findViewById(R.id.ftv_add);
            // The listener is set once per holder and reads getAdapterPosition at tap time, so a
            // recycled holder acts on the row it currently shows.
            mAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, ActivityAddDoctorComments.class);
                    // The answer is serialized to a JSON string with the shared Gson instance and
                    // put under the extra key "mAnswerRheumatology".
                    intent.putExtra("mAnswerRheumatology", InjectUtils.getGsonObj().toJson(
                            mAnswerRheumatology.get(getAdapterPosition())));

                    mActivity.startActivity(intent);
                }
            });
            mDetails = itemView.findViewById(R.id.ftv_details);
            mDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same position indexes the answer list, so the callback gets the answer
                    // that is paired with this row's details.
                    mClick.onClicked(getAdapterPosition(), mAnswerRheumatology.get(getAdapterPosition()));
                }
            });

        }
    }
}
