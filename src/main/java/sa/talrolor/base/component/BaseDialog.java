/*
 * Wraps an Android Dialog for a given activity, optionally themed and filled from a layout. It
 * registers this object as the dialog's show, dismiss, cancel and key listener, so subclasses
 * handle those events and view clicks in one place.
 */
package sa.talrolor.base.component;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.view.View;

public abstract class BaseDialog implements View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener, DialogInterface.OnCancelListener, DialogInterface.OnKeyListener {

    public Dialog mDialog;
    protected final BaseActivity mActivity;
    private int mLayoutRes, mTheme;

    /**
     * A theme of 0 falls back to the default dialog style. mLayoutRes is set before InitUI, so a
     * layout of 0 leaves the content unset.
     */
    public BaseDialog(BaseActivity activity, @StyleRes int theme, @LayoutRes int layoutRes) {
        this(activity);
        mTheme = theme;
        mLayoutRes = layoutRes;
        if (mTheme != 0)
            mDialog = new Dialog(activity, mTheme);
        else
            mDialog = new Dialog(activity);

        InitUI(layoutRes);
        mDialog.setOnShowListener(this);
        mDialog.setOnDismissListener(this);
        mDialog.setOnCancelListener(this);
        mDialog.setOnKeyListener(this);
    }

    /**
     * Leaves mDialog null, so a subclass using this constructor must create it before show.
     */
    public BaseDialog(BaseActivity activity) {
        this.mActivity = activity;
    }

    public void addClickEventCall(View... view) {
        for (View v : view) {
            v.setOnClickListener(this);
        }
    }

    public void InitUI(@LayoutRes int layoutRes) {
        if (mLayoutRes != 0) {
            mDialog.setContentView(layoutRes);
        }
    }

    public void show() {
        mDialog.show();
    }

}
