package sa.quateria.doctor;

import sa.talrolor.base.component.BaseApp;

public class RahahApp extends BaseApp {

    @Override
    public String getLiveUrl() {

        return "https://api.health.example/kipapi/rest/";
    }

    /**
     * This is the same base URL as getLiveUrl, so either mode reaches one endpoint.
     */
    @Override
    protected String getStageUrl() {
        return "https://api.health.example/kipapi/rest/";
    }

    @Override
    protected boolean getmIsStage() {
        return true;
    }
}
