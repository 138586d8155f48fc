/*
 * Inflates the toolbar layout without a parent so BaseActivity can place it in its app bar, and
 * handles taps on its menu and cart icons.
 */
package sa.talrolor.base.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import sa.talrolor.base.R;
import sa.talrolor.base.view.dialog.MenuDialog;

public class BaseToolbar implements View.OnClickListener {

    private BaseActivity mActivity;

    private boolean mIsMenuButtonEnabled;

    private View view;

    private ImageView mMenuImageView;
    private ImageView mShopCartImageView;

    public BaseToolbar(BaseActivity activity, boolean isMenuButtonEnabled) {
        mActivity = activity;
        this.mIsMenuButtonEnabled = isMenuButtonEnabled;
        InitUI();
    }

    /**
     * Extra views routed here reach onClick, which reacts only to the two icons, so taps on other
     * views are ignored.
     */
    public void addClickEventCall(View... view) {
        for (View v : view) {
            v.setOnClickListener(this);
        }
    }

    private void InitUI() {
        view = LayoutInflater.from(mActivity).inflate(R.layout.base_toolbar, null);
        mMenuImageView = (ImageView) view.findViewById(R.id.toolbar_menu);
        mShopCartImageView = (ImageView) view.findViewById(R.id.toolbar_shopcart);
        mMenuImageView.setOnClickListener(this);
        mShopCartImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each menu tap builds and shows a new MenuDialog; a cart tap does nothing.
        if (v == mMenuImageView)
            new MenuDialog(mActivity).show();
        else if (v == mShopCartImageView)
            ;
    }

    public View getToolbar() {
        return view;
    }
}
