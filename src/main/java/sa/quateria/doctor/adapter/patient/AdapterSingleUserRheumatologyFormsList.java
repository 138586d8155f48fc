/*
 * Lists the saved rheumatology forms of one user, one card per form with its total score, author,
 * creation date and time taken. The list is held by reference, so changes made by the caller show
 * only after the adapter is notified. Tapping a row's view-form text hands that row's position and
 * form object to the click callback given at construction.
 */
package sa.quateria.doctor.adapter.patient;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.OnRecyclerItemClicked;
import sa.talrolor.base.utils.TimeUtils;
import sa.quateria.doctor.R;
import sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection.AnswerRheumatology;

public class AdapterSingleUserRheumatologyFormsList extends RecyclerView.Adapter<AdapterSingleUserRheumatologyFormsList.ViewHolder> {

    ArrayList<AnswerRheumatology> mAnswersOfRheumatologyForms;
    Activity activity;

    private OnRecyclerItemClicked<AnswerRheumatology> mClick;

    public AdapterSingleUserRheumatologyFormsList(ArrayList<AnswerRheumatology> mListRef, Activity activity, OnRecyclerItemClicked<AnswerRheumatology> mClick) {
        this.mAnswersOfRheumatologyForms = mListRef;
        this.activity = activity;
        this.mClick = mClick;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(InjectUtils.getInflator().inflate(R.layout.adapter_single_user_rheumatology_forms_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterSingleUserRheumatologyFormsList.ViewHolder holder, int position) {

        // Each field below is written only when the form has it; otherwise the view keeps whatever
        // text it had, including text from the row a recycled holder showed before.
        if (mAnswersOfRheumatologyForms.get(position).getTotalScore() != null)
            holder.mTotalScore.setText(mAnswersOfRheumatologyForms.get(position).getTotalScore() + "");

        if (mAnswersOfRheumatologyForms.get(position).getCreatedBy() != null)
            holder.mCreatedBy.setText(mAnswersOfRheumatologyForms.get(position).getCreatedBy());

        // The created date is held as a string of epoch digits and parsed to a long before
        // formatting; a non-numeric value throws here, as nothing catches it.
        if (mAnswersOfRheumatologyForms.get(position).getCreatedDate() != null)
            holder.mCreatedDate.setText(TimeUtils.getDateFromTimestamp(Long.parseLong(mAnswersOfRheumatologyForms.get(position).getCreatedDate())));


        // The duration is in milliseconds, cut to an int and then truncated to whole seconds, so
        // 45900 ms shows as "45 secs ".
        if (mAnswersOfRheumatologyForms.get(position).getTimeDuration() != null)
            holder.mTimeDuration.setText(TimeUnit.MILLISECONDS.toSeconds(mAnswersOfRheumatologyForms.get(position).getTimeDuration().intValue()) + " secs ");
    }

    @Override
    public int getItemCount() {
        return mAnswersOfRheumatologyForms.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTotalScore, mCreatedBy, mCreatedDate, mTimeDuration;

        CardView mCardView;
        TextView mTvViewForm;

        public ViewHolder(View itemView) {
            super(itemView);

            mTotalScore = itemView.findViewById(R.id.ftv_total_score);
            mCreatedBy = itemView.findViewById(R.id.ftv_created_by);

            mCreatedDate = itemView.findViewById(R.id.created_date);
            mTimeDuration = itemView.findViewById(R.id.tv_time_duration);

            mCardView = itemView.findViewById(R.id.cv_rheumatology_form_list_of_single_user);

            mTvViewForm = itemView.findViewById(R.id.tv_view_rheumatology_form);

            // The listener is set once per holder, and the position is read at click time, so a
            // recycled holder reports the row it currently shows.
            mTvViewForm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClick.onClicked(getAdapterPosition(), mAnswersOfRheumatologyForms.get(getAdapterPosition()));
                }
            });


        }

    }
}
