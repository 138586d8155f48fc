package sa.talrolor.base.component;

import sa.talrolor.base.utils.Constants;

/**
 * Extend this application Class In your app
 */
public abstract class BaseApp extends DaggerApp {

    @Override
    public void onCreate() {
        super.onCreate();
        // These values are set only after the Dagger graph is built, so Constants read earlier
        // still holds its defaults.
        Constants.STAGE_URL = getStageUrl();
        Constants.LIVE_URL = getLiveUrl();
        Constants.IS_STAGING = getmIsStage();
    }


    /////// Developer implements those methods
    // return when app is in developement mode
    protected abstract boolean getmIsStage();
    // add live. url
    protected abstract String getLiveUrl();
    // add stage url
    protected abstract String getStageUrl();

}
