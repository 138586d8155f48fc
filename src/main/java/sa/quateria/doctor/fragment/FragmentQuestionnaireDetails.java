/*
 * Shows questionnaire results and opens a form for a chosen answer. onCreateView parses two JSON
 * lists with Gson: the QuestionnaireDetails from the "mQuestionnaireDetails" argument and the
 * AnswerRheumatology items from the host intent's "rheumatologyFormAnswersOfSingleUser" extra. It
 * hands both to AdapterQuestionnaireDetails, with this fragment as click listener. A click shows
 * the host's loader, schedules it to hide after 10 seconds and starts ActivityRheumatologyForm
 * with the chosen answer as JSON. The casts require the host to be an ActivityRheumatologyPatient
 * that is also a BaseSimpleActivity.
 */
package sa.quateria.doctor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import sa.talrolor.base.component.BaseSimpleActivity;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.OnRecyclerItemClicked;
import sa.quateria.doctor.ActivityRheumatologyForm;
import sa.quateria.doctor.ActivityRheumatologyPatient;
import sa.quateria.doctor.R;
import sa.quateria.doctor.adapter.AdapterQuestionnaireDetails;
import sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection.AnswerRheumatology;
import sa.quateria.doctor.bean.QuestionnaireDetails;

public class FragmentQuestionnaireDetails extends Fragment implements OnRecyclerItemClicked<AnswerRheumatology> {
    private RecyclerView mRecyclerView;
    public ArrayList<QuestionnaireDetails> mQuestionnaireDetailsArrayList;
    private Activity mActivity;
    ArrayList<AnswerRheumatology> rheumatologyFormAnswersOfSingleUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must carry this key; with no arguments Bundle the call throws
        // NullPointerException.
        String arrayjsonlistOfQuestionareData = getArguments().getString("mQuestionnaireDetails");

        Type type = new TypeToken<ArrayList<QuestionnaireDetails>>() {
        }.getType();
        mQuestionnaireDetailsArrayList = InjectUtils.getGsonObj().fromJson(arrayjsonlistOfQuestionareData, type);

        View view = getLayoutInflater().inflate(R.layout.fragment_questionnaire_details, container, false);
        mRecyclerView = view.findViewById(R.id.rv_questionnaire_details);
        // The cast throws ClassCastException when the fragment sits in any other activity.
        mActivity = (ActivityRheumatologyPatient) getActivity();


        Type arraytype = new TypeToken<ArrayList<AnswerRheumatology>>() {
        }.getType();
        rheumatologyFormAnswersOfSingleUser = InjectUtils.getGsonObj().fromJson(mActivity.getIntent().getStringExtra("rheumatologyFormAnswersOfSingleUser"), arraytype);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        AdapterQuestionnaireDetails adapter = new AdapterQuestionnaireDetails(mActivity, mQuestionnaireDetailsArrayList, rheumatologyFormAnswersOfSingleUser, this);
        mRecyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * position indexes rheumatologyFormAnswersOfSingleUser, not the details list, so the adapter
     * must report positions valid in the answers list.
     */
    @Override
    public void onClicked(int position, AnswerRheumatology item) {

        ((BaseSimpleActivity) getActivity()).showLoader();
        // Hide the loader again after 10 seconds; the timer's thread ends with its one task
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // run executes on the Timer's own thread, not the main thread; the check skips the
                // call once the fragment is detached.
                if (getActivity() != null)
                    ((BaseSimpleActivity) getActivity()).hideLoader();
            }
        }, 10000);

        Intent i = new Intent(mActivity, ActivityRheumatologyForm.class);
        // The chosen answer travels as a JSON string under "OBJ", so the form screen receives a
        // serialized copy rather than this object.
        i.putExtra("OBJ", InjectUtils.getGsonObj().toJson(rheumatologyFormAnswersOfSingleUser.get(position)));
        startActivity(i);
    }
}
