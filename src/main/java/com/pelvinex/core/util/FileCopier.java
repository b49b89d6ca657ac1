package com.pelvinex.core.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a packed file (zip) into a folder.
 */
public class FileCopier {
    public static void copy(String packed, String dir) throws Exception {
        File target = new File(dir);
        target.mkdirs();
        ZipFile zip = new ZipFile(packed);
        try {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                File out = new File(target, new File(entry.getName()).getName());
                if (entry.isDirectory()) {
                    continue;
                }
                InputStream in = zip.getInputStream(entry);
                OutputStream os = new FileOutputStream(out);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
                os.close();
                in.close();
            }
        } finally {
            zip.close();
        }
    }
}
