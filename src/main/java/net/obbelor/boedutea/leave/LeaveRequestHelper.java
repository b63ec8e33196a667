/*
 * Sends one HTTP request with an optional JSON body and an optional token header, then turns the
 * reply into a RequestResult. A 200 reply carries its body text and headers, while any other
 * status carries only the numeric code. Any exception is printed and yields null. The static Token
 * is read when each request starts, so it must be set before calling.
 */
package net.obbelor.boedutea.leave;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.url.RequestResult;

/**
 * 请假请求服务器
 */
public class LeaveRequestHelper {
    /**
     * Shared static credentials for the whole process; only Token is read by request.
     */
    public static String UserName="";
    public static String Password="";
    public static String Token="";

    public static RequestResult request(String url, String path, String method, String json, final boolean isGet) {
        try {
            // Token is read once here, so a change made while the request is running does not
            // affect this request.
            String token= Token;
            URL requestUrl = new URL(url);

            HttpURLConnection urlConnection = (HttpURLConnection) requestUrl.openConnection();
            urlConnection.setRequestMethod(method);
            //添加Token
            if (!TextUtils.isEmpty(token)){
                urlConnection.setRequestProperty("mobiletoken", token);
            }

            urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // The comparison is case-sensitive, so "post" sends no body; a body is written only
            // when json is also non-empty.
            if (method.equals("POST")) {
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                if (!TextUtils.isEmpty(json)) {
                    // The length counts encoded bytes rather than characters, and it uses the same
                    // getBytes() encoding as the write below.
                    urlConnection.setRequestProperty("Content-Length", String.valueOf(json.getBytes().length));
                    OutputStream outputStream = urlConnection.getOutputStream();
                    outputStream.write(json.getBytes());
                    outputStream.flush();
                    outputStream.close();
                }
            }
            // This first call sends the request and waits for the status line.
            if (urlConnection.getResponseCode() == 200) {
                int status = urlConnection.getResponseCode();
                String statusCode = status + "";
                switch (statusCode) {
                    case "200":
                        InputStream inputStream = urlConnection.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                        String line;
                        StringBuilder builder = new StringBuilder();
                        // readLine strips line breaks, so a multi-line body is joined into one
                        // line.
                        while ((line = bufferedReader.readLine()) != null) {
                            builder.append(line);
                        }
                        bufferedReader.close();
                        Map<String, List<String>> headers = urlConnection.getHeaderFields();
                        RequestResult responseResult = new RequestResult(200, statusCode, builder.toString(), headers);
                        urlConnection.disconnect();
                        return responseResult;
                    default:
                        urlConnection.disconnect();
                        return new RequestResult(200, statusCode, null, null);
                }
            } else {
                int status = urlConnection.getResponseCode();
                // Non-200 replies keep only the status and drop the body and headers.
                RequestResult responseResult = new RequestResult(status, null, null, null);
                urlConnection.disconnect();
                return responseResult;
            }

        } catch (SocketTimeoutException e) {
            System.out.println("A" + e);
        } catch (IOException e) {
            System.out.println(e);
        } catch (Exception e) {
            System.out.println(e);
        }
        // This is reached only after a caught exception, so callers must check for null.
        return null;
    }
}
