/*
 * Lists ERC records fetched from the server for one category, lets the user switch the category
 * and act on single rows. onCreate binds the views, shows the category header only for the
 * head-nurse role and calls getERCList. getERCList sends mCurrentFilter to the server, turns the
 * JSON reply into ERC beans with Gson and hands them to a new AdapterERC. The adapter draws each
 * row and gives it a popup whose choices open ActivityCaseUpdateNotes for a result, or
 * ActivityCaseNotes. A category pick and a RESULT_OK result both call getERCList again, so the
 * list is re-fetched for the current filter.
 */
package sa.quateria.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;

import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.ActivityUtils;
import sa.talrolor.base.utils.AppUtils;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.UserAuth;
import sa.quateria.doctor.bean.ERC;
import sa.quateria.doctor.utils.RahaDelegates;

public class ActivityERC extends MaterialActivity {
    private ListView mListview;
    /**
     * Latest list parsed from the server; each fetch replaces it with a new list instead of
     * changing the old one.
     */
    private ArrayList<ERC> mList;
    private ImageView mDropDownHeader;
    /**
     * Category text sent to the server. The first fetch in onCreate uses "Gynecology", and each
     * pick from the header popup overwrites it.
     */
    public String mCurrentFilter = "Gynecology";
    public LinearLayout mLayout;
    public TextView mTitle;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, including the 9 used when the row menu opens
        // ActivityCaseUpdateNotes; a result other than RESULT_OK leaves the list as it was.
        if (resultCode == Activity.RESULT_OK) {
            getERCList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_erc);
        mListview = findViewById(R.id.activity_erc_listview);
        mTitle = findViewById(R.id.title);
        mLayout = findViewById(R.id.activity_layout);
        mDropDownHeader = findViewById(R.id.erc_drop_down_header);


        // The role from UserAuth is compared ignoring case, so "role_head_nurse" also shows the
        // header.
        if (UserAuth.getRole().equalsIgnoreCase("ROLE_HEAD_NURSE")) {

            mDropDownHeader.setVisibility(View.VISIBLE);
        } else {
            mDropDownHeader.setVisibility(View.GONE);

        }

        if (UserAuth.getRole().equalsIgnoreCase("ROLE_HEAD_NURSE")) {

            mDropDownHeader.setVisibility(View.VISIBLE);
        } else {
            mDropDownHeader.setVisibility(View.GONE);

        }
        // The listener is set on mLayout whatever the role; the role check above only changes
        // whether the header image is shown.
        mLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The popup is built again on every tap and anchored to the header image, so its
                // items never pile up across taps.
                PopupMenu popup = new PopupMenu(ActivityERC.this, mDropDownHeader);
                // Five fixed categories; the chosen title is sent to the server exactly as written
                // here.
                String[] param = {"Bariatrics", "Cardiology", "Diabetes", "Endocrinology", "Gynecology"};
                for (int i = 0; i < param.length; i++) {
                    popup.getMenu().add(param[i]);
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The chosen title becomes both the filter and the screen title before the
                        // list is fetched again, so the request uses the new category.
                        mCurrentFilter = item.getTitle().toString();
                        mTitle.setText(item.getTitle());
                        getERCList();
                        return false;
                    }
                });
                // Showing the popup menu
                popup.show();

            }
        });

        // First fetch, made with the default filter.
        getERCList();
    }

    @Override
    protected String getActivityName() {
        return this.getClass().getName();
    }

    /**
     * Shows the loader, then sends the request; both callbacks hide it. On failure nothing else
     * happens, so the adapter from the last successful fetch stays on screen.
     */
    private void getERCList() {
        showLoader();
        Call<String> call = InjectUtils.getNetworkObj().create(RahaDelegates.class).getERCList(mCurrentFilter);
        InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
            @Override
            public void onResponse(boolean status, String response) {
                hideLoader();
                // The anonymous TypeToken subclass keeps the full generic type ArrayList<ERC>,
                // which erasure would drop, so Gson knows to build ERC elements.
                Type listType = new TypeToken<ArrayList<ERC>>() {
                }.getType();

                mList = InjectUtils.getGsonObj().fromJson(response, listType);
                // A new adapter is made for every reply instead of updating the old one.
                setAdapter(mList);
            }

            @Override
            public void onFailure(String message) {
                hideLoader();
            }
        });
    }

    private void setAdapter(ArrayList<ERC> list) {
        mListview.setAdapter(new AdapterERC(this, list));
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Keeps the list it was given and reads it both while drawing rows and later when a row's menu
     * item is clicked.
     */
    private class AdapterERC extends BaseAdapter implements View.OnClickListener {
        private Activity mActivity;
        private ArrayList<ERC> yourList;
        private final LayoutInflater mInflator;


        public AdapterERC(ActivityERC mActivity, ArrayList<ERC> list) {
            super();
            this.mActivity = mActivity;
            this.yourList = list;
            mInflator = LayoutInflater.from(mActivity);
        }

        @Override
        public int getCount() {
            return yourList.size();
        }

        @Override
        public Object getItem(int position) {
            return yourList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflator.inflate(R.layout.adapter_erc, parent, false);
            }
            TextView date = convertView.findViewById(R.id.adapter_patient_enrolled_date);
            TextView mPatientName = convertView.findViewById(R.id.adapter_patient_name);
            TextView group = convertView.findViewById(R.id.adpater_patient_group);
            TextView alert = convertView.findViewById(R.id.adapter_patient_alert);
            TextView severity = convertView.findViewById(R.id.adapter_patient_saverity);
            TextView state = convertView.findViewById(R.id.adapter_patient_state);

            final TextView popUpButton = convertView.findViewById(R.id.dot_dropdown);
            // The row index is stored on the button, so the click handler reads the index of the
            // row the view shows at click time; a recycled view gets its tag reset here.
            popUpButton.setTag(position);
            popUpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int pos = (int) view.getTag();
                    PopupMenu popup = new PopupMenu(ActivityERC.this, popUpButton);
                    MenuInflater inflater = popup.getMenuInflater();
                    // Menu items come from the drop_down_erc resource; the two handled ids are
                    // normal and high.
                    inflater.inflate(R.menu.drop_down_erc, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                // Passes the row's id, its desc as "alert" and its state as
                                // "status". It starts with request code 9, so a RESULT_OK return
                                // triggers onActivityResult and the list is fetched again.
                                case R.id.normal:
                                    Bundle bdl = new Bundle();
                                    bdl.putString("id", yourList.get(pos).getId());
                                    bdl.putString("alert", yourList.get(pos).getDesc());
                                    bdl.putString("status", yourList.get(pos).getState());
                                    Intent i = new Intent(ActivityERC.this, ActivityCaseUpdateNotes.class);
                                    i.putExtras(bdl);
                                    startActivityForResult(i, 9);
                                    return true;
                                // Same three extras, but it opens ActivityCaseNotes through
                                // ActivityUtils.openActivity without asking for a result, so
                                // returning does not reload the list.
                                case R.id.high:
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", yourList.get(pos).getId());
                                    bundle.putString("alert", yourList.get(pos).getDesc());
                                    bundle.putString("status", yourList.get(pos).getState());
                                    ActivityUtils.openActivity(ActivityERC.this, ActivityCaseNotes.class, bundle);
                                    return true;
                            }
                            return onMenuItemClick(item);
                        }
                    });
                    popup.show();
                }
            });








            date.setText(AppUtils.getDateFromTimestamp(yourList.get(position).getCreatedDate()));
            mPatientName.setText(yourList.get(position).getName());
            group.setText(yourList.get(position).getGroup());
            alert.setText(yourList.get(position).getDesc());
            // Severity is matched ignoring case: LOW gets the primary colour, CRITICAL and HIGH
            // get red_900, and any other value keeps the alert text's colours. The raw severity
            // text is shown in every case; for example "high" shows as "high" in red.
            if (yourList.get(position).getSeverity().equalsIgnoreCase("LOW")) {
                severity.setTextColor(getResources().getColor(R.color.colorPrimary));
                severity.setText(yourList.get(position).getSeverity());
            } else if (yourList.get(position).getSeverity().equalsIgnoreCase("CRITICAL")) {
                severity.setTextColor(getResources().getColor(R.color.red_900));
                severity.setText(yourList.get(position).getSeverity());
            } else if (yourList.get(position).getSeverity().equalsIgnoreCase("HIGH")) {
                severity.setTextColor(getResources().getColor(R.color.red_900));
                severity.setText(yourList.get(position).getSeverity());
            } else {
                severity.setTextColor(alert.getTextColors());
                severity.setText(yourList.get(position).getSeverity());
            }
            // Only a state equal to "WIP" (any case) shows "In-progress" in green. Every other
            // value, including unknown ones, shows "NEW" in red, because the fixed label replaces
            // the raw state set just before.
            if (yourList.get(position).getState().equalsIgnoreCase("WIP")) {
                state.setText(yourList.get(position).getState());
                state.setText("In-progress");
                state.setTextColor(getResources().getColor(R.color.green_500));
            } else {
                state.setText(yourList.get(position).getState());
                state.setText("NEW");
                state.setTextColor(getResources().getColor(R.color.red_900));
            }


            // The row index is stored on the whole row, and the adapter is set as its click
            // listener.
            convertView.setTag(position);
            convertView.setOnClickListener(this);
            return convertView;
        }

        @Override
        public void onClick(View v) {

        }
    }
}
