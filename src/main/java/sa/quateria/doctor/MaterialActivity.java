/*
 * Base activity that places each subclass layout inside a shared frame with a toolbar whose up
 * arrow finishes the activity.
 */
package sa.quateria.doctor;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import sa.talrolor.base.component.BaseSimpleActivity;

public abstract class MaterialActivity extends BaseSimpleActivity {

    private Toolbar mToolbar;
    private FrameLayout mFrameLayout;

    @Override
    public void setContentView(@LayoutRes int resId) {
        // Every call inflates activity_material first and then puts the given layout into its
        // content frame; a resId of 0 leaves the frame empty.
        super.setContentView(R.layout.activity_material);
        initBaseUi();
        if (resId != 0) {
            getLayoutInflater().inflate(resId, mFrameLayout, true);
        }
    }

    private void setTitle(String title) {
        initBaseUi();
        mToolbar.setTitle(title);
    }

    private void initBaseUi() {
        // The null check on mFrameLayout makes the toolbar setup run once, even though both
        // setTitle and setContentView call this method.
        if (mFrameLayout == null) {
            mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
            mFrameLayout = (FrameLayout) findViewById(R.id.content);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

}
