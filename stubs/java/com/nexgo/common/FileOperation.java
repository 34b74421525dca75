// Stand-in for the card-reader SDK com.nexgo: file helpers.
package com.nexgo.common;

import java.io.File;
import java.io.FileNotFoundException;

public class FileOperation {
    public static long getFileSizes(File f) throws FileNotFoundException {
        if (!f.exists()) throw new FileNotFoundException(f.getPath());
        return f.length();
    }
}
