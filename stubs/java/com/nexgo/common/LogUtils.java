// Stand-in for the card-reader SDK com.nexgo: debug log with {} placeholders.
package com.nexgo.common;

import android.util.Log;

public class LogUtils {
    public static void debug(String format, Object... args) {
        StringBuilder s = new StringBuilder();
        int from = 0, at, n = 0;
        while ((at = format.indexOf("{}", from)) >= 0 && n < args.length) {
            s.append(format, from, at).append(args[n++]);
            from = at + 2;
        }
        Log.d("nexgo", s.append(format.substring(from)).toString());
    }
}
