/*
 * Shows the questions of section 2 of the answered rheumatology form, each with a percentage
 * slider set to the stored answer. Row i reads answer 0 of question i in that section, so the
 * question list passed in has to line up with that section's questions by position. Every bind
 * also reports the section's score to the update listener. A missing section, question or answer,
 * or an answer that is not a number, is printed and leaves the row with whatever was set before
 * it.
 */
package sa.quateria.doctor.adapter.patient;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.warkiz.tickseekbar.TickSeekBar;

import java.util.ArrayList;

import sa.quateria.doctor.R;
import sa.quateria.doctor.base.IOnUpdateListener;
import sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection.AnswerRheumatology;
import sa.quateria.doctor.bean.Question;

public class AdapterRhemotologySliderOne extends RecyclerView.Adapter<AdapterRhemotologySliderOne.MyViewHolder> {


    Activity activity;
    ArrayList<Question> questionsArrayList;
    AnswerRheumatology mRheumatologyFormObj;
    IOnUpdateListener mIOnUpdateListener;

    public ArrayList<Question> getQuestionsArrayList(){
        return  questionsArrayList;
    }

    public AdapterRhemotologySliderOne(Activity activity,
                                       ArrayList<Question> questionsArrayList, AnswerRheumatology mRheumatologyFormObj, IOnUpdateListener mIOnUpdateListener) {
        this.activity = activity;
        this.questionsArrayList = questionsArrayList;
        this.mRheumatologyFormObj = mRheumatologyFormObj;
        this.mIOnUpdateListener  = mIOnUpdateListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(activity.getLayoutInflater().inflate(R.layout.adapter_slider_one, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        try {
            Question question = questionsArrayList.get(position);
            holder.tvQues.setText(Html.fromHtml(question.getQuestionName()));

            // An answer of 40 sets the bar to 40.0 and the label to "40.0 %", because Float's
            // string form keeps one decimal place.
            Float points = Float.valueOf(mRheumatologyFormObj.getQuestionaireSection()
                    .get(2).getQuestions()
                    .get(position).getAnswers().get(0));

            holder.mSeekBar.setProgress(points);
            holder.seekbarText.setText(""+points + " %");

            // The score is parsed through its string form; if reading the answer above failed,
            // this report is skipped for that row.
            mIOnUpdateListener.onValueChanged(Float.valueOf(""+mRheumatologyFormObj.getQuestionaireSection().get(2).getSectionScore()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return questionsArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvQues,seekbarText;
        TickSeekBar mSeekBar;
        RelativeLayout mRelativeLayoutSeekbarOnetoHun;
        public MyViewHolder(View itemView) {
            super(itemView);

            tvQues = (TextView) itemView.findViewById(R.id.question_arabic);
            seekbarText = (TextView) itemView.findViewById(R.id.seekbar_text);
            mSeekBar = (TickSeekBar) itemView.findViewById(R.id.seekbar);
            mRelativeLayoutSeekbarOnetoHun = (RelativeLayout) itemView.findViewById(R.id.rv_id_seekbar_one_to_hundred);

            // read-only: swallow all touches
            mSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

        }
    }




}
