package frame.analytics.config;

/**
 * 地址
 */
public class ServerConfig {

    /**
     * HTTPS on port 8088; the system property "app.analyticsUrl", when set, replaces it.
     */
    public static String getBaseUrl() {
        return System.getProperty("app.analyticsUrl", "https://203.0.113.10:8088/");
    }

    /**
     * Fixed at class load; changing getBaseUrl later has no effect on the URLs already built.
     */
    public static String baseUrl = getBaseUrl();

    public static ServerConfig instance = new ServerConfig();

    @Deprecated
    public String deviceLogUrl = baseUrl + "/system/devicelog";

    public String buriedPointUrl = baseUrl + "/buriedpoint_logs";

}
