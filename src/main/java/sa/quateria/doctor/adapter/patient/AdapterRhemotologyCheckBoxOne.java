/*
 * Shows each question with yes and no boxes and an hours and minutes pair, all filled from the
 * score of section 3 of the answered rheumatology form rather than from the question itself, so
 * every row shows the same state. Each bind also pushes that score to the update listener, so the
 * host can show it. Any failure while reading the form is printed and leaves the row only partly
 * filled.
 */
package sa.quateria.doctor.adapter.patient;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import sa.quateria.doctor.R;
import sa.quateria.doctor.base.IOnUpdateListener;
import sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection.AnswerRheumatology;
import sa.quateria.doctor.bean.Question;

public class AdapterRhemotologyCheckBoxOne extends RecyclerView.Adapter<AdapterRhemotologyCheckBoxOne.MyViewHolder> {


    AnswerRheumatology mRheumatologyFormObj;
    Activity activity;
    ArrayList<Question> questionsArrayList;

    IOnUpdateListener mIOnUpdateListener;



    public ArrayList<Question> getQuestionsArrayList(){
        return  questionsArrayList;
    }


    public AdapterRhemotologyCheckBoxOne(Activity activity,
                                         ArrayList<Question> questionsArrayList, AnswerRheumatology mRheumatologyFormObj, IOnUpdateListener mIOnUpdateListener) {
        this.activity = activity;
        this.questionsArrayList = questionsArrayList;
        this.mRheumatologyFormObj = mRheumatologyFormObj;
        this.mIOnUpdateListener  = mIOnUpdateListener;

    }

    @Override
    public AdapterRhemotologyCheckBoxOne.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterRhemotologyCheckBoxOne.MyViewHolder(activity.getLayoutInflater().inflate(R.layout.adapter_check_box_one, parent, false));
    }

    @Override
    public void onBindViewHolder(AdapterRhemotologyCheckBoxOne.MyViewHolder holder, final int position) {

        Question question = questionsArrayList.get(position);

        try {
            holder.mQuestion.setText(Html.fromHtml(question.getQuestionName()));
            // Section 3 is read by fixed index, so a form with fewer than four sections throws
            // here and the row keeps only its question text.
            Float points = Float.valueOf(""+mRheumatologyFormObj.getQuestionaireSection().get(3).getSectionScore());

            // Called before the boxes are set, once for each bound row and each time with the same
            // section score.
            mIOnUpdateListener.onValueChanged(points);

            if(points>0){  // Yes clicked, score is in minutes

                // Worked through: a score of 135 gives 2 hours and 15 minutes; the int casts drop
                // fractions, so 90.5 shows 1 and 30.
                int hours = (int) (points/60);
                int minutes = (int) (points-(hours*60));
                holder.mChkBoxYes.setChecked(true);
                holder.mEditTextHours.setText(""+hours);
                holder.mEditTextMinutes.setText(""+minutes);
            } else if(points == 0){ // No clicked

                holder.mChkBoxNo.setChecked(true);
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

        TextView mQuestion;
        CheckBox mChkBoxYes,mChkBoxNo;
        EditText mEditTextHours,mEditTextMinutes;

        public MyViewHolder(View itemView) {
            super(itemView);

            mQuestion = (TextView) itemView.findViewById(R.id.question_arabic);
            mChkBoxYes = (CheckBox) itemView.findViewById(R.id.id_check_box_yes);
            mChkBoxNo = (CheckBox) itemView.findViewById(R.id.id_check_box_no);
            mEditTextHours = (EditText) itemView.findViewById(R.id.et_id_hours);
            mEditTextMinutes = (EditText) itemView.findViewById(R.id.et_id_minutes);



        }
    }


}
