/*
 * Gathers one HTTP request in a Builder and fixes it with build(): the URL is parsed as the
 * Builder is made, the method defaults to POST, and headers keep insertion order; the Request only
 * hands these values back.
 */
package com.braletor.lib_billing.common.network;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request for NetWorkTools: url, method, headers and a text body, put together with
 * {@link Builder}.
 */
public class Request {
    private final URL url;
    private final String method;
    /**
     * Adding a header name again keeps its first position but takes the new value, so adding X,
     * then Y, then X again gives the order X, Y with X's last value.
     */
    private final Map headers;
    private final String body;

    private Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        // The map is shared with the Builder, not copied, so headers added to that Builder after
        // build() show here too.
        this.headers = builder.headers;
        this.body = builder.body;
    }

    public URL url() {
        return url;
    }

    public String method() {
        return method;
    }

    /**
     * Null when no header was added.
     */
    public Map headers() {
        return headers;
    }

    public String body() {
        return body;
    }

    public static class Builder {
        private URL url;
        private String method = "POST";
        private Map headers;
        private String body;

        public Builder(String url) {
            try {
                this.url = new URL(url);
            } catch (MalformedURLException e) {
                // Rethrown unchecked, so a malformed URL fails when the Builder is made.
                throw new IllegalArgumentException(e);
            }
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder addHeader(String name, String value) {
            if (headers == null) {
                headers = new LinkedHashMap();
            }
            headers.put(name, value);
            return this;
        }

        public Builder addBody(String body) {
            this.body = body;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
