/*
 * Lists patients by name, email and MR number, and tapping a card fetches that patient's
 * rheumatology forms, using the email as the patient id. The activity's loader is shown while the
 * request runs. A non-empty reply is stored in a static list shared by every instance, and then
 * the next screen opens. An empty or unreadable reply shows a short toast instead.
 */
package sa.quateria.doctor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;

import sa.talrolor.base.component.BaseSimpleActivity;
import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.InjectUtils;
import sa.quateria.doctor.ActivitySingleUserRheumatologyFormsList;
import sa.quateria.doctor.R;
import sa.quateria.doctor.bean.RheumatologyForm;
import sa.quateria.doctor.bean.RheumatologyFormsList;
import sa.quateria.doctor.utils.RahaDelegates;

public class AdapterRheumatologyFormsList extends RecyclerView.Adapter<AdapterRheumatologyFormsList.ViewHolder> {
    ArrayList<RheumatologyFormsList> mArrayList;
    Activity activity;
    /**
     * Because this field is static, it outlives any adapter and holds whatever the latest response
     * parsed to, including null; the intent started here carries no extras.
     */
    static ArrayList<RheumatologyForm> rheumatologyFormsOfSingleUser;

    public AdapterRheumatologyFormsList(ArrayList<RheumatologyFormsList> mArrayList, Activity activity) {
        this.mArrayList = mArrayList;
        this.activity = activity;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(
                InjectUtils.getInflator().inflate(R.layout.adapter_rheumatology_forms_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Null fields are shown empty, so a recycled holder keeps none of the previous row's text.
        if (mArrayList.get(position).getName() != null)
            holder.name.setText(mArrayList.get(position).getName().toString());
        else
            holder.name.setText("");

        if (mArrayList.get(position).getEmail() != null)
            holder.email.setText(mArrayList.get(position).getEmail().toString());
        else
            holder.email.setText("");

        if (mArrayList.get(position).getMrNumber() != null)
            holder.mrno.setText(mArrayList.get(position).getMrNumber().toString());
        else
            holder.mrno.setText("");

        // Each bind sets a new listener that captures the position bound here, replacing the
        // listener from any earlier row this recycled holder showed.
        holder.cvRheumatologyForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = mArrayList.get(position).getEmail();
                // The email is what callApi puts into the patientId query.
                callApi(email);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, email, mrno;
        CardView cvRheumatologyForm;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.ftv_name);
            email = itemView.findViewById(R.id.ftv_email);
            mrno = itemView.findViewById(R.id.ftv_mrno);
            cvRheumatologyForm = itemView.findViewById(R.id.cv_rheumatology_form);
        }
    }

    /**
     * The activity given to the constructor must be a BaseSimpleActivity, because the loader calls
     * cast it and would otherwise throw ClassCastException.
     */
    public void callApi(final String id) {
        ((BaseSimpleActivity) activity).showLoader();
        Call<String> stringCall = InjectUtils.getNetworkObj().create(RahaDelegates.class)
                .getRheumatologyForm(String.format("questionaire/patient?patientId=%s", id));

        InjectUtils.getNetworkClient().callApi(stringCall, new ApiInterface() {
            @Override
            public void onFailure(String failureMsg) {
                ((BaseSimpleActivity) activity).hideLoader();
            }

            // The loader is hidden both on failure and on any reply, before the body is parsed.
            @Override
            public void onResponse(boolean success, String response) {
                ((BaseSimpleActivity) activity).hideLoader();
                Log.e("hello ", "onResponse: " + response);
                Type type = new com.google.gson.reflect.TypeToken<ArrayList<RheumatologyForm>>() {
                }.getType();
                // Gson turns the body into a list of RheumatologyForm, and that result replaces
                // the static list even when it is null or empty.
                rheumatologyFormsOfSingleUser = InjectUtils.getGsonObj().fromJson(response, type);

                // Null covers an empty body and an empty list covers a JSON [] reply; both cases
                // end with the toast instead of opening the list screen.
                if (rheumatologyFormsOfSingleUser != null && !rheumatologyFormsOfSingleUser.isEmpty()) {
                    Intent intent = new Intent(activity, ActivitySingleUserRheumatologyFormsList.class);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "This User has no Forms", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
