/*
 * Makes one blocking HTTP exchange: it writes the JSON body as UTF-8 with the given method, reads
 * the whole response and parses it as a JSON object. Connecting and reading each give up after 20
 * seconds. Any exception returns an empty JSONObject instead, whether from a bad URL, a timeout,
 * an error status that makes getInputStream throw, or a body that is not a JSON object. The
 * finally block releases the connection in every case.
 */
package com.app.hindi.shayari;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Sends a JSON body and reads the answer as a JSONObject. Any failure gives an empty JSONObject,
 * so the caller's JSONException path runs.
 */
public class JSONParser {

    public JSONObject makeHttpRequest(String url, String method, String jsonBody, Context context) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(jsonBody.getBytes("UTF-8"));
            out.close();

            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Copies the response in 4096-byte chunks until read returns -1 at the end of the
            // stream.
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            in.close();
            return new JSONObject(bytes.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
