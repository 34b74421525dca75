package com.tallanex.rxzf.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of one flow (payment, authentication). close() finishes all of them at once.
 */
public class CloseActivity {

    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void close(Context context) {
        finishAll(activities);
    }

    /** Finishes every activity in the list and empties it; InitApplication uses it too. */
    static void finishAll(List<Activity> list) {
        for (Activity activity : list) {
            activity.finish();
        }
        list.clear();
    }
}
