package sa.quateria.doctor;

import sa.talrolor.base.component.BaseApp;

public class RahahApp extends BaseApp {

    /**
     * The system property backend.url, read at each start, points the app at another server, such
     * as the stand-in on this machine.
     */
    private static String baseUrl() {
        return System.getProperty("backend.url", "https://api.health.example/kipapi/rest/");
    }

    @Override
    public String getLiveUrl() {

        return baseUrl();
    }

    /**
     * This is the same base URL as getLiveUrl, so either mode reaches one endpoint.
     */
    @Override
    protected String getStageUrl() {
        return baseUrl();
    }

    @Override
    protected boolean getmIsStage() {
        return true;
    }
}
