/*
 * Runs the home screen: a navigation drawer, three tabbed fragments in a pager, and a patient list
 * fetched from the server for one group. onCreate builds the UI first, then loads the group stored
 * under GROUP_NAME. Each response replaces mList and is pushed into the vitals fragment and the
 * group fragment. Head nurses also see a header icon, and tapping the layout opens a popup of
 * group names; picking one reloads the list. Drawer entries and the floating button open other
 * screens, and logout clears auth but keeps the push token.
 */
package sa.quateria.doctor;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;

import sa.talrolor.base.component.BaseSimpleActivity;
import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.ActivityUtils;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.OnRecyclerItemClicked;
import sa.talrolor.base.utils.PrefsManager;
import sa.talrolor.base.utils.UserAuth;
import sa.quateria.doctor.adapter.AdapterHomePager;
import sa.quateria.doctor.bean.Patient;
import sa.quateria.doctor.fragment.FragmentGroupPatient;
import sa.quateria.doctor.fragment.FragmentPastActivity;
import sa.quateria.doctor.fragment.FragmentPatientsByVital;
import sa.quateria.doctor.utils.RahaDelegates;

public class MainActivity extends BaseSimpleActivity implements NavigationView.OnNavigationItemSelectedListener, OnRecyclerItemClicked<Patient> {
    /**
     * Latest patient list. It is null until a response parses and is replaced, not merged, by each
     * load.
     */
    public ArrayList<Patient> mList;
    private TabLayout mTabLayout;
    private ViewPager mHomeViewPager;
    private FragmentPatientsByVital mFragmentPatientsByVital;
    private FragmentGroupPatient mFragmentGroupPatient;
    /**
     * Set to the last group picked from the popup; the first load reads GROUP_NAME instead of this
     * value.
     */
    public String mCurrentFilter = "Gynecology";
    private FragmentPastActivity mFragmentPastActivity;
    private ImageView mDropDownHeader;
    public LinearLayout mLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initView must run first, because it creates the fragments that updateContent writes to
        // when the response arrives.
        initView();
        // Null when no group was stored; it is then passed to the request as it is.
        String userGroup = PrefsManager.getString("GROUP_NAME", null);
        loadAllData(userGroup);
    }

    private void loadAllData(String groupCode) {
        showLoader();
        Call<String> call = InjectUtils.getNetworkObj().create(RahaDelegates.class).getPatientsByGroup(groupCode);
        InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
            @Override
            public void onResponse(boolean success, String response) {
                hideLoader();
                // TypeToken keeps the element type that ArrayList<Patient>.class would lose to
                // erasure, so Gson builds Patient objects rather than maps.
                Type type = new TypeToken<ArrayList<Patient>>() {
                }.getType();
                mList = InjectUtils.getGsonObj().fromJson(response, type);
                updateContent();
            }

            @Override
            public void onFailure(String errorResponse) {
                hideLoader();
            }
        });
    }

    private void updateContent() {
        // Gson yields null for an empty or "null" body, and the fragments then keep their old
        // lists.
        if (mList == null) return;

        // If the first update throws, the second is skipped and the exception is only printed.
        try {
            mFragmentGroupPatient.updateList(mList);
            mFragmentPatientsByVital.updateList(mList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mHomeViewPager = (ViewPager) findViewById(R.id.home_viewpager);
        mDropDownHeader = (ImageView) findViewById(R.id.erc_drop_down_header);

        mLayout = (LinearLayout) findViewById(R.id.activity_layout);
        mDropDownHeader = (ImageView) findViewById(R.id.erc_drop_down_header);

        // Care providers lose the ERC entry; other roles keep the menu's default.
        if (UserAuth.getRole().equalsIgnoreCase("ROLE_CARE_PROVIDER")) {
            Menu menu = navigationView.getMenu();
            menu.findItem(R.id.menu_erc).setVisible(false);
        }


        // The rheumatology form shows when the stored group is rheumatology, in any letter case,
        // or the role is head nurse. With group Cardiology, a head nurse sees it and any other
        // role does not.
        if (!PrefsManager.getString("GROUP_NAME", "")
                .equalsIgnoreCase("rheumatology") && !UserAuth.getRole().equalsIgnoreCase("ROLE_HEAD_NURSE")) {
            navigationView.getMenu().findItem(R.id.menu_rheumatology_form).setVisible(false);

        } else {
            navigationView.getMenu().findItem(R.id.menu_rheumatology_form).setVisible(true);

        }

        // Only head nurses see the drop-down icon beside the group picker.
        if (UserAuth.getRole().equalsIgnoreCase("ROLE_HEAD_NURSE")) {
            mDropDownHeader.setVisibility(View.VISIBLE);
        } else {
            mDropDownHeader.setVisibility(View.GONE);
        }

        // A tap anywhere on this layout opens the group popup, anchored at the header icon, with
        // its fixed list of 21 group names.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(MainActivity.this, mDropDownHeader);
                String content[] = new String[]{"Bariatrics",
                        "Cardiology",
                        "Diabetes - KAUH",
                        "Endocrinology",
                        "Rheumatology",
                        "Gynecology",
                        "Nephrology",
                        "Home Healthcare",
                        "Family Medicine",
                        "Sleep Medicine",
                        "Nursing",
                        "Radiotherapy Oncology",
                        "Test Medicine",
                        "Clinical Nutrition-Bariatrics",
                        "Clinical Nutrition-Pediatric Metabolic",
                        "Clinical Nutrition-Pediatric Diabetic",
                        "Clinical Nutrition-Obstetrics",
                        "Gynecology & Obstetrics - KKUH",
                        "Radiology",
                        "Diabetes - KKUH",
                        "Gastroenterology"};

                for (int i = 0; i < content.length; i++) {
                    popup.getMenu().add(content[i]);
                }

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // The title itself, for example "Home Healthcare", is sent verbatim as the
                        // group code for the reload.
                        mCurrentFilter = menuItem.getTitle().toString();
                        loadAllData(mCurrentFilter);
                        return false;
                    }
                });

                popup.show();
            }
        });
        setSupportActionBar(toolbar);
        toolbar.setTitle("Vitals");

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.openActivity(MainActivity.this, ActivityComposer.class);
            }
        });

        // The toggle ties the toolbar's menu button to the drawer, and syncState sets its icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        // Index 0 is the drawer's first header view, which holds the name, the email and the
        // logout icon.
        View nav = navigationView.getHeaderView(0);

        TextView textName = (TextView) nav.findViewById(R.id.name);
        TextView textEmail = (TextView) nav.findViewById(R.id.email);
        ImageView logout = (ImageView) nav.findViewById(R.id.logout);

        textName.setText(UserAuth.getName());
        textEmail.setText(UserAuth.getEmail());
        initTabs();

        registerClick(logout, nav);
    }

    /**
     * On the first call all three fragments are created. Their array order fixes the tab order:
     * vitals, group patients, past activity.
     */
    private void initTabs() {
        if (mFragmentGroupPatient == null) {
            mFragmentPatientsByVital = FragmentPatientsByVital.newIntance();
        }

        if (mFragmentGroupPatient == null) {
            mFragmentGroupPatient = FragmentGroupPatient.newIntance(this);
        }

        if (mFragmentPastActivity == null) {
            mFragmentPastActivity = FragmentPastActivity.newIntance();
        }

        Fragment[] fragments = new Fragment[]{
                mFragmentPatientsByVital, mFragmentGroupPatient,
                mFragmentPastActivity
        };

        AdapterHomePager pagerAdapter = new AdapterHomePager(fragments, getSupportFragmentManager());
        mHomeViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds one tab per adapter page and keeps tab and page selection in
        // step.
        mTabLayout.setupWithViewPager(mHomeViewPager);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first, and leaves the screen only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected String getActivityName() {
        return getClass().getName();
    }

    @Override
    public void onClick(View v) {
        // The logout icon logs out; any other view routed here opens the doctor profile.
        if (v.getId() == R.id.logout) {
            performLogout();
        } else {
            ActivityUtils.openActivity(MainActivity.this, ActivityDoctorProfile.class);
        }
    }

    private void performLogout() {
        // Auth state is cleared before the login screen replaces this one. The device's push
        // token is no login state: it is kept for the next login to register.
        String token = PrefsManager.getString("GET_TOKEN", "");
        UserAuth.logout();
        PrefsManager.putString("GET_TOKEN", token);
        ActivityUtils.openActivityAndExit(this, ActivityLogin.class);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The dashboard entry opens nothing.
        if (id == R.id.menu_dashboard) {

        } else if (id == R.id.menu_compose) {
            ActivityUtils.openActivity(this, ActivityComposer.class);

        } else if (id == R.id.menu_inbox) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "Inbox");
            ActivityUtils.openActivity(this, ActivityMessenger.class, bundle);

        } else if (id == R.id.menu_sent) {
            // Sent differs from Inbox only in its title and in an extra "sent" key whose value is
            // empty.
            Bundle bundle = new Bundle();
            bundle.putString("sent", "");
            bundle.putString("title", "Sent");
            ActivityUtils.openActivity(this, ActivityMessenger.class, bundle);
        } else if (id == R.id.menu_patient) {
            ActivityUtils.openActivity(MainActivity.this, ActivityPatientList.class);
        } else if (id == R.id.menu_patient_stats) {
            ActivityUtils.openActivity(MainActivity.this, ActivityPatientStats.class);
        } else if (id == R.id.menu_tele_medicine || id == R.id.menu_webinar) {
            // these entries open nothing
        } else if (id == R.id.menu_articles) {
            ActivityUtils.openActivity(MainActivity.this, ActivityContentManagement.class);
        } else if (id == R.id.menu_add_articles) {
            ActivityUtils.openActivity(MainActivity.this, ActivityAddArticle.class);
        } else if (id == R.id.menu_rheumatology_form) {
            ActivityUtils.openActivity(MainActivity.this, ActivityAllGroupPatientsRheumatologyForm.class);
        }

        // ERC is tested outside the chain, but resource ids are distinct, so at most one screen
        // opens per pick.
        if (id == R.id.menu_erc) {
            ActivityUtils.openActivity(MainActivity.this, ActivityERC.class);
        }

        // The drawer closes for every item, and returning true marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onClicked(int position, Patient item) {
        Bundle bundle = new Bundle();
        // The patient's email is passed under PATIENT_ID; position is not used.
        bundle.putString("PATIENT_ID", item.getEmail());
        ActivityUtils.openActivity(MainActivity.this, ActivityPatientDetail.class, bundle);
    }
}
