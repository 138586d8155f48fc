/*
 * Shows one user's rheumatology questionnaire answers as a vertical list and opens a selected
 * answer in ActivityRheumatologyForm. The answers arrive as a JSON string in the
 * "rheumatologyFormAnswersOfSingleUser" extra and are parsed once in onCreate. The same list backs
 * the adapter and is indexed again by onClicked, which serialises the chosen item back to JSON
 * under "OBJ". Both the back image and the system back key close the screen.
 */
package sa.quateria.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import sa.talrolor.base.component.BaseSimpleActivity;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.OnRecyclerItemClicked;
import sa.quateria.doctor.adapter.patient.AdapterSingleUserRheumatologyFormsList;
import sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection.AnswerRheumatology;

public class ActivityQuestionnaireDetails extends BaseSimpleActivity implements OnRecyclerItemClicked<AnswerRheumatology> {

    private RecyclerView mRecyclerView;
    private ImageView mBackImage;
    ArrayList<AnswerRheumatology> rheumatologyFormAnswersOfSingleUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire_details);

        // The TypeToken captures the generic list type, so Gson builds AnswerRheumatology elements
        // rather than untyped objects.
        Type type = new TypeToken<ArrayList<AnswerRheumatology>>() {
        }.getType();
        rheumatologyFormAnswersOfSingleUser = InjectUtils.getGsonObj()
                .fromJson(getIntent().getStringExtra("rheumatologyFormAnswersOfSingleUser"), type);

        // The views must be bound before the listener and the adapter are attached below.
        initViews();
        mBackImage.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(new AdapterSingleUserRheumatologyFormsList(rheumatologyFormAnswersOfSingleUser, this, this));
    }

    private void initViews() {
        mBackImage = (ImageView) findViewById(R.id.iv_back_questionnaire_details);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_questionnaire_details);
    }

    @Override
    protected String getActivityName() {
        return getClass().getName();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == mBackImage.getId()) {
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClicked(int position, AnswerRheumatology itemData) {
        // the loader is dismissed after ten seconds
        showLoader();
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                hideLoader();
            }
        }, 10000);
        Intent i= new Intent(this, ActivityRheumatologyForm.class);
        // The chosen item is re-serialised to a string for the intent; ActivityRheumatologyForm
        // parses "OBJ" back into an AnswerRheumatology.
        i.putExtra("OBJ", InjectUtils.getGsonObj().toJson(rheumatologyFormAnswersOfSingleUser.get(position)));
        startActivity(i);
    }
}
