/*
 * Shows one row per question, each with a tick box whose state comes from a saved rheumatology
 * form rather than from the question itself. Rows are matched to the form by position: row n reads
 * question n of section index 5 of the form's questionnaire sections, so the adapter's question
 * list and that section's question list must line up in order. Each bound row that has answers
 * pushes the section score to the listener.
 */
package sa.quateria.doctor.adapter.patient;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import sa.quateria.doctor.R;
import sa.quateria.doctor.base.IOnUpdateListener;
import sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection.AnswerRheumatology;
import sa.quateria.doctor.bean.Question;

public class AdapterRhemotologyTableTypeTick extends RecyclerView.Adapter<AdapterRhemotologyTableTypeTick.MyViewHolder> {
    /**
     * Supplies the row labels and the item count; answers are looked up separately in
     * mRheumatologyFormObj.
     */
    ArrayList<Question> questionsArrayList;
    Activity activity;

    AnswerRheumatology mRheumatologyFormObj;
    IOnUpdateListener mIOnUpdateListener;


    public AdapterRhemotologyTableTypeTick(Activity activity, ArrayList<Question> questionsArrayList, AnswerRheumatology mRheumatologyFormObj, IOnUpdateListener mIOnUpdateListener) {
        this.activity = activity;
        this.questionsArrayList = questionsArrayList;
        this.mRheumatologyFormObj = mRheumatologyFormObj;
        this.mIOnUpdateListener = mIOnUpdateListener;
    }

    public ArrayList<Question> getQuestionsArrayList() {
        return questionsArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(activity.getLayoutInflater().inflate(R.layout.adapter_table_type_tick, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        try {

            Question question = questionsArrayList.get(position);
            holder.tvQues.setText(question.getQuestionName());


            // A row is ticked when the matching question in section 5 has any answer; a missing
            // section or a shorter question list throws, and the catch below leaves the holder
            // only partly bound.
            if (!(mRheumatologyFormObj.getQuestionaireSection().get(5).getQuestions().get(position).getAnswers().isEmpty())) {

                holder.mCheckBoxTick.setChecked(true);
                // This runs on every bind of a ticked row, so scrolling back reports the same
                // score again; the score is turned into a String and parsed, so a null score
                // becomes "null", fails to parse and lands in the catch.
                mIOnUpdateListener.onValueChanged(Float.valueOf("" + mRheumatologyFormObj.getQuestionaireSection().get(5).getSectionScore()));
            } else {

                holder.mCheckBoxTick.setChecked(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return questionsArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvQues;
        CheckBox mCheckBoxTick;

        public MyViewHolder(View view) {
            super(view);
            tvQues = view.findViewById(R.id.tv_id_tick_question);
            mCheckBoxTick = view.findViewById(R.id.id_checkbox_tick);
        }
    }
}
