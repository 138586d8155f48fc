/*
 * Shows one month's rheumatology questionnaire values on a screen with a close button. onCreate
 * binds the views and sets the month title from the MonthName extra. It then parses the
 * singleMonthValue extra as JSON into a QuestionnaireDetails and, when that gives an object,
 * copies its eight string fields into matching text views. Both the close button and back finish
 * the activity.
 */
package sa.quateria.doctor;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import sa.talrolor.base.component.BaseSimpleActivity;
import sa.talrolor.base.utils.InjectUtils;
import sa.quateria.doctor.bean.QuestionnaireDetails;

public class ActivitySingleMonthGraphValues extends BaseSimpleActivity {

    private Button mBtnClose;
    private TextView mTvMonthName;
    private TextView mTvFunctionalDisability;
    private TextView mTvQualityOfLife;
    private TextView mTvPain;
    private TextView mTvPGA;
    private TextView mTvFatigue;
    private TextView mTvMS;
    private TextView mTvTJC;
    private TextView mTvRAI;

    private QuestionnaireDetails questionnaireDetails;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_month_graph_values);

        initViews();

        mTvMonthName.setText(getIntent().getStringExtra("MonthName"));

        // Gson returns null for a null JSON string, so a missing extra skips the copy and leaves
        // every value view with its layout text.
        questionnaireDetails = InjectUtils.getGsonObj().fromJson(getIntent().getStringExtra("singleMonthValue"), QuestionnaireDetails.class);

        if (questionnaireDetails != null) {
            setValuesIntoViews();
        }

        // The activity is the click listener; onClick tells the close button apart by its view id.
        mBtnClose.setOnClickListener(this);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    /**
     * Runs only with a non-null questionnaireDetails. Each getter already returns a display
     * string, so no formatting happens here.
     */
    private void setValuesIntoViews() {
        mTvFunctionalDisability.setText(questionnaireDetails.getFunctionalDisability());
        mTvQualityOfLife.setText(questionnaireDetails.getQualityOfLife());
        mTvPain.setText(questionnaireDetails.getPain());
        mTvPGA.setText(questionnaireDetails.getPatientGlobalAssessment());
        mTvFatigue.setText(questionnaireDetails.getFatigue());
        mTvMS.setText(questionnaireDetails.getMeasurementOfStiffness());
        mTvTJC.setText(questionnaireDetails.getTenderJointCount());
        mTvRAI.setText(questionnaireDetails.getRheumatologyAttitudeIndex());

    }

    /**
     * Must run before any setText call, since every view field used by onCreate and
     * setValuesIntoViews is assigned only here.
     */
    private void initViews() {
        mBtnClose = (Button) findViewById(R.id.btn_close);
        mTvMonthName = (TextView) findViewById(R.id.tv_month_name);
        mTvFunctionalDisability = (TextView) findViewById(R.id.tv_month_value_fnd);
        mTvQualityOfLife = (TextView) findViewById(R.id.tv_month_values_qol);
        mTvPain = (TextView) findViewById(R.id.tv_month_values_pain);
        mTvPGA = (TextView) findViewById(R.id.tv_month_values_pga);
        mTvFatigue = (TextView) findViewById(R.id.tv_month_values_fatigue);
        mTvMS = (TextView) findViewById(R.id.tv_month_values_ms);
        mTvTJC = (TextView) findViewById(R.id.tv_month_values_tjc);
        mTvRAI = (TextView) findViewById(R.id.tv_month_values_rai);

    }

    @Override
    protected String getActivityName() {
        return this.getClass().getName();
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();

        if (resId == R.id.btn_close) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
