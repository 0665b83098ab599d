/*
 * Builds a Feign client for IPClient once, in the constructor, with Gson encoding and decoding;
 * getClient returns that same instance each time.
 */
package com.dorrerio.feign;

import feign.Feign;
import feign.gson.GsonDecoder;
import feign.gson.GsonEncoder;

public class FeignClientBuilder {

    private IPClient client;

    public FeignClientBuilder() {
        // The property is read once per builder, so later changes affect only new builders.
        this.client = createClient(IPClient.class, System.getProperty("ip.service.url", "http://httpbin.org/ip"));
    }

    private static <T> T createClient(Class<T> type, String uri) {
        return Feign.builder()
                .encoder(new GsonEncoder())
                .decoder(new GsonDecoder())
                .target(type, uri);
    }

    public IPClient getClient() {
        return client;
    }
}
