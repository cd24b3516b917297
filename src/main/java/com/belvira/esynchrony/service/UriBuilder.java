/*
 * Builds the endpoint, image and page URLs the services use, choosing the staging or production
 * root from SysConfiguration's environment type. Only release paths pass through release, so the
 * system property override applies to production URLs and never to debug ones.
 */
package com.belvira.esynchrony.service;

import com.belvira.esynchrony.utils.SysConfiguration;

public class UriBuilder {

    private static String m_rooturl_debug = "https://staging.service.example/new-design";
    private static String m_rooturl_release = "https://www.service.example/new-design";
    private static String m_api_url_debug = m_rooturl_debug + "/mobile.php";
    private static String m_api_url_release = m_rooturl_release + "/mobile.php";
    private static String m_prefix_imgurl = "http://cdn.service.example/new-design/";

    private static String m_protocol_url = m_rooturl_debug + "/?c=map&m=tos&";
    private static String m_protocol_url_release = m_rooturl_release + "/?c=map&m=tos&";

    /**
     * A release URL with its scheme and host replaced by the system property "esynchrony.server"
     * (for example "http://127.0.0.1:8080") when that is set; read on each call.
     */
    public static String release(String url) {
        String server = System.getProperty("esynchrony.server");
        return server == null ? url : server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }

    public static final String ACTION_ACCOUNT_LOGIN = "withoutLogin/";

    public static final String ACTION_ACCOUNT_REGISTER = "withoutLogin/";  // the api to do register
    public static final String ACTION_PROFILE = "accout/";

    public static final String ACTION_ACCOUNT = "accout/";

    public static final String ACTION_MATCH = "match/";
    public static final String ACTION_UPGRADE = "payment/";
    public static final String ACTION_DATE = "dates/";
    public static final String ACTION_MAIN = "main/";

    /**
     * Produces the API root, a slash and then the action segment; for ACTION_DATE the result ends
     * in mobile.php/dates/. Any environment value other than "debug", null included, selects the
     * release branch.
     */
    public static String getPrefixUrl(String actionName) {

        String url = "";
        String end_string = "";

        if ("debug".equals(SysConfiguration.getEnvironmentType())) {
            end_string = m_api_url_debug;
        }
        else { end_string = release(m_api_url_release); }

        url += end_string;
        url += "/";
        url += actionName;

        return url;
    }

    /**
     * The image prefix has no debug variant, so the same base, with the override applied, is
     * returned in both environments.
     */
    public static String getPrefixImgUrl()
    {
        return release(m_prefix_imgurl);
    }

    /**
     * The returned page URL ends with &, so further query pairs can be appended directly.
     */
    public static String getProtocolURl()
    {
        String end_string = "";

        if ("debug".equals(SysConfiguration.getEnvironmentType())) {
            end_string = m_protocol_url;
        }
        else {end_string = release(m_protocol_url_release);}

        return end_string;
    }

    public static String getUploadPhotoURL() {

        String prefix = "debug".equals(SysConfiguration.getEnvironmentType()) ? m_rooturl_debug : release(m_rooturl_release);


        String url = prefix + "/api.php";

        return url;
    }

    /**
     * The three values are appended to the query as given, without any encoding.
     */
    public static String getFeedbackReportURL(String acc_no, String lang_name, String token_key)
    {
        String prefix = "debug".equals(SysConfiguration.getEnvironmentType()) ? m_rooturl_debug : release(m_rooturl_release);

        String url = prefix + "/?c=map&m=feedbackreceived&acc_no=" + acc_no + "&lang_name=" + lang_name + "&token_key=" + token_key;

        return url;
    }


}
