/*
 * Lists past activities, newest first. On the first view it shows the host's loader and calls the
 * getActivities endpoint of RahaDelegates through the shared network client. It then parses the
 * JSON reply into PastActivityBean objects with Gson, sorts them by modified date and builds an
 * AdapterPastActivity. The parsed list is kept in mList, so a later view of the same instance
 * reuses it without a new call. The host must be a BaseSimpleActivity, since the loader calls cast
 * to it.
 */
package sa.quateria.doctor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;

import sa.talrolor.base.component.BaseSimpleActivity;
import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.TimeUtils;
import sa.quateria.doctor.R;
import sa.quateria.doctor.adapter.AdapterPastActivity;
import sa.quateria.doctor.bean.PastActivityBean;
import sa.quateria.doctor.utils.RahaDelegates;

public class FragmentPastActivity extends Fragment {


    private RecyclerView mRecyclerView;

    public static FragmentPastActivity newIntance() {
        return new FragmentPastActivity();
    }

    /**
     * Null until a reply parses to a list; once set, onCreateView never asks the server again for
     * this instance.
     */
    public ArrayList<PastActivityBean> mList;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_past_activity, container, false);
        initUi(view);

        if (mList == null) {
            getActivities();
        } else {
            setAdapter(mList);
        }


        return view;
    }


    /**
     * The loader shown here is hidden in both onResponse and onFailure, so it never stays up after
     * the call ends while the page is still attached.
     */
    private void getActivities() {

        ((BaseSimpleActivity) getActivity()).showLoader();

        Call<String> call = InjectUtils.getNetworkObj().create(RahaDelegates
                .class).getActivities(TimeUtils.getTimeDifFrom(15));

        InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
            @Override
            public void onResponse(boolean status, String response) {

                // A page left before the answer asks again when its view is made again.
                if (getActivity() == null) return;
                ((BaseSimpleActivity) getActivity()).hideLoader();

                Type type = new TypeToken<ArrayList<PastActivityBean>>() {
                }.getType();
                mList = InjectUtils.getGsonObj().fromJson(response, type);
                // An empty body gives no list; the next view asks again.
                if (mList == null) return;

                // Newest first
                Collections.sort(mList, new Comparator<PastActivityBean>() {
                    @Override
                    public int compare(PastActivityBean o1, PastActivityBean o2) {
                        // The arguments are swapped for descending order: dates 100 and 200 give
                        // Long.compare(200, 100) = 1, so the item dated 200 comes first.
                        // Long.compare also avoids the overflow a subtraction could hit.
                        return Long.compare(o2.getModifiedDate(), o1.getModifiedDate());
                    }
                });
                setAdapter(mList);
            }

            @Override
            public void onFailure(String txt) {
                // A failed call leaves mList null, so the next onCreateView tries again.
                if (getActivity() == null) return;
                ((BaseSimpleActivity) getActivity()).hideLoader();
            }
        });

    }

    /**
     * A new adapter is made on every call because each onCreateView inflates a new RecyclerView
     * that has none.
     */
    private void setAdapter(ArrayList<PastActivityBean> list) {

        if (list == null) return;
        AdapterPastActivity adapter = new AdapterPastActivity(list);
        mRecyclerView.setAdapter(adapter);
    }

    private void initUi(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Runs once per inflated view, so dividers do not stack when the view is recreated; each
        // divider is grey_600 with size 1.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(getResources().getColor(R.color.grey_600)).size(1).build());
    }

}
