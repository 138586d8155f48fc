/*
 * Maps the two server environments to base URLs and fixed names. getBaseUrl reads the URL from
 * Constants each time it is called.
 */
package sa.talrolor.base.retrofit.client;

import sa.talrolor.base.utils.Constants;

public enum Environment {
    SANDBOX {
        @Override
        public String getBaseUrl() {
            return Constants.STAGE_URL;
        }

        @Override
        public String toString() {
            return "SANDBOX";
        }
    },
    PRODUCTION {
        @Override
        public String getBaseUrl() {
            return Constants.LIVE_URL;
        }

        @Override
        public String toString() {
            return "PRODUCTION";
        }
    };

    /**
     * Each constant supplies its own URL.
     */
    public abstract String getBaseUrl();
}
