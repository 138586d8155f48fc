/*
 * Shows the same read-only percentage slider rows, but for section 6 of the answered rheumatology
 * form: row i shows answer 0 of question i there, and each bind reports section 6's score to the
 * update listener. mPointsArray holds one float per question, is sized once from the list given to
 * the constructor, and is read on bind before the stored answer is applied.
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

public class AdapterRhemotologySliderTwo extends RecyclerView.Adapter<AdapterRhemotologySliderTwo.MyViewHolder> {


    Activity activity;
    ArrayList<Question> questionsArrayList;
    AnswerRheumatology mRheumatologyFormObj;
    /**
     * Public and zero-filled at construction; nothing in this class writes to it, so any values
     * here come from code outside the adapter.
     */
    public float[] mPointsArray;
    IOnUpdateListener mIOnUpdateListener;

    public ArrayList<Question> getQuestionsArrayList(){
        return  questionsArrayList;
    }

    public AdapterRhemotologySliderTwo(Activity activity,
                                       ArrayList<Question> questionsArrayList,AnswerRheumatology mRheumatologyFormObj,IOnUpdateListener mIOnUpdateListener) {
        this.activity = activity;
        this.questionsArrayList = questionsArrayList;
        // Sized from the list at construction; if the list grows later, binding a new position
        // throws ArrayIndexOutOfBoundsException, which the catch prints, and the row keeps only
        // its question text.
        this.mPointsArray = new float[questionsArrayList.size()];
        this.mRheumatologyFormObj = mRheumatologyFormObj;
        this.mIOnUpdateListener  = mIOnUpdateListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(activity.getLayoutInflater().inflate(R.layout.adapter_slider_two, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try {
            Question question = questionsArrayList.get(position);
            holder.tvQues.setText(Html.fromHtml(question.getQuestionName()));
            // The stored answer set a few lines down replaces this value whenever it parses, so
            // this value stays on screen only when reading the answer fails.
            holder.mSeekBarTwo.setProgress(mPointsArray[position]);

            Float points = Float.valueOf(mRheumatologyFormObj.getQuestionaireSection()
                    .get(6).getQuestions()
                    .get(position).getAnswers().get(0));

            holder.mSeekBarTwo.setProgress(points);
            holder.seekbarText.setText(""+points + " %");
            mIOnUpdateListener.onValueChanged(Float.valueOf(""+mRheumatologyFormObj.getQuestionaireSection().get(6).getSectionScore()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return questionsArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mRelativeLayoutSeekbarOnetoTen ;
        TextView tvQues,seekbarText;
        TickSeekBar mSeekBarTwo;
        public MyViewHolder(View itemView) {
            super(itemView);

            mRelativeLayoutSeekbarOnetoTen = (RelativeLayout) itemView.findViewById(R.id.rv_id_seekbar_one_to_ten);
            tvQues = (TextView) itemView.findViewById(R.id.question_arabic);
            seekbarText = (TextView) itemView.findViewById(R.id.seekbar_two_text);
            mSeekBarTwo = (TickSeekBar) itemView.findViewById(R.id.seekbar_two);
            // Start position for a freshly inflated bar; each successful bind replaces it with the
            // stored answer.
            mSeekBarTwo.setProgress(90);

            // read-only: swallow all touches
            mSeekBarTwo.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }




}
