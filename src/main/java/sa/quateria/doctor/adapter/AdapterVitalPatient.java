/*
 * Lists patients with their name, a grid of their latest vitals, and a forms button that is
 * visible only for patients in the "rheumatology" group. Each patient's vitals are cached on the
 * Patient object; a row whose summary is still null asks its ViewHolder to fetch
 * "vitals/<email>/latest", stores the result on that patient, and draws it only if the holder
 * still shows the same position. Tapping the forms button fetches the patient's questionnaire
 * answers into a static list and starts ActivitySingleUserRheumatologyFormsList, which can read
 * that list through getArrayList. The Activity passed in must be a BaseSimpleActivity, because the
 * loader calls cast it to that type.
 */
package sa.quateria.doctor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;

import sa.talrolor.base.component.BaseSimpleActivity;
import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.view.FontTextView;
import sa.quateria.doctor.ActivitySingleUserRheumatologyFormsList;
import sa.quateria.doctor.R;
import sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection.AnswerRheumatology;
import sa.quateria.doctor.bean.Patient;
import sa.quateria.doctor.bean.Vital;
import sa.quateria.doctor.utils.RahaDelegates;

public class AdapterVitalPatient extends RecyclerView.Adapter<AdapterVitalPatient.ViewHolder> {
    /**
     * Used as the context for intents and toasts, and cast to BaseSimpleActivity to show and hide
     * the loader.
     */
    Activity activity;
    /**
     * Static, so it is shared by every adapter instance and overwritten by each successful forms
     * response. It is assigned before startActivity, so the next screen sees the answers for the
     * patient that was tapped.
     */
    static ArrayList<AnswerRheumatology> rheumatologyFormAnswersOfSingleUser;

    /**
     * Swapping the list redraws every row, and any patient whose summary is still null triggers a
     * fresh vitals request when its row is bound.
     */
    public void setmList(ArrayList<Patient> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    private ArrayList<Patient> mList;

    public AdapterVitalPatient(ArrayList<Patient> mList, Activity activity) {
        this.mList = mList;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(InjectUtils.getInflator().inflate(R.layout.adapter_vital_patient, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Patient p = mList.get(position);

        if(p.getGroup().equalsIgnoreCase("rheumatology")) {
            holder.mViewRheumatologyForm.setVisibility(View.VISIBLE);
        } else {
            holder.mViewRheumatologyForm.setVisibility(View.GONE);
        }

        holder.mNameTextView.setText(p.getName());
        // Cached summaries skip the network when rows are recycled. Otherwise the holder fetches
        // by email and gets the position so that its callback can check it still shows this row.
        if (mList.get(position).getSummary() != null)
            holder.updateRecords(mList.get(position).getSummary());
        else
            try {
                holder.callApi(p.getEmail(), position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        holder.mViewRheumatologyForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the adapter's one-argument callApi, not the holder's two-argument one,
                // and it passes the patient's email as the patientId query value.
                callApi(p.getEmail());
            }
        });
    }

    public void callApi(final String patientId) {
        ((BaseSimpleActivity) activity).showLoader();
        Call<String> call = InjectUtils.getNetworkObj().create(RahaDelegates.class).getRheumatologyForm(String.format("questionaire/patient?patientId=%s", patientId));
        InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
            @Override
            public void onResponse(boolean isSuccess, String response) {
                ((BaseSimpleActivity) activity).hideLoader();
                // TypeToken keeps the generic element type at runtime, so Gson builds
                // AnswerRheumatology objects instead of plain maps.
                Type type = new TypeToken<ArrayList<AnswerRheumatology>>() {
                }.getType();
                rheumatologyFormAnswersOfSingleUser = InjectUtils.getGsonObj().fromJson(response, type);
                // A null result and an empty list both lead to the "no forms" toast, and the next
                // screen is started only when there is at least one answer.
                if (rheumatologyFormAnswersOfSingleUser != null && !rheumatologyFormAnswersOfSingleUser.isEmpty()) {
                    Intent intent = new Intent(activity, ActivitySingleUserRheumatologyFormsList.class);
                    // Tells the started activity which adapter filled the static list it should
                    // read.
                    intent.putExtra("adapter_name", "AdapterVitalPatient");
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "This user has no forms", Toast.LENGTH_SHORT).show();
                }
            }

            // On failure only the loader is hidden, and the static list keeps whatever the last
            // successful response stored.
            @Override
            public void onFailure(String errorResponse) {
                ((BaseSimpleActivity) activity).hideLoader();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns the answers from the most recent successful forms response, or null if none has
     * arrived yet.
     */
    public static ArrayList<AnswerRheumatology> getArrayList() {
        return rheumatologyFormAnswersOfSingleUser;
    }

    /**
     * Inner (non-static) class, so it can read the adapter's mList when its callbacks run.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mNameTextView;
        private final ProgressBar mProgressBar;
        private final GridLayout mTableLayout;
        private final FontTextView mViewRheumatologyForm;

        public ViewHolder(View view) {
            super(view);
            mNameTextView = (TextView) view.findViewById(R.id.textview_title);
            mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            mTableLayout = (GridLayout) view.findViewById(R.id.table_layout);
            mViewRheumatologyForm = (FontTextView) view.findViewById(R.id.tv_rheumatology_adapter_vital_patient);
        }

        /**
         * Clears the grid, shows the spinner and fetches the latest vitals for the email, caches
         * them on the patient and draws them while this holder still shows that row. On failure
         * only the spinner is hidden; the summary stays null, so the next bind requests again.
         */
        public void callApi(String patientEmail, final int position) {
            // The Patient is captured now, so the response is cached on the right patient even if
            // mList is replaced or the row is recycled before the callback runs.
            final Patient whichPatient = mList.get(position);
            // Clearing the grid stops a recycled holder from showing the previous patient's vitals
            // while the request is pending.
            mTableLayout.removeAllViews();
            mProgressBar.setVisibility(View.VISIBLE);
            Call<String> call = InjectUtils.getNetworkObj().create(RahaDelegates.class).getLatestVitals(String.format("vitals/%s/latest", patientEmail));
            InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
                @Override
                public void onResponse(boolean isSuccess, String response) {
                    try {
                        Type type = new TypeToken<ArrayList<Vital>>() {
                        }.getType();
                        // The summary is stored before the position check, so a later bind of this
                        // patient uses the cache instead of requesting again.
                        whichPatient.setSummary(InjectUtils.getGsonObj().fromJson(response, type));
                        // getAdapterPosition reflects the holder's current binding; if it was
                        // rebound to another row or detached (NO_POSITION, -1), drawing is
                        // skipped.
                        if (getAdapterPosition() != position)
                            return;
                        updateRecords(mList.get(position).getSummary());
                        mProgressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errorResponse) {
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        }

        /**
         * Rebuilds the grid from scratch on each call; a null list leaves the grid visible but
         * empty, with the spinner hidden.
         */
        public void updateRecords(ArrayList<Vital> vitals) {
            mTableLayout.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mTableLayout.removeAllViews();
            if (vitals == null)
                return;
            // Adds one cell per vital, except for names containing either substring tested below.
            // Each cell is added to the grid before its text is filled in.
            for (int i = 0; i < vitals.size(); i++) {
                Vital v = vitals.get(i);
                // Some vital types are not shown in the summary grid
                if (v.getVitalName().toLowerCase().contains("lungreco")
                        || v.getVitalName().toLowerCase().contains("kickco"))
                    continue;
                View adapterView = InjectUtils.getInflator().inflate(R.layout.adapter_home_vital_patient, mTableLayout, false);
                mTableLayout.addView(adapterView);
                TextView nameTextView = (TextView) adapterView.findViewById(R.id.vital_name);
                TextView valueTextView = (TextView) adapterView.findViewById(R.id.vital_value);
                nameTextView.setText(v.getVitalName());
                // The value format is chosen by the first substring, in this order, found in the
                // lowercased name, so a name matching two substrings uses the earlier branch. A
                // name matching none keeps the layout's default value text.
                if (v.getVitalName().toLowerCase().contains("bodyc"))
                    valueTextView.setText(v.getFat() + "/" + v.getMuscale() + " " + v.getUnit());
                else if (v.getVitalName().toLowerCase().contains("temp")) {
                    // The value string is parsed as a float and rounded, so "37.6" shows as 38
                    // followed by the unit. A null value leaves the text unset.
                    if (v.getValue() != null)
                        valueTextView.setText(Math.round(Float.valueOf(v.getValue())) + " " + v.getUnit());
                } else if (v.getVitalName().toLowerCase().contains("heartra"))
                    valueTextView.setText(v.getValue());
                else if (v.getVitalName().toLowerCase().contains("etalbe"))
                    valueTextView.setText(v.getValue() + " " + v.getUnit());
                else if (v.getVitalName().toLowerCase().contains("bloodpres"))
                    valueTextView.setText(v.getSystolic() + "/" + v.getDiastolic() + " " + v.getUnit());
                else if (v.getVitalName().toLowerCase().contains("loodoxy"))
                    valueTextView.setText(v.getValue() + " " + v.getUnit());
                else if (v.getVitalName().toLowerCase().contains("oodglucos"))
                    valueTextView.setText(v.getValue() + " " + v.getUnit());
            }
        }
    }

    public void filterBy(int filterBy) {
        switch (filterBy) {
            case 0:
                break;
            case 1:
                break;
        }
    }
}
