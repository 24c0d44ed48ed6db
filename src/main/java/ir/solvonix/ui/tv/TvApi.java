/*
 * Works out which API base URL the app uses and hands it to apiClient.setBaseUrl. The base URL is
 * kept in one line of file.txt in the app's files directory. resolveBaseUrl checks that saved
 * value with a live request, then falls back to a remote config file, and then to a fixed URL. It
 * writes the chosen URL back to file.txt for the next run. getBaseUrl is the offline path: it
 * reads the saved value and never touches the network. resolveBaseUrl blocks the calling thread on
 * up to two HTTP requests, each with timeouts of about four seconds.
 */
package ir.solvonix.ui.tv;

import android.content.Context;
import android.util.Log;

import ir.solvonix.api.apiClient;
import ir.solvonix.config.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class TvApi {
    /**
     * Only the first line of this file's response body is used, trimmed, as the candidate base
     * URL.
     */
    public static final String CONFIG_URL =
            "https://config-server.example/api-user/newapi/config-server186.txt";
    /**
     * Used only when neither the downloaded nor the saved value passes isValid.
     */
    public static final String FALLBACK_API = "http://fallback-api.example/api/";

    private TvApi() {
    }

    /**
     * The order of choice is: a saved URL that answers the probe, then a freshly downloaded URL,
     * then the saved URL even if unreachable, then FALLBACK_API. Only the first case returns
     * without rewriting file.txt; every other path saves whatever was chosen.
     */
    public static String resolveBaseUrl(Context context) {
        String saved = readUrl(context);
        // normalize runs before the probe so the appended path always follows a slash.
        if (isValid(saved)&&isReachable(normalize(saved))) {
            String base = normalize(saved);
            apiClient.setBaseUrl(base);
            return base;
        }

        String fresh = downloadConfig();
        // When the download fails, a saved but unreachable value still beats the fixed fallback.
        String resolved = isValid(fresh)
                ? normalize(fresh)
                : (isValid(saved) ? normalize(saved) : FALLBACK_API);

        saveUrl(context, resolved);
        apiClient.setBaseUrl(resolved);
        return resolved;
    }

    private static boolean isReachable(String base) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(base + "genre/all/" + Config.SECURE_KEY + "/");
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(4000);
            connection.setReadTimeout(4000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("User-Agent", "Simba-TV");
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (Throwable t) {
            return false;
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public static String getBaseUrl(Context context) {
        String saved = readUrl(context);
        String base = isValid(saved) ? normalize(saved) : FALLBACK_API;
        apiClient.setBaseUrl(base);
        return base;
    }

    /**
     * Returns the trimmed first line of file.txt. It returns null when the file is missing, empty
     * or unreadable.
     */
    private static String readUrl(Context context) {
        BufferedReader reader = null;
        try {
            File file = new File(context.getFilesDir(), "file.txt");
            if (!file.exists()) {
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (Throwable t) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    private static boolean isValid(String value) {
        if (value == null) return false;
        String v = value.trim().toLowerCase();
        return v.startsWith("http") && v.contains("/api") && !v.contains("winbedrives");
    }

    private static String normalize(String value) {
        String out = value.trim();
        if (!out.endsWith("/")) out = out + "/";
        return out;
    }

    /**
     * Follows redirects and returns null for a non-2xx status, an empty body or any exception.
     * Otherwise it returns the trimmed first line of the body.
     */
    private static String downloadConfig() {
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(CONFIG_URL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(4500);
            connection.setReadTimeout(4500);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("User-Agent", "Simba-TV");
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) return null;
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (Throwable t) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignored) {
                }
            }
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * FileOutputStream without append truncates file.txt, so the file always holds just this one
     * value, with no trailing newline. A write failure is only logged, so the URL is still used
     * for this run but is not remembered.
     */
    private static void saveUrl(Context context, String value) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(context.getFilesDir(), "file.txt"));
            out.write(value.getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (Throwable t) {
            Log.w("TvApi", "Could not persist API url", t);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
