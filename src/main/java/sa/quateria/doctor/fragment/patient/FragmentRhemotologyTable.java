/*
 * One page of the rheumatology questionnaire inside ActivityRheumatologyForm's ViewPager.
 * onCreateView binds the views and then runs Init. Init parses every section from the host's
 * mQuestionsJson, picks one by the "INDEX" argument, and restores earlier answers from the
 * "RheumatologyFormObject" argument. It then chooses a question adapter by the section's type.
 * Adapters get this fragment as their IOnUpdateListener, and onValueChanged writes the points they
 * report into mTvpoints. The next, back and close controls move the host pager or finish the host.
 */
package sa.quateria.doctor.fragment.patient;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import sa.quateria.doctor.ActivityRheumatologyForm;
import sa.quateria.doctor.R;
import sa.quateria.doctor.adapter.patient.AdapterRhemotologyCheckBoxOne;
import sa.quateria.doctor.adapter.patient.AdapterRhemotologySliderOne;
import sa.quateria.doctor.adapter.patient.AdapterRhemotologySliderTwo;
import sa.quateria.doctor.adapter.patient.AdapterRhemotologyTable;
import sa.quateria.doctor.adapter.patient.AdapterRhemotologyTableTypeTick;
import sa.quateria.doctor.base.IOnUpdateListener;
import sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection.AnswerRheumatology;
import sa.quateria.doctor.bean.QuestionaireSection;

public class FragmentRhemotologyTable extends Fragment implements IOnUpdateListener {

    RecyclerView recyclerView;
    /**
     * Every page re-parses the full section list from the host JSON and keeps only the entry at
     * INDEX.
     */
    ArrayList<QuestionaireSection> modelQuestionTable;
    public TextView tvTableTile;
    TextView btnNext;
    ImageView backBtn, closeFormBtnImage;
    CardView mCardViewTableTile;
    LinearLayout mLinearLayoutBtnNext;
    /**
     * Public so that code outside the fragment can reach the points label; inside this fragment
     * only onValueChanged writes it.
     */
    public TextView mTvpoints;

    private ActivityRheumatologyForm mActivityRh;
    private AnswerRheumatology mRheumatologyFormObj;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_rhemotology, container, false);
        // The host must be an ActivityRheumatologyForm. mActivityRh is set before Init because
        // Init reads the host's mQuestionsJson.
        mActivityRh = (ActivityRheumatologyForm) getActivity();

        initViews(view);
        Init();
        return view;
    }

    /**
     * Requires arguments holding INDEX and RheumatologyFormObject. An INDEX outside the list
     * throws IndexOutOfBoundsException here, before the try block, so it is not caught.
     */
    private void Init() {
        String theString = mActivityRh.mQuestionsJson;


        // The TypeToken keeps the generic element type so that Gson builds QuestionaireSection
        // objects.
        modelQuestionTable = new Gson().fromJson(theString, new TypeToken<ArrayList<QuestionaireSection>>(){}.getType());

        String tableTitle = modelQuestionTable.get(getArguments().getInt("INDEX")).getTableTile();
        String rheumatologyFormJson = getArguments().getString("RheumatologyFormObject");
        // The answer object is decoded separately on each page and handed to the chosen adapter.
        mRheumatologyFormObj = new Gson().fromJson(rheumatologyFormJson, new TypeToken<AnswerRheumatology>(){}.getType());

        mLinearLayoutBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next always asks for the following page.
                mActivityRh.mViewPager.setCurrentItem(mActivityRh.mViewPager.getCurrentItem() + 1);
            }
        });


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first page, back closes the form; on any later page it steps back one
                // page.
                if (mActivityRh.mViewPager.getCurrentItem() == 0) {
                    getActivity().finish();
                } else if (mActivityRh.mViewPager.getCurrentItem() > 0) {
                    mActivityRh.mViewPager.setCurrentItem(mActivityRh.mViewPager.getCurrentItem() - 1);
                }
            }
        });

        if (tableTitle != null && !tableTitle.equalsIgnoreCase("")) {
            // The title may contain HTML markup, so it is rendered through Html.fromHtml. An empty
            // or missing title hides the whole title card.
            tvTableTile.setText(Html.fromHtml(tableTitle));
        } else {
            mCardViewTableTile.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        try {
            // Types are matched ignoring case, for example "Slider-1" selects
            // AdapterRhemotologySliderOne. An unknown type leaves the list without an adapter. Any
            // exception, such as a null type, is printed and the page shows with no questions.
            if (modelQuestionTable.get(getArguments().getInt("INDEX")).getType().equalsIgnoreCase("table")) {
                // Only the table adapter also gets the section index and the typed host; the other
                // adapters get the same activity through getActivity.
                AdapterRhemotologyTable adapterRhemotologyTable = new AdapterRhemotologyTable(mActivityRh, (ArrayList) modelQuestionTable.get(getArguments().getInt("INDEX")).getQuestions(), getArguments().getInt("INDEX"), mRheumatologyFormObj, this);
                recyclerView.setAdapter(adapterRhemotologyTable);
            } else if (modelQuestionTable.get(getArguments().getInt("INDEX")).getType().equalsIgnoreCase("slider-1")) {
                AdapterRhemotologySliderOne adapterRhemotologySliderOne = new AdapterRhemotologySliderOne(getActivity(), (ArrayList) modelQuestionTable.get(getArguments().getInt("INDEX")).getQuestions(), mRheumatologyFormObj, this);
                recyclerView.setAdapter(adapterRhemotologySliderOne);
            } else if (modelQuestionTable.get(getArguments().getInt("INDEX")).getType().equalsIgnoreCase("CheckboxOne")) {
                AdapterRhemotologyCheckBoxOne checkBoxOne = new AdapterRhemotologyCheckBoxOne(getActivity(), (ArrayList) modelQuestionTable.get(getArguments().getInt("INDEX")).getQuestions(), mRheumatologyFormObj, this);
                recyclerView.setAdapter(checkBoxOne);
            } else if (modelQuestionTable.get(getArguments().getInt("INDEX")).getType().equalsIgnoreCase("slider-2")) {
                AdapterRhemotologySliderTwo adapterRhemotologySliderTwo = new AdapterRhemotologySliderTwo(getActivity(), (ArrayList) modelQuestionTable.get(getArguments().getInt("INDEX")).getQuestions(), mRheumatologyFormObj, this);
                recyclerView.setAdapter(adapterRhemotologySliderTwo);
            } else if (modelQuestionTable.get(getArguments().getInt("INDEX")).getType().equalsIgnoreCase("tick")) {
                AdapterRhemotologyTableTypeTick adapterRhemotologyTableTypeTick = new AdapterRhemotologyTableTypeTick(getActivity(), (ArrayList) modelQuestionTable.get(getArguments().getInt("INDEX")).getQuestions(), mRheumatologyFormObj, this);
                recyclerView.setAdapter(adapterRhemotologyTableTypeTick);
            }
        } catch (Exception exception){
            exception.printStackTrace();
        }
        closeFormBtnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the host, which closes every page of the form at once.
                mActivityRh.finish();
            }
        });
    }

    private void initViews(View view) {
        mTvpoints = view.findViewById(R.id.tv_total_points);
        recyclerView = view.findViewById(R.id.rv_questions);
        tvTableTile = view.findViewById(R.id.table_tile);
        btnNext = view.findViewById(R.id.btn_next);
        backBtn = view.findViewById(R.id.id_back_image);
        mCardViewTableTile = view.findViewById(R.id.card_view_id_table_tile);
        mLinearLayoutBtnNext = view.findViewById(R.id.id_linear_layout_btn_next);
        closeFormBtnImage = view.findViewById(R.id.id_close_image);
    }


    @Override
    public void onValueChanged(float value) {
        // Float concatenation keeps one decimal at least, so 3f shows as "3.0" and 12.5f as
        // "12.5".
        mTvpoints.setText(value + "");
    }
}
