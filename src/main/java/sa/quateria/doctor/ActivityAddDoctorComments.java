/*
 * Shows the staff-entered rheumatology values of one questionnaire answer, lets a doctor edit
 * them, and sends the whole answer back to the server. The answer arrives as JSON in the
 * "mAnswerRheumatology" intent extra and is parsed into mAnswerRheumatology. Its
 * StaffRheumatologyQuestion then fills nine text fields. Save rebuilds that question from the
 * fields, attaches it to the same answer object and submits it. setDataToViews and setDataInModel
 * pair each field with the same model property, so any change to one pairing must be made in both
 * methods.
 */
package sa.quateria.doctor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import retrofit2.Call;

import sa.talrolor.base.component.BaseSimpleActivity;
import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.AppUtils;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.view.FontTextView;
import sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection.AnswerRheumatology;
import sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection.StaffRheumatologyQuestion;
import sa.quateria.doctor.utils.RahaDelegates;

public class ActivityAddDoctorComments extends BaseSimpleActivity {
    /**
     * Nine input fields, bound by id in initViews, each mapped to one StaffRheumatologyQuestion
     * property; the field name and the property do not always match (mDasEsr carries rf, mSdai
     * carries bmi, mBmi carries chol, mBp carries bp2).
     */
    private EditText mEsr, mCrp, mSjc, mBmi, mBp, mDasCrp, mDasEsr, mSdai, mCdai;
    private FontTextView mSave, mClose;
    /**
     * Parsed from the intent in onCreate and sent whole by callApi; its staff question object is
     * replaced on every Save.
     */
    AnswerRheumatology mAnswerRheumatology;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_doctor_comments);
        // Views must be bound before setDataToViews runs, or its setText calls would hit null
        // fields.
        initViews();
        Intent intent = getIntent();
        String intentData = intent.getStringExtra("mAnswerRheumatology");

        Gson gson = InjectUtils.getGsonObj();
        // Gson returns null for a null JSON string, so a missing extra leaves this null and
        // setDataToViews then fails on its first getter.
        mAnswerRheumatology  = gson.fromJson(intentData, AnswerRheumatology.class);
        setDataToViews();
        // Portrait is locked only below API 26; from that level on, the orientation is left as the
        // manifest or the system sets it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model is filled before the call so that the request body carries the edited
                // values.
                setDataInModel();
                callApi();
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Builds a fresh question object rather than editing the old one, so any question property not
     * set here is dropped from the answer. An empty field is sent as an empty string, not null.
     */
    private void setDataInModel() {
        StaffRheumatologyQuestion mStaffRheumatologyQuestion = new StaffRheumatologyQuestion();
        mStaffRheumatologyQuestion.setEsr(mEsr.getText().toString());
        mStaffRheumatologyQuestion.setCrp(mCrp.getText().toString());
        mStaffRheumatologyQuestion.setSjc(mSjc.getText().toString());
        mStaffRheumatologyQuestion.setRf(mDasEsr.getText().toString());
        mStaffRheumatologyQuestion.setDas(mDasCrp.getText().toString());
        mStaffRheumatologyQuestion.setBmi(mSdai.getText().toString());
        mStaffRheumatologyQuestion.setBp(mCdai.getText().toString());
        mStaffRheumatologyQuestion.setChol(mBmi.getText().toString());
        mStaffRheumatologyQuestion.setBp2(mBp.getText().toString());

        mAnswerRheumatology.setStaffRheumatologyQuestion(mStaffRheumatologyQuestion);
    }

    /**
     * Requires getStaffRheumatologyQuestion() to be non-null. A null property shows as an empty
     * field, so saving without edits turns it into an empty string.
     */
    private void setDataToViews() {
        mEsr.setText(mAnswerRheumatology.getStaffRheumatologyQuestion().getEsr() != null ?
                mAnswerRheumatology.getStaffRheumatologyQuestion().getEsr() : "");
        mCrp.setText(mAnswerRheumatology.getStaffRheumatologyQuestion().getCrp() != null ?
                mAnswerRheumatology.getStaffRheumatologyQuestion().getCrp() : "");
        mSjc.setText(mAnswerRheumatology.getStaffRheumatologyQuestion().getSjc() != null ?
                mAnswerRheumatology.getStaffRheumatologyQuestion().getSjc() : "");
        mDasEsr.setText(mAnswerRheumatology.getStaffRheumatologyQuestion().getRf() != null ?
                mAnswerRheumatology.getStaffRheumatologyQuestion().getRf() : "");
        mDasCrp.setText(mAnswerRheumatology.getStaffRheumatologyQuestion().getDas() != null ?
                mAnswerRheumatology.getStaffRheumatologyQuestion().getDas() : "");
        mSdai.setText(mAnswerRheumatology.getStaffRheumatologyQuestion().getBmi() != null ?
                mAnswerRheumatology.getStaffRheumatologyQuestion().getBmi() : "");
        mCdai.setText(mAnswerRheumatology.getStaffRheumatologyQuestion().getBp() != null ?
                mAnswerRheumatology.getStaffRheumatologyQuestion().getBp() : "");
        mBmi.setText(mAnswerRheumatology.getStaffRheumatologyQuestion().getChol() != null ?
                mAnswerRheumatology.getStaffRheumatologyQuestion().getChol() : "");
        mBp.setText(mAnswerRheumatology.getStaffRheumatologyQuestion().getBp2() != null ?
                mAnswerRheumatology.getStaffRheumatologyQuestion().getBp2() : "");
    }

    private void initViews() {
        mEsr = findViewById(R.id.et_esr);
        mCrp = findViewById(R.id.et_crp);
        mSjc = findViewById(R.id.et_sjc);
        mDasEsr = findViewById(R.id.et_das_esr);
        mDasCrp = findViewById(R.id.et_das_crp);
        mSdai = findViewById(R.id.et_sdai);
        mCdai = findViewById(R.id.et_cdai);
        mBmi = findViewById(R.id.et_bmi);
        mBp = findViewById(R.id.et_bp);

        mSave = findViewById(R.id.ftv_save);
        mClose = findViewById(R.id.ftv_close);
    }

    @Override
    protected String getActivityName() {
        return getClass().getName();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Submits the whole answer through putDoctorComments. On a response it sets RESULT_OK and
     * opens the group patient list without finishing this screen. On failure only the loader is
     * hidden, and the form stays open with its edits kept.
     */
    private void callApi() {
        Call<String> mCallApi = InjectUtils.getNetworkObj().create(RahaDelegates.class).
                putDoctorComments(mAnswerRheumatology);
        InjectUtils.getNetworkClient().callApi(mCallApi, new ApiInterface() {
            @Override
            public void onResponse(boolean isSuccess, String response) {
                hideLoader();
                AppUtils.showToast("Comments Added successfully");

                setResult(Activity.RESULT_OK);
                Intent intent = new Intent(ActivityAddDoctorComments.this, ActivityAllGroupPatientsRheumatologyForm.class);
                startActivity(intent);

            }

            @Override
            public void onFailure(String message) {
                hideLoader();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


}
