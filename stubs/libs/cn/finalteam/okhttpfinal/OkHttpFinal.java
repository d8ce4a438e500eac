// Stand-in for okhttpfinal's OkHttpFinal (written from this app's callers): init only; the app sends its requests through other clients.
package cn.finalteam.okhttpfinal;

public class OkHttpFinal {
    private static final OkHttpFinal INSTANCE = new OkHttpFinal();

    public static OkHttpFinal getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the configuration; the library's init builds its HTTP client from it.
     */
    public void init(OkHttpFinalConfiguration configuration) {
    }
}
