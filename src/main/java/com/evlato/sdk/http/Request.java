/*
 * Models an HTTP request as final fields filled in by the nested Builder, which defaults the
 * method to POST and starts with an empty header TreeMap. Builder setters return the builder for
 * chaining. build passes the builder itself to the constructor, which copies each reference, so a
 * built Request shares the builder's header map.
 */
package com.evlato.sdk.http;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.TreeMap;

/**
 * An HTTP request that RequestExecutor sends: url, method, headers, body and an optional tag.
 */

public final class Request {
    final URL url;
    final String method;
    final TreeMap headers;
    final String body;
    final Object tag;

    Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers;
        this.body = builder.body;
        // With no tag the request tags itself, so tag is never null here; toString prints that
        // self-tag as null.
        this.tag = builder.tag != null ? builder.tag : this;
    }

    public URL getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public TreeMap getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    @Override public String toString() {
        return "Request{"
                + "method=" + method
                + ", url=" + url
                + ", tag=" + (tag != this ? tag : null)
                + '}';
    }

    public static class Builder {
        String method = "POST";
        URL url;
        TreeMap headers;
        String body;
        Object tag;

        /**
         * A malformed URL is only printed and leaves url null, which build then reports as
         * IllegalStateException.
         */
        public Builder(String urlString) {
            try {
                url = new URL(urlString);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            headers = new TreeMap();
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder addHeader(String name, String value) {
            // Header names stay sorted, and a repeated name replaces its earlier value. A null
            // name throws NullPointerException under the map's natural ordering.
            headers.put(name, value);
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        /**
         * requestType, body and header only delegate to setMethod, setBody and addHeader.
         */
        public Builder requestType(String method) { return setMethod(method); }

        public Builder body(String body) { return setBody(body); }

        public Builder header(String name, String value) { return addHeader(name, value); }

        public Request build() {
            if (url == null) throw new IllegalStateException("url == null");
            return new Request(this);
        }
    }
}
