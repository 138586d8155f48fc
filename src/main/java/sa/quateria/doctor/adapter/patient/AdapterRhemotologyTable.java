/*
 * Shows one question per row with a group of radio buttons. For section 0 or 1 of the answered
 * rheumatology form, chosen by index, it checks the button that matches the stored answer and
 * reports that section's score to the update listener. The form position is found by parsing the
 * number after the underscore in the name of section 0's question at the row's position. Rows are
 * kept out of recycling, and any index other than 0 or 1 shows only the question text.
 */
package sa.quateria.doctor.adapter.patient;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import sa.quateria.doctor.R;
import sa.quateria.doctor.base.IOnUpdateListener;
import sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection.AnswerRheumatology;
import sa.quateria.doctor.bean.Question;

public class AdapterRhemotologyTable extends RecyclerView.Adapter<AdapterRhemotologyTable.MyViewHolder> {


    Activity activity;
    ArrayList<Question> questionsArrayList;
    AnswerRheumatology mRheumatologyFormObj;
    public float[] mPointsArray;
    /**
     * Chooses which form section the rows read: 0 or 1.
     */
    int index;

    private  final IOnUpdateListener mIOnUpdateListener;


    public AdapterRhemotologyTable(Activity activity,
                                   ArrayList<Question> questionsArrayList, int index, AnswerRheumatology mRheumatologyFormObj,IOnUpdateListener mIOnUpdateListener) {
        this.activity = activity;
        this.questionsArrayList = questionsArrayList;
        this.mRheumatologyFormObj = mRheumatologyFormObj;
        this.mPointsArray = new float[questionsArrayList.size()];
        this.index = index;
        this.mIOnUpdateListener  = mIOnUpdateListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(activity.getLayoutInflater().inflate(R.layout.adapter_table, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        Question question = questionsArrayList.get(position);
        holder.mQuestion.setText(question.getQuestionName());

        // question names look like "<prefix>_<number>"; number is 1-based
        int qnsIndex = Integer.parseInt(mRheumatologyFormObj.getQuestionaireSection()
                .get(0).getQuestions().get(position).getQuestionName().split("_")[1]) - 1;

        if(index == 0){

            try {
                // A button is checked only when the section score is positive and the answer at
                // qnsIndex is present and not empty; a zero score leaves every button clear.
                if(mRheumatologyFormObj.getQuestionaireSection().get(0).getSectionScore()>0 &&
                        mRheumatologyFormObj.getQuestionaireSection().get(0).getQuestions().get(qnsIndex).getAnswers().get(0) != null &&
                        !"".equals(mRheumatologyFormObj.getQuestionaireSection().get(0).getQuestions().get(qnsIndex).getAnswers().get(0))){

                    // The answer is used as a child index, so "0" checks the first button and "2"
                    // the third; an index past the last child returns null, and setChecked then
                    // throws into the catch.
                    RadioButton rb = (RadioButton) holder.radioGroup.getChildAt(Integer.parseInt(mRheumatologyFormObj.getQuestionaireSection()
                            .get(0).getQuestions()
                            .get(position).getAnswers().get(0)));
                    rb.setChecked(true);
                }

                // Reported even when no button was checked, as long as nothing above threw.
                mIOnUpdateListener.onValueChanged(mRheumatologyFormObj.getQuestionaireSection().get(0).getSectionScore().floatValue());

            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(index == 1){

            try{
                // In this branch the score gate, the answer tests and the checked button all read
                // section 1.
                if(mRheumatologyFormObj.getQuestionaireSection().get(1).getSectionScore() > 0   &&
                        mRheumatologyFormObj.getQuestionaireSection().get(1).getQuestions().get(qnsIndex).getAnswers().get(0) != null &&
                        !"".equals(mRheumatologyFormObj.getQuestionaireSection().get(1).getQuestions().get(qnsIndex).getAnswers().get(0))){

                    RadioButton rb = (RadioButton) holder.radioGroup.getChildAt(Integer.parseInt(mRheumatologyFormObj.getQuestionaireSection()
                            .get(1).getQuestions()
                            .get(position).getAnswers().get(0)));
                    rb.setChecked(true);
                }

                mIOnUpdateListener.onValueChanged(mRheumatologyFormObj.getQuestionaireSection().get(1).getSectionScore().floatValue());

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return questionsArrayList.size();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mQuestion;
        RadioGroup radioGroup;

        public MyViewHolder(View itemView) {
            super(itemView);

            mQuestion = (TextView) itemView.findViewById(R.id.question_english);
            radioGroup = (RadioGroup) itemView.findViewById(R.id.id_radioGroup);
            // With recycling off, a holder is never reused for another row, so a checked button
            // cannot carry over to a different question.
            setIsRecyclable(false);

        }
    }


}
