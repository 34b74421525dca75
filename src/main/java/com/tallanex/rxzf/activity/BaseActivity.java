package com.tallanex.rxzf.activity;

import android.app.Activity;

/**
 * Superclass of the app's screens. Each screen registers itself, injects its views and keeps its
 * own Handler, so nothing is shared here.
 */
public class BaseActivity extends Activity {
}
