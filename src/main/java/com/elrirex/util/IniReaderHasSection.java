/*
 * Parses INI text into a map from section name to a Properties object of key=value pairs, and
 * answers lookups by section and key. Lines are fed through read into parseLine, which keeps the
 * open section in section and current while parsing. One constructor reads from an Android asset
 * and only prints errors; the other reads a file path and throws IOException to the caller.
 */
package com.elrirex.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

public class IniReaderHasSection {

    /**
     * Section name mapped to its entries. A repeated section header replaces the earlier section's
     * entries instead of merging them.
     */
    protected HashMap<String, Properties> sections = new HashMap<String, Properties>();

    private transient String section;

    private transient Properties current;

    public IniReaderHasSection(Context paramContext, String iniFileName) {
        try
        {
            AssetManager localAssetManager = paramContext.getResources().getAssets();
            InputStream localInputStream = localAssetManager.open(iniFileName);
            BufferedReader buffer = new BufferedReader(new InputStreamReader(localInputStream));
            read(buffer);
            buffer.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public IniReaderHasSection(String filename) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(filename));
        read(reader);
        reader.close();
    }

    protected void read(BufferedReader reader) throws IOException {
        String line;

        while ((line = reader.readLine()) != null) {
            parseLine(line);
        }
    }

    protected void parseLine(String line) {
        line = line.trim();

        // A section header must be the whole trimmed line, so "[a]" matches but "[a] ;x" does not.
        if (line.matches("\\[.*\\]")) {
            section = line.replaceFirst("\\[(.*)\\]", "$1");
            current = new Properties();
            sections.put(section, current);
        } else if (line.matches(".*=.*")) {
            // The line is split at the first '='. So "a=b=c" gives name "a" and value "b=c".
            // Spaces around '=' are kept, so "a = b" gives name "a " and value " b".
            int i = line.indexOf('=');
            String name = line.substring(0, i);
            String value = line.substring(i + 1);

            // A key=value line that comes before any section header is dropped, because current is
            // still null.
            if (current != null) {
                current.setProperty(name, value);
            }
        }
    }

    /**
     * Returns null when the section or the key is absent, and also when the lookup throws.
     */
    public String getValue(String section, String name) {
        try
        {
            Properties p = sections.get(section);

            if (p == null) {
                return null;
            }

            String value = p.getProperty(name);
            return value;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return null;
    }
}
