/*
 * Subclass of BottomSheetBehavior whose from() hands back the attached behavior already typed as
 * this subclass.
 */
package sa.talrolor.base.view;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.util.AttributeSet;
import android.view.View;

/**
 * The design library's BottomSheetBehavior, named in layouts by app:layout_behavior.
 */
public class BottomSheetBehaviorv2<V extends View> extends BottomSheetBehavior<V> {

    public BottomSheetBehaviorv2() {
    }

    /**
     * CoordinatorLayout builds behaviors named in XML through this two-argument constructor.
     */
    public BottomSheetBehaviorv2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehaviorv2<V> from(V view) {
        // The cast throws ClassCastException when the view's behavior is a plain
        // BottomSheetBehavior rather than this subclass.
        return (BottomSheetBehaviorv2<V>) BottomSheetBehavior.from(view);
    }
}
