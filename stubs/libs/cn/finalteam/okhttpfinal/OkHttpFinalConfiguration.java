// Stand-in for okhttpfinal's OkHttpFinalConfiguration (written from this app's callers): an empty configuration.
package cn.finalteam.okhttpfinal;

public class OkHttpFinalConfiguration {
    public static class Builder {
        public OkHttpFinalConfiguration build() {
            // Holds no settings, unlike the library's timeouts and headers.
            return new OkHttpFinalConfiguration();
        }
    }
}
