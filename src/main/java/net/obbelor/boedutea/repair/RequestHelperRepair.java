/*
 * Sends requests to the server in two ways. request uses HttpURLConnection with a JSON content
 * type and returns a RequestResult. The upload methods post multipart forms through OkHttp and
 * return the answer text. The three public upload methods differ only in whether the static Token
 * goes along, and all of them share upload, which builds the form part by part. Neither path
 * throws; exceptions are printed to standard output.
 */
package net.obbelor.boedutea.repair;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.url.RequestResult;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 报修(及云校园)请求服务器:普通请求,以及把图片/文件以表单("files")上传到参数都在地址中的接口。
 * 上传返回服务器的应答文字,失败时为""。Token 为审批(OA)上传使用的令牌,作为 Authorization 发送。
 */
public class RequestHelperRepair {
    /**
     * This field is static and mutable, and every caller shares it. uploadFileForOA reads it at
     * call time, so it must be set before that call; an empty value sends no Authorization header.
     */
    public static String Token = "";

    /**
     * A body is written only when method is "POST"; for any other method json is ignored. Returns
     * null when an exception happens, for example when the host cannot be reached, so callers must
     * check for null.
     */
    public static RequestResult request(String url, String path, String method, String json, final boolean isGet) {
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod(method);
            urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            if (method.equals("POST")) {
                // setDoOutput has to come before getOutputStream is opened. An empty or null json
                // sends the POST with no body.
                urlConnection.setDoOutput(true);
                if (!TextUtils.isEmpty(json)) {
                    OutputStream outputStream = urlConnection.getOutputStream();
                    outputStream.write(json.getBytes("UTF-8"));
                    outputStream.close();
                }
            }
            // getResponseCode sends the request and waits for the answer. Any status other than
            // 200, including other 2xx codes, counts as a failure.
            int status = urlConnection.getResponseCode();
            if (status != 200) {
                urlConnection.disconnect();
                // On a non-200 answer only the status number is kept; errorCode, body and headers
                // are all null.
                return new RequestResult(status, null, null, null);
            }
            InputStream inputStream = urlConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine drops line breaks, so a multi-line body comes back joined into one line:
            // "a\nb" becomes "ab".
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            bufferedReader.close();
            // The headers are fetched while the connection is still open.
            Map<String, List<String>> headers = urlConnection.getHeaderFields();
            urlConnection.disconnect();
            // On success errorCode is the status as text, "200".
            return new RequestResult(status, String.valueOf(status), builder.toString(), headers);
        } catch (Exception e) {
            System.out.println(e);
        }
        return null;
    }

    /**
     * 报修、请假等:上传文件
     */
    public static String uploadFile(List<File> files, String url) {
        // Sends no Authorization header, the same as uploadImages.
        return upload(files, url, null);
    }

    /**
     * 云校园(健康申报、通知、相册):上传图片
     */
    public static String uploadImages(List<File> files, String url) {
        return upload(files, url, null);
    }

    /**
     * 审批:带审批令牌上传
     */
    public static String uploadFileForOA(List<File> files, String url) {
        // Passes the current Token; when it is empty, upload leaves the header out.
        return upload(files, url, Token);
    }

    /**
     * Each file that exists becomes a "files" part with binary content and its own file name. A
     * null list, null entries and files that do not exist are skipped. Returns the answer text, or
     * "" when an exception happens.
     */
    private static String upload(List<File> files, String url, String token) {
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // count records how many files were attached, so that a form with no files can be
            // detected afterwards.
            int count = 0;
            if (files != null) {
                for (File file : files) {
                    if (file != null && file.exists()) {
                        builder.addFormDataPart("files", file.getName(),
                                RequestBody.create(MediaType.parse("application/octet-stream"), file));
                        count++;
                    }
                }
            }
            // With no file attached, a single empty "files" field is sent instead. Without it the
            // form would have zero parts, and OkHttp's MultipartBody.Builder.build throws on that.
            if (count == 0) {
                builder.addFormDataPart("files", "");
            }
            Request.Builder request = new Request.Builder().url(url).post(builder.build());
            if (!TextUtils.isEmpty(token)) {
                request.header("Authorization", token);
            }
            // A new OkHttpClient is created for each upload. execute runs synchronously on the
            // calling thread, so on Android this must not be called from the main thread.
            Response response = new OkHttpClient().newCall(request.build()).execute();
            // The body is read whatever the HTTP status is, so an error answer's text is returned
            // just like a success; a missing body gives "".
            String body = response.body() != null ? response.body().string() : "";
            // close releases the connection only after the body string has been read.
            response.close();
            return body;
        } catch (Exception e) {
            System.out.println(e);
        }
        return "";
    }
}
