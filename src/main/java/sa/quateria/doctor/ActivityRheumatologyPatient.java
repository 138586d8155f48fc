/*
 * Builds a summary of each of a patient's rheumatology questionnaire submissions and shows it in
 * two swipeable tabs. onCreate first calls setDataToList, which parses the JSON answer list from
 * the launching intent and turns each entry into a QuestionnaireDetails of display strings.
 * initViews then binds the pager and the back image. The summary list is serialized back to JSON
 * into one Bundle, and that same Bundle is given to both the details fragment and the graph
 * fragment, so they read the same data. The tab strip follows the pager, and the back image
 * finishes the activity through onClick.
 */
package sa.quateria.doctor;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import sa.talrolor.base.component.BaseSimpleActivity;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.TimeUtils;
import sa.quateria.doctor.adapter.patient.AdapterFragmentPager;
import sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection.AnswerRheumatology;
import sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection.Question;
import sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection.QuestionaireSection;
import sa.quateria.doctor.bean.QuestionnaireDetails;
import sa.quateria.doctor.fragment.FragmentQuestionnaireDetails;
import sa.quateria.doctor.fragment.FragmentRheuQuestionnaireGraph;

public class ActivityRheumatologyPatient extends BaseSimpleActivity {

    /**
     * One QuestionnaireDetails per parsed submission, in the same order as the intent's answer
     * list; it is filled before any fragment is created.
     */
    public ArrayList<QuestionnaireDetails> mQuestionnaireDetailsArrayList;
    public CustomViewPager mViewPager;
    /**
     * Scratch reference reused for the entry being built in setDataToList's loop; afterwards it
     * points at the last entry, or stays null when the list is empty.
     */
    QuestionnaireDetails mQuestionnaireDetails;
    ArrayList<AnswerRheumatology> mAnswerRheumatology;
    AdapterFragmentPager mAdapterFragmentPager;
    private TabLayout tabLayout;
    private ImageView mBackImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rheumatology_patient);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Order matters: the summary list must exist before it is serialized into the fragment
        // bundle, and initViews must run before mViewPager and mBackImage are used below.
        setDataToList();
        initViews();

        mAdapterFragmentPager = new AdapterFragmentPager(getSupportFragmentManager());

        Bundle bundle = new Bundle();
        bundle.putString("mQuestionnaireDetails", InjectUtils.getGsonObj().toJson(mQuestionnaireDetailsArrayList));

        FragmentQuestionnaireDetails fragmentQuestionnaireDetails = new FragmentQuestionnaireDetails();
        fragmentQuestionnaireDetails.setArguments(bundle);

        FragmentRheuQuestionnaireGraph fragmentQuestionnaireGraph = new FragmentRheuQuestionnaireGraph();
        fragmentQuestionnaireGraph.setArguments(bundle);

        mAdapterFragmentPager.addFragment(fragmentQuestionnaireDetails, "DETAILS");
        mAdapterFragmentPager.addFragment(fragmentQuestionnaireGraph, "GRAPH");

        tabLayout = (TabLayout) findViewById(R.id.tabs_quest_details);
        tabLayout.setupWithViewPager(mViewPager);

        // A limit equal to the page count (two here) keeps both fragments alive while swiping, so
        // switching tabs does not tear down and rebuild either one.
        mViewPager.setOffscreenPageLimit(mAdapterFragmentPager.getCount());
        mViewPager.setAdapter(mAdapterFragmentPager);

        // The activity itself is the listener, so the tap is handled by onClick, which checks the
        // view id.
        mBackImage.setOnClickListener(this);

    }


    /**
     * Each answer must carry numeric timestamp strings and at least seven sections. Sections 0, 1
     * and 3 supply section scores. The first three questions of section 2 supply the first answer
     * for pain, global assessment and fatigue. Section 4's first question supplies a count,
     * section 6 supplies the index, and section 5 is not read. A shorter list throws
     * IndexOutOfBoundsException.
     */
    private void setDataToList() {

        Type type = new TypeToken<ArrayList<AnswerRheumatology>>() {
        }.getType();
        this.mAnswerRheumatology = InjectUtils.getGsonObj().fromJson(getIntent().getStringExtra("rheumatologyFormAnswersOfSingleUser"), type);
        mQuestionnaireDetailsArrayList = new ArrayList<>();
        for (int i = 0; i < mAnswerRheumatology.size(); i++) {
            mQuestionnaireDetails = new QuestionnaireDetails();
            mQuestionnaireDetails.setModifiedDate("" + TimeUtils.getDateFromTimestamp(Long.parseLong(mAnswerRheumatology.get(i).getModifiedDate())));
            mQuestionnaireDetails.setCreatedDate("" + TimeUtils.getDateFromTimestamp(Long.parseLong(mAnswerRheumatology.get(i).getCreatedDate())));
            mQuestionnaireDetails.setFunctionalDisability("" + mAnswerRheumatology.get(i).getQuestionaireSection().get(0).getSectionScore());
            mQuestionnaireDetails.setQualityOfLife("" + mAnswerRheumatology.get(i).getQuestionaireSection().get(1).getSectionScore());
            mQuestionnaireDetails.setPain("" + mAnswerRheumatology.get(i).getQuestionaireSection().get(2).getQuestions().get(0).getAnswers().get(0));
            mQuestionnaireDetails.setPatientGlobalAssessment("" + mAnswerRheumatology.get(i).getQuestionaireSection().get(2).getQuestions().get(1).getAnswers().get(0));
            mQuestionnaireDetails.setFatigue("" + mAnswerRheumatology.get(i).getQuestionaireSection().get(2).getQuestions().get(2).getAnswers().get(0));
            mQuestionnaireDetails.setMeasurementOfStiffness("" + mAnswerRheumatology.get(i).getQuestionaireSection().get(3).getSectionScore());
            // This stores how many answers were chosen, not an answer value: three selected
            // answers give "3".
            mQuestionnaireDetails.setTenderJointCount("" + mAnswerRheumatology.get(i).getQuestionaireSection().get(4).getQuestions().get(0).getAnswers().size());
            // The cast makes this floating-point division, so a section score of 45 becomes "4.5"
            // rather than "4".
            mQuestionnaireDetails.setRheumatologyAttitudeIndex("" + (double) mAnswerRheumatology.get(i).getQuestionaireSection().get(6).getSectionScore() / 10);
            mQuestionnaireDetailsArrayList.add(mQuestionnaireDetails);
        }
    }


    @Override
    protected String getActivityName() {
        return this.getClass().getName();
    }

    private void initViews() {
        mBackImage = (ImageView) findViewById(R.id.iv_back_img);
        mViewPager = (CustomViewPager) findViewById(R.id.cvp_quest_details);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.iv_back_img) {
            finish();
        }
    }
}
