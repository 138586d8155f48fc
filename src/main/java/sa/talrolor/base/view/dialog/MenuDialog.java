/*
 * A translucent, title-less menu dialog built by BaseDialog from the dialog_menu layout. It slides
 * its content down from above when shown, and back up before dismissing when the back key or the
 * close button is used. Dismissal waits for the exit animation to end, so the dialog stays on
 * screen for its 1000 ms.
 */
package sa.talrolor.base.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import sa.talrolor.base.R;
import sa.talrolor.base.component.BaseActivity;
import sa.talrolor.base.component.BaseDialog;

public class MenuDialog extends BaseDialog
{
	private View mCloseDialog;
	private View mSearchDialog;

	public MenuDialog(BaseActivity ctx)
	{
		super(ctx, android.R.style.Theme_Translucent_NoTitleBar, R.layout.dialog_menu);
	}

	@Override
	public void InitUI(@LayoutRes int idRes)
	{
		super.InitUI(idRes);

		// mDialog is created by the parent InitUI, so that call must come first.
		mCloseDialog = mDialog.findViewById(R.id.dialog_close);

		addClickEventCall(mCloseDialog);
	}

	@Override
	public void onClick(View v)
	{
		// The close button reuses the back-key path, so both close the dialog with the same
		// slide-out. The null event stands for a single press.
		if(v == mCloseDialog) {
			this.onKey(null, KeyEvent.KEYCODE_BACK, null);
		}
	}
	@Override
	public void onShow(DialogInterface dialog) {
		View view = mDialog.findViewById(android.R.id.content);
		// The content starts above its place by its own bottom coordinate (-getBottom()) and moves
		// to 0, so the menu drops in from the top over 1000 ms.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -view.getBottom(), 0);
		animator.setDuration(1000);
		animator.start();
	}
	@Override
	public void onCancel(DialogInterface dialog) {
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// A back press sends a down and an up event; only the up event slides the menu out.
			if (event != null && event.getAction() != KeyEvent.ACTION_UP)
				return true;
			Log.e("Dialog","onDismiss");
			View view = mDialog.findViewById(android.R.id.content);
			// The reverse of the show animation; dismiss runs only when it ends, so each back
			// press that gets this far starts its own slide-out.
			ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, -view.getBottom());
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					Log.e("Dialog","onAnimationEnd");
					mDialog.dismiss();
				}
			});
			animator.setDuration(1000);
			animator.start();
			// Returning true consumes the back key, so the dialog does not close at once and skip
			// the animation.
			return true;
		} else {
			// Any other key goes on to the dialog's default handling.
			return false;
		}
	}
	@Override
	public void onDismiss(DialogInterface dialog)
	{
	}
}
