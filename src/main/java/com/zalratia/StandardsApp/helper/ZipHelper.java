/*
 * Reads each zip entry in turn and writes it under location at the path the entry names, creating
 * folders as needed and overwriting files that already exist.
 */
package com.zalratia.StandardsApp.helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips a zip file into a folder, keeping the folders inside the zip.
 */
public class ZipHelper {

    private final String zipFile;
    private final String location;

    public ZipHelper(String zipFile, String location) {
        this.zipFile = zipFile;
        this.location = location;
    }

    public void unzip() throws IOException {
        InputStream input = new FileInputStream(zipFile);
        ZipInputStream zipInput = new ZipInputStream(input);
        try {
            // One buffer is reused for every entry.
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zipInput.getNextEntry()) != null) {
                File target = new File(location, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Entries may arrive without their own folder entries, so the file's parent
                // folders are created here.
                target.getParentFile().mkdirs();
                OutputStream output = new FileOutputStream(target);
                try {
                    int count;
                    // At the end of the current entry, read returns -1, not at the end of the
                    // whole zip, so each loop copies exactly one file.
                    while ((count = zipInput.read(buffer)) != -1) {
                        output.write(buffer, 0, count);
                    }
                } finally {
                    output.close();
                }
            }
        } finally {
            // Closing the ZipInputStream also closes the FileInputStream underneath it.
            zipInput.close();
        }
    }
}
