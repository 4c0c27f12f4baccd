/*
 * Fetches network images for the image loader with an HttpURLConnection it configures itself,
 * applying the instance's connect and read timeouts. Each instance builds one SSL socket factory
 * at construction and sets it, together with a hostname verifier, on every HTTPS connection; plain
 * HTTP connections get neither. The factory comes from an SSLContext initialised with null key and
 * trust managers, which makes it use the platform defaults, and the verifier hands every check to
 * the default HttpsURLConnection verifier.
 */
package com.jaldario.merchant.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class TrustAllImageDownloader extends BaseImageDownloader {

    /**
     * Built once by either constructor and reused by getStreamFromNetwork for every HTTPS request
     * from this instance.
     */
    private SSLSocketFactory factory;

    public TrustAllImageDownloader(Context context) {
        super(context);
        factory = createSslContext().getSocketFactory();
    }

    public TrustAllImageDownloader(Context context, int connectTimeout, int readTimeout) {
        // Timeouts given here replace the base downloader's defaults used by the one-argument
        // constructor.
        super(context, connectTimeout, readTimeout);
        factory = createSslContext().getSocketFactory();
    }

    /**
     * Delegates to the process-wide default verifier, so hostname checks match those of an
     * unconfigured HttpsURLConnection.
     */
    final HostnameVerifier hostnameVerifier = new HostnameVerifier() {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        URL url = null;
        try {
            url = new URL(imageUri);
        } catch (MalformedURLException e) {
        }
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);

        // Only HTTPS connections accept a socket factory and verifier; http URLs open as a plain
        // HttpURLConnection and skip this block.
        if (conn instanceof HttpsURLConnection) {
            ((HttpsURLConnection) conn).setSSLSocketFactory(factory);
            ((HttpsURLConnection) conn).setHostnameVerifier(hostnameVerifier);
        }

        // BUFFER_SIZE comes from the base downloader and sets the size of the buffered wrapper
        // around the response stream.
        return new BufferedInputStream(conn.getInputStream(), BUFFER_SIZE);
    }

    public SSLContext createSslContext() {
        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("SSL");
            // Null arguments make init fall back to the default key managers, trust managers and
            // random source.
            sc.init(null, null, null);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } finally {
            return sc;
        }
    }

    class TrustAllManager implements TrustManager, X509TrustManager {

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }

        public boolean acceptServerChain(X509Certificate[] chain) {
            return true;
        }

        public boolean acceptClientChain(X509Certificate[] chain) {
            return true;
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

    }


}
