/*
 * start and stop must pair around each use without nesting. start changes JVM-wide settings (two
 * proxy properties and HttpsURLConnection's default socket factory), and stop puts them back.
 * platformFactory holds only one saved factory, so a second start before stop would save the test
 * factory instead. url rebuilds the requested address so dispatchers can compare it with UrlConfig
 * constants.
 */
package com.caldara.http;

import java.io.IOException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * A local server that plays the school servers of UrlConfig over HTTPS: the JVM's HTTPS proxy
 * setting points at it, it answers each CONNECT and then serves TLS with a certificate for the
 * school's host names, which the JVM is told to trust.
 */
public final class SchoolServer {
    /**
     * One self-signed certificate names all three hosts, so a single server passes host name
     * checks for each of them. It is built once and used both to serve and to trust.
     */
    private static final HeldCertificate CERTIFICATE = new HeldCertificate.Builder()
            .addSubjectAlternativeName("api.schoolapp.example")
            .addSubjectAlternativeName("pay.schoolapp.example")
            .addSubjectAlternativeName("um.schoolapp.example")
            .build();
    private static SSLSocketFactory platformFactory;

    private SchoolServer() {
    }

    /** Starts a server whose requests (all but the CONNECTs) are answered by answer. */
    public static MockWebServer start(Dispatcher answer) throws IOException {
        MockWebServer server = new MockWebServer();
        // The true argument makes the server take plain requests first and switch to TLS after a
        // CONNECT, as a proxy tunnel does.
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(CERTIFICATE).build()
                .sslSocketFactory(), true);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) throws InterruptedException {
                // A CONNECT gets an empty reply whose policy upgrades the socket to TLS once the
                // reply is sent. The request inside the tunnel then goes to answer.
                return "CONNECT".equals(r.getMethod()) ? peek() : answer.dispatch(r);
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        server.start();
        // These standard JVM properties send every https request from HttpURLConnection through a
        // CONNECT to this server's port.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        // Saved before it is replaced, so stop can restore it.
        platformFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(CERTIFICATE.certificate()).build().sslSocketFactory());
        return server;
    }

    /** The address the app asked for, as UrlConfig spells it. */
    public static String url(RecordedRequest r) {
        return "https://" + r.getHeader("Host") + r.getPath();
    }

    public static void stop(MockWebServer server) throws IOException {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        HttpsURLConnection.setDefaultSSLSocketFactory(platformFactory);
        server.shutdown();
    }
}
