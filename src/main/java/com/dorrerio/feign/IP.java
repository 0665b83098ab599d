/*
 * Carries one origin value and renders it as "origin: " plus that value, which is the text the
 * FeignCall page is checked against.
 */
package com.dorrerio.feign;

/**
 * The JSON body the IP service answers, {"origin": "<address>"}.
 */
public class IP {

    private String origin;

    @Override
    public String toString() {
        return "origin: " + origin;
    }
}
