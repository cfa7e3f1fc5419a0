// A replacement written for this project (okhttputils is served by no registry): builds GET and POST
// requests with their parameters and hands them on to okhttp3; RequestCall delivers the answer.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class OkHttpUtils {

    /** Parameters go in the query string. */
    public static Builder get() {
        return new Builder(false);
    }

    /** Parameters go in a form body. */
    public static Builder post() {
        return new Builder(true);
    }

    public static class Builder {
        private final boolean post;
        private final Map<String, String> params = new LinkedHashMap<>();
        private String url;

        Builder(boolean post) {
            this.post = post;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public RequestCall build() {
            return new RequestCall(this);
        }

        /** Throws IllegalArgumentException for a url that okhttp cannot parse. */
        public Request request() {
            HttpUrl parsed = HttpUrl.get(url);
            if (!post) {
                HttpUrl.Builder query = parsed.newBuilder();
                for (Map.Entry<String, String> p : params.entrySet()) {
                    query.addQueryParameter(p.getKey(), p.getValue());
                }
                return new Request.Builder().url(query.build()).get().build();
            }
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                form.add(p.getKey(), p.getValue() == null ? "" : p.getValue());
            }
            return new Request.Builder().url(parsed).post(form.build()).build();
        }
    }
}
