/*
 * Builds Picasso image requests. Each instance wraps Picasso.with for the given context and serves
 * fixed colour resources as the default placeholder and error images. It passes itself as the
 * ClientRef to each PicassoRequestObj it creates, which falls back to those defaults.
 */
package sa.talrolor.base.picasso;

import android.content.Context;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import sa.talrolor.base.R;
import sa.talrolor.base.picasso.transformation.CircleTransformer;

public class ImageSharedInstance implements ClientRef {

    private Context mContext;
    private CircleTransformer mCircleTransformer;
    private final Picasso mClient;

    private ImageSharedInstance(Context context) {
        mContext = context;
        mClient = Picasso.with(context);
    }

    /**
     * Returns a new object on every call, so the lazily built circle transformer is cached per
     * instance, not shared between callers.
     */
    public static ImageSharedInstance getInstance(Context context) {
        return new ImageSharedInstance(context);
    }

    public PicassoRequestObj getRequestObj(Callback callback, int... placeholders) {
        // With no ids given, passes {0, 0}, which PicassoRequestObj reads as a request to use this
        // class's defaults for both images.
        if (placeholders.length < 1) {
            placeholders = new int[]{0, 0};
        }
        return new PicassoRequestObj(this, callback, placeholders);
    }

    @Override
    public Picasso getClient() {
        return mClient;
    }

    @Override
    public int getPlaceHolder() {
        return R.color.green_400;
    }

    @Override
    public int getErrorImg() {
        return R.color.grey_500;
    }

    public Transformation getCircleTransformer() {
        if (mCircleTransformer == null) {
            mCircleTransformer = new CircleTransformer();
        }
        return mCircleTransformer;
    }
}
