/*
 * Reads the install channel from the app's own APK by scanning its zip entries for the first name
 * that starts with META-INF/channel_. getChannelOrDefault returns the rest of that entry's name.
 * readChannelMap reads that entry's contents as key=value lines. Any exception is printed, and the
 * caller then gets the default channel or an empty map.
 */
package com.dranevex.stdmobile.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {

    public static String getChannelOrDefault(Context ctx, String defaultChannel) {
        String channel = defaultChannel;
        try {
            String sourcePath = ctx.getApplicationInfo().sourceDir;
            try (ZipFile zipFile = new ZipFile(sourcePath)) {
                Enumeration<?> entries = zipFile.entries();
                // Entries are scanned in zip order, and only the first match is used.
                String channelString = "META-INF/channel_";
                while (entries.hasMoreElements()) {
                    ZipEntry entry = ((ZipEntry) entries.nextElement());
                    String entryName = entry.getName();
                    if (entryName.startsWith(channelString)) {
                        // Example: an entry named META-INF/channel_store gives "store". An entry
                        // named exactly the prefix gives "".
                        channel = entryName.substring(channelString.length());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    public static Map<String, String> readChannelMap(Context ctx) {
        try {
            String sourcePath = ctx.getApplicationInfo().sourceDir;
            try (ZipFile zipFile = new ZipFile(sourcePath)) {
                Enumeration<?> entries = zipFile.entries();
                String channelString = "META-INF/channel_";
                while (entries.hasMoreElements()) {
                    ZipEntry entry = ((ZipEntry) entries.nextElement());
                    String entryName = entry.getName();
                    if (entryName.startsWith(channelString)) {
                        Map<String, String> map = new HashMap<>();
                        // The reader decodes with the platform's default charset.
                        try (InputStream inputStream = zipFile.getInputStream(entry);
                             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                            String line;
                            while ((line = reader.readLine()) != null) {
                                // A line is kept only when splitting gives exactly two parts:
                                // "a=b=c" is skipped, and so is "a=", because split drops the
                                // empty trailing part. When a key repeats, the later line wins.
                                String[] array = line.split("=");
                                if (array.length == 2) {
                                    map.put(array[0], array[1]);
                                }
                            }
                        }
                        return map;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no channel entry exists or reading fails, so callers never get null.
        return new HashMap<>();
    }
}
