/*
 * Builds Retrofit clients and runs calls that return a String body. The environment is picked from
 * Constants.IS_STAGING when the object is created. initRetrofit then builds an OkHttp client with
 * logging, 60-second timeouts and an auth interceptor, and wraps it in Retrofit with scalar and
 * Gson converters. callApi enqueues a Call<String>, passes 200 bodies to the ApiInterface, and
 * hands other status codes or transport failures to NetworkError, which shows a toast.
 */
package sa.talrolor.base.retrofit.client;

import android.content.Context;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import sa.talrolor.base.utils.Constants;
import sa.talrolor.base.utils.InjectUtils;

public class NetworkClient {

    /**
     * Fixed per instance: changing Constants.IS_STAGING after construction does not change this
     * object's environment.
     */
    private Environment environment = Constants.IS_STAGING ?
                Environment.SANDBOX : Environment.PRODUCTION;

    private Retrofit initRetrofit(Gson gson){
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Bodies are logged only in the sandbox; production requests carry personal data.
        interceptor.setLevel(environment == Environment.SANDBOX ?
                HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder okhttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS);

        // Added after the logging interceptor, so it runs later in the chain and anything it adds
        // to the request is missing from what the logger prints.
        okhttpClient.interceptors().add(new AuthInterceptor()); //auth header here
        // The scalars converter is registered first, so Call<String> bodies are read as raw
        // strings instead of going through Gson.
        return new Retrofit.Builder()
                .baseUrl(environment.getBaseUrl())
                .client(okhttpClient.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * Builds a new OkHttp client and Retrofit on every call; nothing is cached here.
     */
    public Retrofit getRetrofitInstance(Gson gson) {
        return initRetrofit(gson);
    }

    public void callApi(Call<String> call, final ApiInterface apiInterface) {
        WeakReference<Context> weakReferenceContext = new WeakReference<>(InjectUtils.getAppContext());

        // If the app context is null, or call is null, the request is never sent and apiInterface
        // gets no callback at all.
        if(weakReferenceContext.get() != null) {

            if (call != null)
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response != null) {
                            int responseCode = response.code();

                            // Only 200 counts as success; another 2xx code such as 201 reaches
                            // onFailure as "responseCode: 201".
                            if (responseCode == 200) {
                                apiInterface.onResponse(true, response.body());
                            } else {
                                apiInterface.onFailure("responseCode: " + responseCode);

                                // The toast is shown after onFailure has already been delivered to
                                // the caller.
                                NetworkError networkError = new NetworkError(
                                        new WeakReference<Context>(weakReferenceContext.get()), responseCode);
                                networkError.handleOnResponseErrors();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // t.getMessage() can be null for some throwables; NetworkError then picks
                        // the toast text by exception type, not by this message.
                        apiInterface.onFailure(t.getMessage());

                        NetworkError networkError = new NetworkError(
                                new WeakReference<Context>(weakReferenceContext.get()), t);
                        networkError.handleOnFailureErrors();
                    }
                });
        }
    }
}
