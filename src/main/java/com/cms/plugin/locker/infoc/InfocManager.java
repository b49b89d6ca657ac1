package com.cms.plugin.locker.infoc;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Statistics reports: each record (table name and data) is queued in a file and the queue is sent
 * to the report server when a report is forced or FLUSH_COUNT records are waiting. Records that
 * cannot be sent stay queued, at most MAX_QUEUED of them.
 */
public class InfocManager {
    /** Where the reports go; a loopback address by default. */
    public static String sReportUrl = "http://127.0.0.1:18080/infoc/report";

    static final int FLUSH_COUNT = 20;
    static final int MAX_QUEUED = 500;
    private static final String QUEUE_FILE = "infoc_queue.txt";

    private static InfocManager sInstance;
    private final File mQueueFile;

    private InfocManager(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mQueueFile = new File(app.getFilesDir(), QUEUE_FILE);
    }

    public static synchronized InfocManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new InfocManager(context);
        }
        return sInstance;
    }

    public synchronized void report(String tableName, String data, boolean force) {
        if (tableName == null || tableName.length() == 0) {
            return;
        }
        List<String> queue = readQueue();
        queue.add(clean(tableName) + "\t" + clean(data == null ? "" : data));
        while (queue.size() > MAX_QUEUED) {
            queue.remove(0);
        }
        if ((force || queue.size() >= FLUSH_COUNT) && send(queue)) {
            queue.clear();
        }
        writeQueue(queue);
    }

    public synchronized int getQueuedCount() {
        return readQueue().size();
    }

    private static String clean(String s) {
        return s.replace('\n', ' ').replace('\r', ' ').replace('\t', ' ');
    }

    private List<String> readQueue() {
        List<String> lines = new ArrayList<String>();
        if (!mQueueFile.exists()) {
            return lines;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(mQueueFile), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() > 0) {
                    lines.add(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return lines;
    }

    private void writeQueue(List<String> lines) {
        if (lines.isEmpty()) {
            mQueueFile.delete();
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(mQueueFile, false);
            out.write(join(lines).getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static String join(List<String> lines) {
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            sb.append(line).append('\n');
        }
        return sb.toString();
    }

    private boolean send(List<String> lines) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(sReportUrl).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(join(lines).getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
