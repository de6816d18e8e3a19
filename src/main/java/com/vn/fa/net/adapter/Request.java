/*
 * Builds API service instances for one base URL and logging flag. Builder collects the values and
 * build() passes them to Request. create() uses ApiService.Builder when no Factory was added,
 * otherwise it hands the values and service class to that Factory.
 */
package com.vn.fa.net.adapter;

import com.vn.fa.net.ApiService;

public class Request {
    private String baseUrl;
    private boolean isLogging;
    private Factory requestFactory;

    public Request(String baseUrl, boolean isLogging, Factory requestFactory) {
        this.baseUrl = baseUrl;
        this.isLogging = isLogging;
        this.requestFactory = requestFactory;
    }

    /**
     * Without a factory, each call builds a new ApiService from the stored values.
     */
    public <T> T create(final Class<T> service) {
        if (requestFactory == null)
            return new ApiService.Builder()
                    .baseUrl(baseUrl)
                    .logging(isLogging)
                    .build()
                    .create(service);
        else
            return requestFactory.create(
                    baseUrl,
                    isLogging,
                    service);
    }

    public static abstract class Factory {
        protected String baseUrl;
        protected boolean isLogging;

        protected void init() {
            //For extends here.
        }

        /**
         * The fields are set before init() runs, so a subclass's init() can read the base URL and
         * logging flag.
         */
        public <T> T create(String baseUrl, boolean isLogging, Class<T> service) {
            this.baseUrl = baseUrl;
            this.isLogging = isLogging;
            init();
            //Todo At here, the T should return type which defined at child class
            return (T) this;
        }
    }

    public static final class Builder {
        private String baseUrl;
        private boolean isLogging;
        private Factory requestFactory;

        public Builder baseUrl(String val) {
            baseUrl = val;
            return this;
        }

        public Builder logging(boolean val) {
            isLogging = val;
            return this;
        }

        public Request build() {
            return new Request(baseUrl, isLogging, requestFactory);
        }

        /**
         * Only the last factory passed is kept; passing null brings back the ApiService path.
         */
        public Builder addRequestAdapterFactory(Factory val) {
            requestFactory = val;
            return this;
        }
    }
}
