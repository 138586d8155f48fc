/*
 * Wraps every subclass screen in a shared frame: the base_activity layout supplies a drawer
 * layout, an app bar and a frame, and setContentView inflates the subclass layout into that frame.
 * onCreate must run before createDrawers, because it captures the support fragment manager that
 * drawer fragments are placed with. setupToolbar fills the app bar with a BaseToolbar. Click
 * registration routes views to the subclass's onClick, and a progress flower can be shown and
 * hidden over the screen.
 */
package sa.talrolor.base.component;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import cc.cloudist.acplibrary.ACProgressFlower;

import java.lang.ref.WeakReference;

import sa.talrolor.base.R;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created on the first setContentView call, so getWeakRef returns null before then.
     */
    private WeakReference<Activity> mWeakReference;
    private Fragment mTopDrawer;
    private DrawerLayout mDrawerLayout;
    private ViewGroup mFrameLayout;
    private ViewGroup mActivityLayout;
    private BaseToolbar mToolbar;
    private AppBarLayout mAppBarLayout;
    private ACProgressFlower mACProgressFlower;
    private FragmentManager mFragmentManagerObject;

    public Fragment getTopDrawer() {
        return mTopDrawer;
    }


    public void setTopDrawer(Fragment topDrawer) {
        mTopDrawer = topDrawer;
    }


    public WeakReference<Activity> getWeakRef() {
        return mWeakReference;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The base layout is inflated only once, here or in onCreate, so later calls reuse the
        // same drawer, frame and app bar.
        if (mActivityLayout == null) {
            mActivityLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.base_activity, null);
            mDrawerLayout = (DrawerLayout) mActivityLayout.findViewById(R.id.base_drawer_layout);
            mFrameLayout = (ViewGroup) mActivityLayout.findViewById(R.id.base_frame_layout);
            mAppBarLayout = (AppBarLayout) mActivityLayout.findViewById(R.id.appbar);
        }
        setContentView(mActivityLayout);
        // Attaches the subclass layout inside the frame rather than replacing it, so each call
        // adds another child to the frame.
        getLayoutInflater().inflate(layoutResID, mFrameLayout, true);

        if (mWeakReference == null) {
            mWeakReference = new WeakReference<Activity>(this);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mActivityLayout == null) {
            mActivityLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.base_activity, null);
            mDrawerLayout = (DrawerLayout) mActivityLayout.findViewById(R.id.base_drawer_layout);
            mFrameLayout = (ViewGroup) mActivityLayout.findViewById(R.id.base_frame_layout);
            mAppBarLayout = (AppBarLayout) mActivityLayout.findViewById(R.id.appbar);
        }
        mFragmentManagerObject = this.getSupportFragmentManager();
    }

    public enum DrawerType {
        NONE, LEFT, RIGHT, LEFT_RIGHT
    }

    /**
     * NONE and RIGHT remove the left drawer view from the base layout, while LEFT and LEFT_RIGHT
     * put fragments[0] into it, so the array needs at least one element for those two types. The
     * commit allows state loss, so it does not throw after the state has been saved.
     */
    public void createDrawers(DrawerType type, Fragment[] fragments) {
        if (type == DrawerType.NONE) {
            mActivityLayout.removeView(mActivityLayout.findViewById(R.id.left_drawer));
        } else if (type == DrawerType.LEFT) {
            mFragmentManagerObject.beginTransaction().replace(R.id.left_drawer, fragments[0]).commitAllowingStateLoss();
        } else if (type == DrawerType.RIGHT) {
            mActivityLayout.removeView(mActivityLayout.findViewById(R.id.left_drawer));
        } else if (type == DrawerType.LEFT_RIGHT) {
            mFragmentManagerObject.beginTransaction().replace(R.id.left_drawer, fragments[0]).commitAllowingStateLoss();
        }
    }

    public void updateTitle(String title) {

    }

    /**
     * Call once per activity: the same toolbar view is added to the app bar on each call, and a
     * view can have only one parent. The toolbar is built with its menu button enabled.
     */
    public void setupToolbar() {
        if (mToolbar == null) {
            mToolbar = new BaseToolbar(this, true);
        }

        mAppBarLayout.setVisibility(View.VISIBLE);
        mAppBarLayout.addView(mToolbar.getToolbar());
        setSupportActionBar((Toolbar) mToolbar.getToolbar());
    }

    public DrawerLayout getmDrawerLayout() {
        return mDrawerLayout;
    }

    /**
     * Every view passed gets this activity as its listener, so clicks reach the subclass's
     * onClick.
     */
    public void setClickEvents(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Each call builds a new flower and overwrites the field, so hideProgressDialog reaches only
     * the latest one. Nothing is shown once the activity is finishing, and failures are printed
     * and swallowed.
     */
    public void showProgressDialog(String... title) {
        try {
            if (!isFinishing()) {
                mACProgressFlower = new ACProgressFlower.Builder(this)
                        .direction(100)
                        .themeColor(Color.WHITE)
                        .fadeColor(Color.DKGRAY).build();
                mACProgressFlower.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void hideProgressDialog() {
        try {
            if (!isFinishing() && mACProgressFlower != null) {
                if (mACProgressFlower.isShowing())
                    mACProgressFlower.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
