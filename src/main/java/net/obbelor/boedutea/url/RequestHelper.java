package net.obbelor.boedutea.url;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 手机阅卷请求服务器: the marking login keeps UserName/Password, and the "mobiletoken" it answers
 * goes into Token. A request sends the token it is given (or else Token) as "mobiletoken".
 * Gives null when the server can't be reached; the error code is the HTTP status as text.
 */
public class RequestHelper {
    /**
     * Static and shared across the app; the latest login overwrites them.
     */
    public static String UserName = "";
    public static String Password = "";
    public static String Token = "";

    /**
     * isGet is not read; method alone sets the verb. Any exception gives null, and a non-200
     * status gives errorCode as the status text with no body or headers.
     */
    public static RequestResult request(String url, String token, String method, String json, final boolean isGet) {
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod(method);
            // An empty token argument falls back to Token; when both are empty, no mobiletoken
            // header is sent.
            if (TextUtils.isEmpty(token)) {
                token = Token;
            }
            if (!TextUtils.isEmpty(token)) {
                urlConnection.setRequestProperty("mobiletoken", token);
            }
            urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            if (method.equals("POST")) {
                urlConnection.setDoOutput(true);
                if (!TextUtils.isEmpty(json)) {
                    OutputStream outputStream = urlConnection.getOutputStream();
                    outputStream.write(json.getBytes("UTF-8"));
                    outputStream.close();
                }
            }
            // The request is sent here, so a network failure is thrown from this call.
            int status = urlConnection.getResponseCode();
            if (status != 200) {
                urlConnection.disconnect();
                return new RequestResult(status, String.valueOf(status), null, null);
            }
            InputStream inputStream = urlConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            // Line breaks are dropped, so a body of several lines is joined into one.
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            bufferedReader.close();
            // header names in any case, as Android's connection gives them (the login's "mobiletoken")
            Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : urlConnection.getHeaderFields().entrySet()) {
                // getHeaderFields keeps the status line under a null key, and a TreeMap with this
                // comparator throws on null keys.
                if (header.getKey() != null) {
                    headers.put(header.getKey(), header.getValue());
                }
            }
            urlConnection.disconnect();
            return new RequestResult(status, String.valueOf(status), builder.toString(), headers);
        } catch (Exception e) {
            System.out.println(e);
        }
        return null;
    }
}
