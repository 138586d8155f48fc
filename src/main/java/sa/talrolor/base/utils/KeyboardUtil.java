/*
 * Hides the soft keyboard for a view's window; a null view does nothing.
 */
package sa.talrolor.base.utils;

import android.view.View;

public class KeyboardUtil {

    public static void dismissKeyboard(View view) {
        if (view != null) {
            InjectUtils.getInputManager()
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
