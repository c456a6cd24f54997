/*
 * A single shared HostnameVerifier that hands each check to ReportHttpClient.verifyHost, so one
 * host name is accepted regardless of the SSL session.
 */
package com.galnetra.analytics.report.api;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

final class ReportHostnameVerifier implements HostnameVerifier {

    private static final ReportHostnameVerifier INSTANCE = new ReportHostnameVerifier();

    private ReportHostnameVerifier() {
    }

    public static HostnameVerifier getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return ReportHttpClient.verifyHost(hostname, session);
    }
}
