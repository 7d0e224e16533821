package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the portal web API that UrlActivity.Baseulr names, which cannot be had here: a JDK
 * HttpsServer on this machine with the four endpoints that the app calls, working from the data
 * file stubs/portal.txt. It makes a fresh OTP per login and prints it on its console in place of
 * the SMS. Its certificate for the portal's host is made at start by the JDK's keytool. Runs and
 * tests point the app at it with https.proxyHost and https.proxyPort: a small proxy here answers
 * the app's CONNECT and joins the tunnel to the server.
 */
public class PortalServer {

    final Map<String, String[]> teachers = new ConcurrentHashMap<>();
    final List<String[]> schools = new ArrayList<>();
    final Map<String, String> otps = new ConcurrentHashMap<>();
    final Map<String, String> sent = new ConcurrentHashMap<>();
    final SecureRandom random = new SecureRandom();
    final HttpsServer server;
    final ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    /** Holds the certificate's key for the server and trusts the certificate for the app. */
    public final SSLContext tls = tls();

    public PortalServer(Path data) throws IOException, GeneralSecurityException {
        for (String line : Files.readAllLines(data)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\\|");
            if (fields[0].equals("teacher")) {
                teachers.put(fields[1], fields);
            } else {
                schools.add(fields);
            }
        }
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        route("Nprc_MobileNoAuthentication/NprcMobileNoAuthentication", this::mobileNumber);
        route("Nprc_OtpVerification/NprcOtpVerification", this::otp);
        route("Nprc_GeSchoolList/NprcGeSchoolList", this::schoolList);
        route("Nprc_UpdateSchoolLatLon/NprcUpdateSchoolLatLon", this::schoolLocation);
        server.start();
        Thread accept = new Thread(this::tunnel);
        accept.setDaemon(true);
        accept.start();
    }

    /** The port of the proxy, which the app reaches the server through. */
    public int port() {
        return proxy.getLocalPort();
    }

    static SSLContext tls() throws IOException, GeneralSecurityException {
        Path store = Files.createTempDirectory("portal").resolve("portal.p12");
        String password = "portal-standin";
        try {
            int exit = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", store.toString(), "-storetype", "PKCS12", "-storepass", password,
                    "-alias", "portal", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=portal.example", "-ext", "SAN=dns:portal.example").redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
            if (exit != 0) {
                throw new IOException("keytool failed: " + exit);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keys.load(in, password.toCharArray());
        }
        Files.delete(store);
        Files.delete(store.getParent());
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keys, password.toCharArray());
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        trustManagers.init(keys);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return context;
    }

    /** The proxy: each connection of the app is one tunnel. */
    void tunnel() {
        while (true) {
            try {
                Socket app = proxy.accept();
                new Thread(() -> join(app)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads the app's CONNECT request up to its empty line, answers it and joins both ways. */
    void join(Socket app) {
        try (Socket client = app; Socket portal = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            for (int lineEnds = 0; lineEnds < 4; ) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                lineEnds = b == '\r' || b == '\n' ? lineEnds + 1 : 0;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread back = new Thread(() -> {
                try {
                    portal.getInputStream().transferTo(client.getOutputStream());
                    client.shutdownOutput();
                } catch (IOException e) {
                    // the app has closed its end
                }
            });
            back.start();
            in.transferTo(portal.getOutputStream());
            portal.shutdownOutput();
            back.join();
        } catch (IOException | InterruptedException e) {
            // the tunnel ends with either side
        }
    }

    /** The OTP last made for this number, or null. */
    public String otp(String mobile) {
        return otps.get(mobile);
    }

    /** "LAT,LON,photo bytes" last sent for this school, or null. */
    public String sent(String schoolCode) {
        return sent.get(schoolCode);
    }

    interface Endpoint {
        JSONArray answer(JSONObject request) throws JSONException;
    }

    void route(String path, Endpoint endpoint) {
        server.createContext("/vdapis/Api/" + path, exchange -> {
            try (HttpExchange ex = exchange) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                byte[] reply;
                try {
                    reply = endpoint.answer(new JSONObject(body)).toString().getBytes(StandardCharsets.UTF_8);
                } catch (JSONException e) {
                    ex.sendResponseHeaders(400, -1);
                    return;
                }
                ex.getResponseHeaders().set("Content-Type", "application/json");
                ex.sendResponseHeaders(200, reply.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply);
                }
            }
        });
    }

    static JSONObject object(String... keysAndValues) throws JSONException {
        JSONObject object = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    /** A reply of one row, as each caller parses it. */
    static JSONArray row(String... keysAndValues) throws JSONException {
        return new JSONArray().put(object(keysAndValues));
    }

    /** {"CNO"}: a registered number gets a fresh OTP, printed in place of the SMS. */
    JSONArray mobileNumber(JSONObject request) throws JSONException {
        String mobile = request.getString("CNO");
        if (!teachers.containsKey(mobile)) {
            return row("Msg", "0");
        }
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(mobile, otp);
        System.out.println("OTP for " + mobile + ": " + otp);
        return row("Msg", "1");
    }

    /** {"CNO","OTP"}: the right OTP gets the teacher's record, anything else four "0"s. */
    JSONArray otp(JSONObject request) throws JSONException {
        String mobile = request.getString("CNO");
        String[] teacher = request.getString("OTP").equals(otps.get(mobile))
                ? teachers.get(mobile) : new String[] {"", "0", "0", "0", "0"};
        return row("sContactNo", teacher[1], "sNprcName", teacher[2], "sNpName", teacher[3], "sBlockCode", teacher[4]);
    }

    /** {"CNO","NPRC","NP","BLOCK"}: the schools of that NPRC, NP and block, or one row of code "0". */
    JSONArray schoolList(JSONObject request) throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] school : schools) {
            if (school[5].equals(request.getString("NPRC")) && school[6].equals(request.getString("NP"))
                    && school[7].equals(request.getString("BLOCK"))) {
                list.put(object("SCHOOL_CODE", school[1], "SCHOOL_NAME", school[2],
                        "BLOCK_NAME", school[3], "GRMP_NAME", school[4]));
            }
        }
        return list.length() > 0 ? list : row("SCHOOL_CODE", "0", "SCHOOL_NAME", "0", "BLOCK_NAME", "0", "GRMP_NAME", "0");
    }

    /** {"CNO","SCHCODE","LAT","LON","IMG"}: keeps the school's coordinates and photo. */
    JSONArray schoolLocation(JSONObject request) throws JSONException {
        String code = request.getString("SCHCODE");
        String latitude = request.getString("LAT");
        String longitude = request.getString("LON");
        for (String[] school : schools) {
            if (school[1].equals(code)) {
                byte[] photo = Base64.getMimeDecoder().decode(request.getString("IMG"));
                sent.put(code, latitude + "," + longitude + "," + photo.length);
                System.out.println("Location of " + code + " (" + school[2] + ") from " + request.getString("CNO")
                        + ": " + latitude + ", " + longitude + ", photo of " + photo.length + " bytes");
                return row("Msg", "1");
            }
        }
        return row("Msg", "0");
    }
}
