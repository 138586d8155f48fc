/*
 * Lists the rheumatology form submissions of one user and opens the one the user taps. The list
 * does not travel in the intent: the adapter_name extra says which adapter class's static
 * getArrayList supplies it. Tapping a row shows a loader and schedules it to hide after ten
 * seconds. It then starts ActivityRheumatologyForm with that submission as JSON under OBJ.
 */
package sa.quateria.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import sa.talrolor.base.component.BaseSimpleActivity;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.OnRecyclerItemClicked;
import sa.quateria.doctor.adapter.AdapterGroupPatient;
import sa.quateria.doctor.adapter.AdapterVitalPatient;
import sa.quateria.doctor.adapter.patient.AdapterSingleUserRheumatologyFormsList;
import sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection.AnswerRheumatology;

/* this activity is used for single user rheumatology forms completed.*/
public class ActivitySingleUserRheumatologyFormsList extends BaseSimpleActivity implements OnRecyclerItemClicked<AnswerRheumatology> {
    ArrayList<AnswerRheumatology> mAnswerRheumatology;
    ImageView mBack;
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_user_rheumatology_forms_list);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_single_user_rheumatology_forms_list);
        mBack = (ImageView) findViewById(R.id.id_back_image);

        // A loader that is still active when this screen opens is hidden first.
        if (isloaderActive()) {
            hideLoader();
        }

        // The extra is required: a missing value throws on equalsIgnoreCase, and a name that
        // matches neither adapter leaves mAnswerRheumatology null when the row adapter is built.
        if (getIntent().getStringExtra("adapter_name").equalsIgnoreCase("AdapterGroupPatient")) {
            mAnswerRheumatology = AdapterGroupPatient.getArrayList();
        } else if (getIntent().getStringExtra("adapter_name").equalsIgnoreCase("AdapterVitalPatient")) {
            mAnswerRheumatology = AdapterVitalPatient.getArrayList();
        }
        AdapterSingleUserRheumatologyFormsList adapter = new AdapterSingleUserRheumatologyFormsList(mAnswerRheumatology, this, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected String getActivityName() {
        return this.getClass().getName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the form screen hides the loader shown by onClicked, before the
        // ten-second timer would.
        if (isloaderActive()) {
            hideLoader();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onClicked(int pos, AnswerRheumatology answerRheumatology) {
        showLoader();

        // Backup for the loader: even if this screen is never resumed, the loader is hidden after
        // 10000 ms. The task cancels its own Timer so the timer thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                hideLoader();
                timer.cancel();
            }
        }, 10000);

        Intent intent = new Intent(ActivitySingleUserRheumatologyFormsList.this, ActivityRheumatologyForm.class);
        // pos indexes mAnswerRheumatology directly, which works because the row adapter was built
        // from this same list.
        intent.putExtra("OBJ", InjectUtils.getGsonObj().toJson(mAnswerRheumatology.get(pos)));
        startActivity(intent);
    }
}
