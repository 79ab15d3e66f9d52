// Stand-in for the maker's API library (fs.security.libapi), which no registry serves: the settings
// that ServiceManager builds its services from.
package fs.security.libapi;

public class ApiProfile {

    private String mApiEndPoint;
    private String mSdkVersion;
    private String mProtocol;
    private String mApiVersion;

    public void setApiEndPoint(String apiEndPoint) {
        mApiEndPoint = apiEndPoint;
    }

    public String getApiEndPoint() {
        return mApiEndPoint;
    }

    public void setSdkVersion(String sdkVersion) {
        mSdkVersion = sdkVersion;
    }

    public String getSdkVersion() {
        return mSdkVersion;
    }

    public void setProtocol(String protocol) {
        mProtocol = protocol;
    }

    public String getProtocol() {
        return mProtocol;
    }

    public void setApiVersion(String apiVersion) {
        mApiVersion = apiVersion;
    }

    public String getApiVersion() {
        return mApiVersion;
    }
}
