package ryxq;

import com.duowan.ark.http.HttpClient;
import com.duowan.biz.wup.WupHelper;
import com.duowan.kiwitv.KiwiApplication;

import java.util.Map;

/**
 * Gives each HTTP request of the older Application the app's user agent.
 */
public class HttpInterceptor implements HttpClient.Interceptor {
    private final KiwiApplication mApplication;

    public HttpInterceptor(KiwiApplication application) {
        mApplication = application;
    }

    @Override
    public void onRequest(String url, Map<String, String> headers) {
        headers.put("User-Agent", WupHelper.getHuYaUA());
    }
}
