/*
 * Base activity with one reusable loading dialog and a helper that sends view clicks to the
 * subclass's onClick.
 */
package sa.talrolor.base.component;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import sa.talrolor.base.R;
import sa.talrolor.base.utils.InjectUtils;

public abstract class BaseSimpleActivity extends AppCompatActivity implements View.OnClickListener {


    protected abstract String getActivityName();

    private ProgressDialog mProgressDialog;

    /**
     * A failure on one view, such as a null entry, is printed and the remaining views are still
     * registered.
     */
    protected void registerClick(View... views) {
        for (View v : views) {
            try {
                v.setOnClickListener(this);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first call creates the dialog titled with the app name. Later calls reshow the same
     * instance, because hideLoader dismisses it without clearing the field.
     */
    public void showLoader() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        } else {
            mProgressDialog = ProgressDialog.show(this, InjectUtils.getResource().getString(R.string.app_name), "Loading...");
        }
    }

    public void hideLoader() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    public boolean isloaderActive() {
        return (mProgressDialog != null && mProgressDialog.isShowing());
    }


    @Override
    public abstract void onClick(View v);
}
