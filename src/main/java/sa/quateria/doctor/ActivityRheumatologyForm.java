/*
 * Presents a pager of rheumatology questionnaire sections together with one user's answers. The
 * section definitions come from the asset json/questions_json.json, which loadJSONFromFile caches
 * in mJsonString, and the answers come from the "OBJ" extra. jsonOperator walks the parsed
 * sections in order. It creates one page for each table-like or skeleton section, skips other
 * types, and finally appends a last page built from the answers' terms. The offscreen limit is set
 * to the page count so that all pages are kept once created.
 */
package sa.quateria.doctor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

import sa.talrolor.base.component.BaseSimpleActivity;
import sa.talrolor.base.utils.InjectUtils;
import sa.quateria.doctor.adapter.patient.AdapterFragmentPager;
import sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection.AnswerRheumatology;
import sa.quateria.doctor.bean.QuestionaireSection;
import sa.quateria.doctor.fragment.patient.FragmentRhemotologyLastPage;
import sa.quateria.doctor.fragment.patient.FragmentRhemotologyTable;
import sa.quateria.doctor.fragment.patient.FragmentSkeleton;

public class ActivityRheumatologyForm extends BaseSimpleActivity
{
    AdapterFragmentPager adapterFragmentPager;
    public CustomViewPager mViewPager;
    ArrayList<QuestionaireSection> modelQuestionTable;
    AnswerRheumatology mRheumatologyFormObj;
    private String mJsonString = null;
    public String mQuestionsJson = "";

    public String loadJSONFromFile() {
        // Only the first successful call reads the asset and later calls return the cached string;
        // a read failure returns null and caches nothing.
        if (mJsonString != null)
            return mJsonString;
        try {
            InputStream inputStream = getAssets().open("json/questions_json.json");
            // The buffer is sized from available() and filled with a single read.
            int sizeOfFile = inputStream.available();
            byte[] buffer = new byte[sizeOfFile];
            inputStream.read(buffer);
            inputStream.close();
            // The bytes are decoded as UTF-8.
            mJsonString = new String(buffer, "UTF-8");

        } catch (IOException exp) {
            exp.printStackTrace();
            return null;
        }

        return mJsonString;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // jsonOperator parses mQuestionsJson, so the asset has to be loaded before that call.
        mQuestionsJson = loadJSONFromFile();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rheumatology_form);

        // The answers are parsed only when the "OBJ" extra is present.
        if (getIntent().getStringExtra("OBJ") != null)
		{
            mRheumatologyFormObj = InjectUtils.getGsonObj().fromJson(getIntent().getStringExtra("OBJ"), AnswerRheumatology.class);
        }


        mViewPager = (CustomViewPager) findViewById(R.id.view_pager_id);
        mViewPager.setPagingEnabled(false);
        // jsonOperator needs both mQuestionsJson and mViewPager to be set, so it runs last.
        jsonOperator();

    }

    private void jsonOperator()
    {
        Type listType = new TypeToken<ArrayList<QuestionaireSection>>() {}.getType();
        modelQuestionTable = new Gson().fromJson(mQuestionsJson, listType);
        adapterFragmentPager = new AdapterFragmentPager(getSupportFragmentManager());

        // The loop index is the section's position in the parsed array, and it is the value a
        // table page receives as "INDEX".
        for (int index = 0; index < modelQuestionTable.size(); index++)
        {
            try {
                FragmentRhemotologyTable fragmentRhemotologyTable;
                Bundle bundle = new Bundle();

                // Five type names share the table page and are compared case-insensitively; for
                // example, both "Slider-1" and "slider-1" match.
                if (modelQuestionTable.get(index).getType().equalsIgnoreCase("table")
                        || modelQuestionTable.get(index).getType().equalsIgnoreCase("slider-1")
                        || modelQuestionTable.get(index).getType().equalsIgnoreCase("tick")
                        || modelQuestionTable.get(index).getType().equalsIgnoreCase("CheckboxOne") || modelQuestionTable.get(index).getType().equalsIgnoreCase("slider-2"))
				{
                    fragmentRhemotologyTable = new FragmentRhemotologyTable();
                    bundle.putInt("INDEX", index);
                    // Each table page receives its own JSON copy of the answers through its
                    // arguments bundle.
                    bundle.putString("RheumatologyFormObject", InjectUtils.getGsonObj().toJson(mRheumatologyFormObj));
                    fragmentRhemotologyTable.setArguments(bundle);
                    adapterFragmentPager.addFragment(fragmentRhemotologyTable);

                }
				else if (modelQuestionTable.get(index).getType().equalsIgnoreCase("skeleton"))
				{
                    FragmentSkeleton fragmentSkeleton = new FragmentSkeleton(ActivityRheumatologyForm.this, mRheumatologyFormObj);
                    showLoader();
                    adapterFragmentPager.addFragment(fragmentSkeleton);
                    hideLoader();

                }
            } catch (Exception e)
			{
                // An exception in one section is printed and that section gets no page, while
                // later sections are still processed.
                e.printStackTrace();
            }
        }

        // The last page is always added after all the section pages.
        FragmentRhemotologyLastPage fragmentRhemotologyLastPage = new FragmentRhemotologyLastPage(ActivityRheumatologyForm.this,mRheumatologyFormObj.getTerms());
        adapterFragmentPager.addFragment(fragmentRhemotologyLastPage);
        // With the offscreen limit equal to the page count, every page stays alive once it has
        // been created.
        mViewPager.setOffscreenPageLimit(adapterFragmentPager.getCount());
        mViewPager.setAdapter(adapterFragmentPager);

    }

    @Override
    protected String getActivityName() {
        return getClass().getName();
    }

    @Override
    public void onClick(View v)
	{

    }

    @Override
    public void onBackPressed()
	{
        super.onBackPressed();
        finish();
    }
}
