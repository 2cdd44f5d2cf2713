package releaseserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Stand-in for the release and build servers that app.firmware downloads from (release lists,
 * build-server API, firmware files), which cannot be had here. A local HTTPS server on 127.0.0.1
 * that serves the files of the folder it is given, each under its path ("/inavflight/...json",
 * "/api/targets/MATEKF405", a firmware file); a path that is a folder serves the index.json in it
 * ("/api/targets", "/api/options/"), and any method is answered alike, so a POST of a build request
 * gets the file for its path ("/api/builds/index.json"; no firmware is built); an unknown path
 * answers 404. A JSON list that names files on the code's own firmware host (FIRMWARE_HOST) is
 * served naming them on this server, as the code's own server names itself in the lists it gives
 * (a folder holds no port). It speaks HTTPS because the
 * download tasks open HttpsURLConnection; its certificate (self-signed, below) is trusted by this
 * process's HttpsURLConnection once start() runs. start() also points the code's settings at it:
 * the system properties "release.server" (BuildApi.getReleaseServer) and "build.server"
 * (BuildServerSelector's default server).
 */
public class ReleaseServer {

    /** PKCS12 key store (password "releaseserver"): an EC key and certificate for 127.0.0.1. */
    private static final String KEY_STORE = ""
            + "MIIELgIBAzCCA9gGCSqGSIb3DQEHAaCCA8kEggPFMIIDwTCCATgGCSqGSIb3DQEHAaCCASkEggElMIIBITCCAR0GCyqGSIb3"
            + "DQEMCgECoIG9MIG6MGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBRXMd7l2RPRef0K2A6jimtfw6FUQwICJxACASAw"
            + "DAYIKoZIhvcNAgkFADAdBglghkgBZQMEASoEEMTn4iJfBJtMmMoAuTNKZcAEUIbW7BNgIMMzU+HMUscpwmPlu6/RWfxokLlV"
            + "oC00LbWJVU0l3a4uWeRtlxuDErOcIhNCAs7YanccK0CWSo7JGURZG2EtWCrc9TJktpDbX8RhMU4wKQYJKoZIhvcNAQkUMRwe"
            + "GgByAGUAbABlAGEAcwBlAHMAZQByAHYAZQByMCEGCSqGSIb3DQEJFTEUBBJUaW1lIDE3OTcyNDAzMDA0MzAwggKBBgkqhkiG"
            + "9w0BBwagggJyMIICbgIBADCCAmcGCSqGSIb3DQEHATBmBgkqhkiG9w0BBQ0wWTA4BgkqhkiG9w0BBQwwKwQUSZDSZNeKUFyE"
            + "1U+QSgYBor+QA6gCAicQAgEgMAwGCCqGSIb3DQIJBQAwHQYJYIZIAWUDBAEqBBB0DlPDS4O6m4OfddI8/h3vgIIB8HoxzKh6"
            + "JVMNkighaTXt3JayDlp2SxmBJMvOnAFLRutw1ln7e+mjQAf9T3qvOeS2kpGtFoaWjl39EXgnbKlg7Hh9MQmEgEMLdLhvzUKG"
            + "/mq93G39tApgYXQCEw478lhMEaE3Ra/nxeGQmwvcgr5g68+KwjyxeLwaJ05+z3GhvMcUXo13oNRCyNNzrr2laGysGM5P+zhG"
            + "Q6XohrS+bABej9Q1fA4LaDuIbaLG/LnmeVkRIomgRVK5v0jYh4DVuwUqiUdzpBm2rl9V55bvqf/DbZjRavA10dgIXT7XUtHk"
            + "DlVkEEmWYsp3aCTSRc7WFl/r+SiwpO5AuaNjEu1lhDritDx1ezzoVvkZxADziEym6oOl5WjdVWbSmaKVHJF9JqX3jENlbuTi"
            + "S3cVQxGdRfnZ7+BOSXqJ+Mg84j2C0qtVE4JGdwIjBj/pZjSD1KyhXPsLghm+C7/csxfQ0Sz+NFYcvfTyt9nBkZFia8G5VdC8"
            + "SW1/pBHiSoS5Gpy1Fe0PYi3W7HZRbR8cwfE/2Iyi3gumae0VTIt9kQL18jxMU7+HKcgGlXyNEDHu81YWHtZ5FR7pSEPtAlBy"
            + "SCKnYrYiBfACPmbFLeuVjuYzCnaBflzja4Nmrn9mo3iaQ5gSwRYedRuYvDQD7nWv+4+0MnpS7lOeuskwTTAxMA0GCWCGSAFl"
            + "AwQCAQUABCDm3RN8nxpLs/cs1Uz5DQQDYaLGGqH/AvFHWIqsdMrElAQUzaZghizMjse1UZT3L8h2qJJGLu8CAicQ";

    private static final char[] PASSWORD = "releaseserver".toCharArray();

    /** The code's own firmware host (BuildApi.getReleaseServer without the setting). */
    private static final String FIRMWARE_HOST = "https://firmware-cdn.example";

    private final File root;
    private HttpsServer server;

    public ReleaseServer(File root) {
        this.root = root;
    }

    public ReleaseServer start() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new ByteArrayInputStream(Base64.getDecoder().decode(KEY_STORE)), PASSWORD);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        server.createContext("/", this::serve);
        server.start();

        trust(keys.getCertificate("releaseserver"));
        System.setProperty("release.server", getUrl());
        System.setProperty("build.server", getUrl());
        return this;
    }

    public String getUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath());
        if (file.isDirectory()) file = new File(file, "index.json");
        boolean found = file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath());
        byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
        if (body.length > 0 && (body[0] == '{' || body[0] == '[')) {
            body = new String(body, StandardCharsets.UTF_8).replace(FIRMWARE_HOST, getUrl()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    /** HttpsURLConnection trusts this server's certificate besides the system's. */
    private static void trust(Certificate own) throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        final X509TrustManager system = (X509TrustManager) tmf.getTrustManagers()[0];
        X509TrustManager both = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                system.checkClientTrusted(chain, authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (!chain[0].equals(own)) {
                    system.checkServerTrusted(chain, authType);
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return system.getAcceptedIssuers();
            }
        };
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, new TrustManager[]{both}, null);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
    }
}
