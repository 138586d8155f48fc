/*
 * Turns a failed network result into a short toast. One constructor takes an HTTP status code for
 * handleOnResponseErrors, and the other takes a Throwable for handleOnFailureErrors. Both read the
 * context from the weak reference only when the toast is shown.
 */
package sa.talrolor.base.retrofit.client;

import android.content.Context;
import android.widget.Toast;

import java.io.IOException;
import java.lang.ref.WeakReference;

import sa.talrolor.base.R;

public class NetworkError {

    /**
     * Only one of mStatusCode or melltooThrowable is set, depending on the constructor; the other
     * stays 0 or null.
     */
    private int mStatusCode;
    private WeakReference<Context> mWeakReference;
    private Throwable melltooThrowable;

    public NetworkError(WeakReference<Context> weakReference, Throwable mellatooThrowable) {
        melltooThrowable = mellatooThrowable;
        mWeakReference = weakReference;
    }

    public NetworkError(WeakReference<Context> weakReference, int statusCode) {
        mStatusCode = statusCode;
        mWeakReference = weakReference;
    }

    public void handleOnResponseErrors() {
        // Only 408, 400, 500 and 404 show a toast; any other code, such as 401 or 503, shows
        // nothing.
        if(mStatusCode == 408) {
            Toast.makeText(mWeakReference.get(),
                    mWeakReference.get().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
        } else if(mStatusCode == 400) {
            Toast.makeText(mWeakReference.get(),
                    mWeakReference.get().getString(R.string.bad_request), Toast.LENGTH_SHORT).show();
        } else if(mStatusCode == 500) {
            Toast.makeText(mWeakReference.get(),
                    mWeakReference.get().getString(R.string.no_response), Toast.LENGTH_SHORT).show();
        } else if(mStatusCode == 404) {
            Toast.makeText(mWeakReference.get(),
                    "Method not found. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    public void handleOnFailureErrors() {
        // IOException, which includes socket timeouts and connection errors, shows the time-out
        // text; IllegalStateException shows the bad-response text; anything else shows the
        // no-response text.
        if(melltooThrowable instanceof IOException) {
            Toast.makeText(mWeakReference.get(),
                    mWeakReference.get().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
        } else if(melltooThrowable instanceof IllegalStateException) {
            Toast.makeText(mWeakReference.get(),
                    mWeakReference.get().getString(R.string.bad_response), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mWeakReference.get(),
                    mWeakReference.get().getString(R.string.no_response), Toast.LENGTH_SHORT).show();
        }
    }
}
