/*
 * Sends a request's URL, headers and body as a JSON POST through HttpPoster and returns its
 * response; the cancel flag goes to the poster.
 */
package frame.analytics.http2;

import app.net.http.ApiRequest;
import app.net.http.ApiResponse;
import app.net.thread.RequestThread;
import app.prefs.LogUtil;

import frame.analytics.http.HttpPoster;

public class HttpPostJsonThread extends RequestThread {
	@Override
	public ApiResponse execute(ApiRequest request, Boolean isCancelled) {
		HttpPoster poster = new HttpPoster(isCancelled);
		LogUtil.Log2("HttpThread", "HttpPostJsonThread");
		// The content type is always JSON in UTF-8, whatever the request itself carries.
		return poster.post(request.getUrl(), request.getHeaders(), request.getBody(), "application/json;charset=UTF-8");
	}
}
