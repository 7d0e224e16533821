/*
 * Sends one JSON POST and returns the whole reply body as a string, or null when the status is not
 * 200 or any I/O step fails. The connection is opened, written, read and disconnected within the
 * one call, so nothing is shared between calls.
 */
package schoollocation.synergy.school_location.Constants;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a JSON body to the portal API and hands back the reply's body. Every caller reads null as
 * "no answer": a connection failure or an error status.
 */
public class Parser {

    Context context;

    public Parser(Context context) {
        this.context = context;
    }

    public String executePost(String targetURL, String jsonBody) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(targetURL).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            // Without doOutput, getOutputStream throws and no body could be sent.
            connection.setDoOutput(true);

            OutputStream out = connection.getOutputStream();
            out.write(jsonBody.getBytes("UTF-8"));
            out.close();

            // Any other status, even 201 or 204, gives null, and the body of an error reply is
            // never read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line gets a '\n', so "a\r\nb" comes back as "a\nb\n": line endings become
                // LF and a non-empty reply always ends in one.
                response.append(line).append('\n');
            }
            reader.close();
            return response.toString();
        } catch (IOException e) {
            // MalformedURLException is an IOException, so a bad URL also gives null; a null
            // jsonBody throws NullPointerException instead, which is not caught.
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, the early null return included.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
