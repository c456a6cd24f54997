/*
 * Holds one shared OkHttpClient, created lazily through a holder class, that gzip-compresses
 * request bodies and logs each exchange with its duration. Application interceptors run in the
 * order they are added, so GzipRequestInterceptor rewrites the request before LoggingInterceptor
 * sees it, and the logged headers include the added Content-Encoding. Separate helpers can build a
 * TLS socket factory whose trust store holds only the embedded PEM certificate, and a hostname
 * verifier that accepts a single fixed host name.
 */
package com.galnetra.analytics.report.api;

import com.galnetra.analytics.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

class ReportHttpClient {

    private static final String LOG_TAG = "SHWReport";

    /**
     * PEM-encoded X.509 certificate that certificateStream feeds to loadTrustManager, where it
     * becomes the only trust anchor of the generated store.
     */
    private static final String CERTIFICATE_PEM = "-----BEGIN CERTIFICATE-----\n" +
            "MIIDZzCCAk+gAwIBAgIEWPynrTANBgkqhkiG9w0BAQsFADBkMQ0wCwYDVQQGEwR4\n" +
            "aHp5MQ0wCwYDVQQIEwR4aHp5MQ0wCwYDVQQHEwR4aHp5MQ0wCwYDVQQKEwR4aHp5\n" +
            "MQ0wCwYDVQQLEwR4aHp5MRcwFQYDVQQDEw4xMjAuMjcuMjE4LjIzMzAeFw0xNzA1\n" +
            "MjgwNDU3MDdaFw0xNzA4MjYwNDU3MDdaMGQxDTALBgNVBAYTBHhoenkxDTALBgNV\n" +
            "BAgTBHhoenkxDTALBgNVBAcTBHhoenkxDTALBgNVBAoTBHhoenkxDTALBgNVBAsT\n" +
            "BHhoenkxFzAVBgNVBAMTDjEyMC4yNy4yMTguMjMzMIIBIjANBgkqhkiG9w0BAQEF\n" +
            "AAOCAQ8AMIIBCgKCAQEAlBoQcDV0vSW9XCMZWe8vBOjK+x5J2OWB7XN2rHFJ4VXs\n" +
            "oOQvUd55QE5khWG/D/tUKF5j3RwCFWfD9bgJan2CkWp0chrPQCjYQUCMeQRO1agT\n" +
            "U09Da99DYyerRNFBeHk6wmsjCIbBDky5swmeyxfjODYF0FyGbz1dzLZ50mS+uVY2\n" +
            "YvxAV3nuyD3LFjMvaGX2iIvBPa40M0BiKSNYQqXnP31GfpbGmRq/lGEt+0IoiQRB\n" +
            "QqW5BNr7vnlgwAvMH5bb4xkv3PRN369DjCoPAAoLMuHWaz1X+EPmBdBEqkoQ9wNy\n" +
            "BRsVR+DpnWy7WK5M7icKXGpn4J4Gk+t80iJLJWdDxwIDAQABoyEwHzAdBgNVHQ4E\n" +
            "FgQUkgjKXRyYKwx0TA9raN8vnYDkODowDQYJKoZIhvcNAQELBQADggEBAD+zrWeW\n" +
            "RUMqDT4vbz+GdapS0NItLTJ8aqzsICeURrpDc151tZ358PZbn4J2QOz1ut1SVaF0\n" +
            "IjtuAONlMLvJxKTaiy8NXJotRDBd5ybV7W8wjgGTfwWR8JvfMrK54ffMFXjlhNn9\n" +
            "+8ObEfXvG8A6/kIVDIflm8/skRYS71aQtSi3N/UjuVdBsXCd5iFoUdoOhDS7Os3W\n" +
            "KmFPRemMhRsz9BnNCLRhRJbXD7VnxWl3Vgz/H3P/TR3oLohSdC6rkb53Hp7905He\n" +
            "Z/tWKOd174uB+BowcCpqmHuWn3iFyfTJ4p1hEfKsMrBQNtNrPxkU0V2t7umqSsyZ\n" +
            "1eaZhETu09wG/gc=\n" +
            "-----END CERTIFICATE-----\n";

    /**
     * Built once in the private constructor and handed out by getClient, so every caller shares
     * its interceptors, timeouts and OkHttp connection pool.
     */
    private OkHttpClient client;

    private ReportHttpClient() {
        // Reads time out after 5 s, while connects and writes get 10 s; a timeout reaches callers
        // as an IOException from the call.
        client = new OkHttpClient.Builder()
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .addInterceptor(new GzipRequestInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .build();
    }

    static ReportHttpClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM creates INSTANCE when getInstance first touches this holder, and class
     * initialization runs only once even if several threads make that first call together.
     */
    private static class SingletonHolder {
        private static ReportHttpClient INSTANCE = new ReportHttpClient();
    }

    OkHttpClient getClient() {
        return client;
    }

    /**
     * Only an exact, case-sensitive string match passes and the session is never examined; e.g.
     * "Report.analytics.example" is rejected.
     */
    static boolean verifyHost(String hostname, SSLSession session) {
        return "report.analytics.example".equals(hostname);
    }

    private HostnameVerifier createHostnameVerifier() {
        return ReportHostnameVerifier.getInstance();
    }

    /**
     * Puts the trust manager built from the embedded certificate into a TLS SSLContext; any
     * exception is logged and null is returned, so a caller must handle a null factory.
     */
    private SSLSocketFactory createSslSocketFactory() {
        try {
            X509TrustManager trustManager = loadTrustManager(certificateStream());
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // lets the provider pick its default source.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            Logger2.errorWithException(LOG_TAG, "failed to create SSLSocketFactory", e);
        }
        return null;
    }

    /**
     * Parses every certificate in the stream, stores each in a fresh in-memory KeyStore under the
     * aliases "0", "1", and so on, then asks the platform's default TrustManagerFactory for a
     * trust manager backed by that store.
     */
    private X509TrustManager loadTrustManager(InputStream in) throws GeneralSecurityException, IOException {
        Collection<? extends Certificate> certificates = CertificateFactory.getInstance("X.509")
                .generateCertificates(in);
        // An empty set would produce a trust manager with no anchors that rejects every server, so
        // the method fails here instead.
        if (certificates.isEmpty()) {
            throw new GeneralSecurityException("expected non-empty set of trusted certificates");
        }

        // The same password initializes the empty store and unlocks it for the KeyManagerFactory;
        // the store only ever holds certificate entries, not private keys.
        char[] password = "password".toCharArray();
        KeyStore keyStore = createKeyStore(password);
        int index = 0;
        for (Certificate certificate : certificates) {
            String certificateAlias = Integer.toString(index++);
            keyStore.setCertificateEntry(certificateAlias, certificate);
        }

        KeyManagerFactory keyManagerFactory = KeyManagerFactory.
                getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, password);
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.
                getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // Exactly one X509TrustManager is required because the cast below depends on it.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new GeneralSecurityException("Unexpected default trust managers:"
                    + Arrays.toString(trustManagers));
        }

        return (X509TrustManager) trustManagers[0];
    }

    private KeyStore createKeyStore(char[] password) throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading from a null stream creates an empty keystore instead of reading an existing one.
        keyStore.load(null, password);
        return keyStore;
    }

    /**
     * Encodes the PEM text as UTF-8 into an Okio buffer and exposes it as an InputStream for
     * CertificateFactory; each call returns a new stream.
     */
    private InputStream certificateStream() {
        return new Buffer()
                .writeUtf8(CERTIFICATE_PEM)
                .inputStream();
    }

    /**
     * Gzips outgoing bodies; requests with no body, or with a Content-Encoding header already set,
     * pass through unchanged so nothing is compressed twice.
     */
    private static final class GzipRequestInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
                return chain.proceed(originalRequest);
            }

            // header() replaces any existing value of that name, and the original method is reused
            // so only the body changes.
            Request compressedRequest = originalRequest.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(originalRequest.method(), gzipBody(originalRequest.body()))
                    .build();
            return chain.proceed(compressedRequest);
        }

        private RequestBody gzipBody(final RequestBody body) {
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() {
                    // Returning -1 marks the length as unknown, because the compressed size exists
                    // only after writing; OkHttp then sends the body with chunked transfer
                    // encoding.
                    return -1;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzipSink);
                    // Closing the gzip sink finishes the deflater and writes the gzip trailer;
                    // without it the server would receive a truncated stream.
                    gzipSink.close();
                }
            };
        }
    }

    /**
     * Logs the URL and headers before and after each call without reading either body, so the
     * response body is still unread when it is returned.
     */
    private static class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            long t1 = System.nanoTime();
            Logger2.debug(LOG_TAG, String.format("****** Request: %s\n%s",
                    request.url(), request.headers()));

            Response response = chain.proceed(request);

            long t2 = System.nanoTime();
            // Elapsed nanoseconds divided by 1e6 gives milliseconds; e.g. 12,345,678 ns is logged
            // as "12.3ms". The URL comes from the response's request, which can differ from the
            // first URL after a redirect.
            Logger2.debug(LOG_TAG, String.format("****** Response: %s in %.1fms\n%s",
                    response.request().url(), (t2 - t1) / 1e6d, response.headers()));

            return response;
        }
    }
}
