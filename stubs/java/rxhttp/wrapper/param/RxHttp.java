// Stand-in for RxHttp (rxhttp.wrapper.param.RxHttp), which Maven Central does not serve.
// Only the member the app calls: a form POST to a path relative to ApiConfig.baseUrl.
package rxhttp.wrapper.param;

import com.elbeto.dvzc.jkchy.entity.ApiConfig;

public final class RxHttp {
    private RxHttp() {
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(ApiConfig.baseUrl + url);
    }
}
