/*
 * Runs Picasso loads for one callback and one set of placeholder ids. Each load method gets the
 * client from the ClientRef, replaces spaces in the URL with %20, and parses the result into a
 * Uri. It then applies the images chosen by getPlaceHolder and getErrorImage and delivers the
 * result to an ImageView, with the callback, or to a Target. An exception thrown while building
 * the request is printed and swallowed, so nothing is loaded.
 */
package sa.talrolor.base.picasso;

import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

public class PicassoRequestObj {

    private ClientRef mClientRef;
    private final Callback callback;
    /**
     * Index 0 is the placeholder id and index 1 the error id; a 0 at either index means the
     * ClientRef default is used.
     */
    private int[] mPlaceholders;

    public PicassoRequestObj(ClientRef clientRef, Callback callback, int[] placeholders) {
        this.mClientRef = clientRef;
        this.callback = callback;
        this.mPlaceholders = placeholders;
    }

    /**
     * A null urlToLoad throws NullPointerException at replace, before into is reached, so the
     * catch prints it and the callback is never handed to Picasso.
     */
    public void load(String urlToLoad, ImageView imageView) {
        try {
            mClientRef.getClient()
                    .load(Uri.parse(urlToLoad.replace(" ", "%20"))).placeholder(getPlaceHolder()).error(getErrorImage())
                    .into(imageView, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Target loads take no Callback; success or failure is reported only through the Target.
     */
    public void load(String urlToLoad, Target target) {
        try {
            mClientRef.getClient()
                    .load(Uri.parse(urlToLoad.replace(" ", "%20")))
                    .placeholder(getPlaceHolder()).error(getErrorImage())
                    .into(target);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void load(String urlToLoad, ImageView imageView, Transformation transformation) {
        try {
            mClientRef.getClient()
                    .load(Uri.parse(urlToLoad.replace(" ", "%20"))).transform(transformation)
                    .placeholder(getPlaceHolder()).error(getErrorImage())
                    .into(imageView, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * size must hold at least two values, width then height; with fewer, size[1] throws and the
     * catch prints it. A null transformation skips transform and only resizes.
     */
    public void load(String urlToLoad, ImageView imageView, Transformation transformation, int... size) {
        if (transformation == null) {
            try {
                mClientRef.getClient()
                        .load(Uri.parse(urlToLoad.replace(" ", "%20"))).resize(size[0], size[1])
                        .placeholder(getPlaceHolder()).error(getErrorImage())
                        .into(imageView, callback);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                mClientRef.getClient()
                        .load(Uri.parse(urlToLoad.replace(" ", "%20"))).transform(transformation).resize(size[0], size[1])
                        .placeholder(getPlaceHolder()).error(getErrorImage())
                        .into(imageView, callback);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * centerCrop with fit scales the image to fill the view's measured size and crops whatever
     * overflows.
     */
    public void loadCenterFit(String urlToLoad, ImageView imageView) {
        try {
            mClientRef.getClient()
                    .load(Uri.parse(urlToLoad.replace(" ", "%20")))
                    .centerCrop().fit()
                    .placeholder(getPlaceHolder()).error(getErrorImage())
                    .into(imageView, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadFit(String urlToLoad, ImageView imageView) {
        try {
            mClientRef.getClient()
                    .load(Uri.parse(urlToLoad.replace(" ", "%20")))
                    .fit()
                    .placeholder(getPlaceHolder()).error(getErrorImage())
                    .into(imageView, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same centerCrop().fit() chain as loadCenterFit.
     */
    public void loadCenter(String urlToLoad, ImageView imageView) {
        try {
            mClientRef.getClient()
                    .load(Uri.parse(urlToLoad.replace(" ", "%20")))
                    .centerCrop().fit()
                    .placeholder(getPlaceHolder()).error(getErrorImage())
                    .into(imageView, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * centerInside with fit scales the whole image to lie within the view's bounds, without
     * cropping.
     */
    public void loadCenterInside(String urlToLoad, ImageView imageView) {
        try {
            mClientRef.getClient()
                    .load(Uri.parse(urlToLoad.replace(" ", "%20")))
                    .centerInside().fit()
                    .placeholder(getPlaceHolder()).error(getErrorImage())
                    .into(imageView, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getPlaceHolder() {
        // Example: ids {0, 0} give the ClientRef placeholder, while {5, 0} give 5. Reading index 0
        // needs a non-empty array, and ImageSharedInstance.getRequestObj never passes an empty
        // one.
        return mPlaceholders[0] == 0 ?
                mClientRef.getPlaceHolder() : mPlaceholders[0];
    }

    public int getErrorImage() {
        // Unlike getPlaceHolder, this checks the length first, so a one-element array such as {7}
        // uses the ClientRef error image.
        return
                mPlaceholders.length > 1 && mPlaceholders[1] != 0
                        ? mPlaceholders[1]
                        : mClientRef.getErrorImg();
    }
}
