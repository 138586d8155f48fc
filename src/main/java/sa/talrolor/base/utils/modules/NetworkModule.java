/*
 * Dagger module for networking. It supplies the image loader obtained from the Application, and it
 * builds a Retrofit by passing a Gson to NetworkClient.getRetrofitInstance. The Retrofit method
 * depends on the client and Gson bindings declared in this same module.
 */
package sa.talrolor.base.utils.modules;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

import sa.talrolor.base.picasso.ImageSharedInstance;
import sa.talrolor.base.retrofit.client.NetworkClient;

@Module
public class NetworkModule {

    @Provides
    ImageSharedInstance providesImageLoader(Application app){
        return ImageSharedInstance.getInstance(app);
    }

    @Provides
    NetworkClient providesNetworkClient(){
        return new NetworkClient();
    }

    @Provides
    Retrofit providesNetworkObj(NetworkClient client, Gson g){
        return client.getRetrofitInstance(g);
    }

    /**
     * Each call builds a new Gson with GsonBuilder defaults. None of these methods is scoped.
     */
    @Provides
    Gson providesGsonObj(){
        return new GsonBuilder().create();
    }
}
