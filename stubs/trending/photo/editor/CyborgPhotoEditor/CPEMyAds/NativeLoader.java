// Stand-in for the app's native (JNI) library, which cannot be had here. Each method returns the
// Java system property named after it ("" when unset), so a run can supply its own values.
package trending.photo.editor.CyborgPhotoEditor.CPEMyAds;

public class NativeLoader {

    public static String p1() {
        return System.getProperty("p1", "");
    }

    public static String p2() {
        return System.getProperty("p2", "");
    }

    public static String getAppData() {
        return System.getProperty("getAppData", "");
    }

    public static String getMoreAppList() {
        return System.getProperty("getMoreAppList", "");
    }

    public static String getNewApps() {
        return System.getProperty("getNewApps", "");
    }

    public static String getNewAppAPIName() {
        return System.getProperty("getNewAppAPIName", "");
    }

    public static String getTrendingApps() {
        return System.getProperty("getTrendingApps", "");
    }

    public static String getTrendingappAPIName() {
        return System.getProperty("getTrendingappAPIName", "");
    }

    public static String getAPIPrivateKey() {
        return System.getProperty("getAPIPrivateKey", "");
    }

    public static String getAppIdParamiterName() {
        return System.getProperty("getAppIdParamiterName", "");
    }

    public static String getAppid() {
        return System.getProperty("getAppid", "");
    }

    public static String getALGORITHM() {
        return System.getProperty("getALGORITHM", "");
    }

    public static String getMODE() {
        return System.getProperty("getMODE", "");
    }

    public static String getIV() {
        return System.getProperty("getIV", "");
    }

    public static String getBaseUrl() {
        return System.getProperty("getBaseUrl", "");
    }

    public static String getMainApisFilesOfResources() {
        return System.getProperty("getMainApisFilesOfResources", "");
    }
}
