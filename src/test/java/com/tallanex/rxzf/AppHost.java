package com.tallanex.rxzf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.widget.wheelview.WheelDataView;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;
import standin.StandInReader;

/**
 * The host's part that Robolectric leaves out: it launches activities as the activity manager would, hands
 * results back, and lets a user (the start command) or a test tap, type, pick rows, go back and wait for the network.
 */
public class AppHost {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    /** The tab activities each ActivityGroup runs, by tab tag (Robolectric's TabHost starts none). */
    private final Map<Activity, Map<String, ActivityController<? extends Activity>>> tabs = new IdentityHashMap<>();
    /** The screens of the stack not started: stopped under another screen, or finished in onCreate before they showed. */
    private final Set<Activity> stopped = Collections.newSetFromMap(new IdentityHashMap<>());
    private Toast shownToast;
    private android.content.ComponentName caller;
    private int requestCode = -1;
    private boolean device;
    /** Views with no id that a user can still tap, pick or swipe, named @0, @1... by the last screen(). */
    private final List<View> unnamed = new ArrayList<>();

    /** Starts the manifest's MAIN/LAUNCHER activity. */
    public AppHost launch() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
    }

    /** Starts a declared activity by intent, as the activity manager does. */
    @SuppressWarnings("unchecked")
    public AppHost start(Intent intent) {
        if (!device) {
            device = true;
            services();
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> old = null;
            for (ActivityController<? extends Activity> c : stack) {
                if (old == null && c.get().getClass() == type) {
                    old = c;
                }
            }
            if (old != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                while (drop() != old) { // the screens above it close, and it makes way for the new one
                }
            }
            if (!stack.isEmpty() && current().isResumed()) {
                stack.peek().pause(); // the screen it covers pauses before it comes up
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
            Shadows.shadowOf(c.get()).setCallingActivity(caller); // set for a start for a result, as the activity manager does
            caller = null;
            stack.push(c.create());
            requestCodes.push(requestCode); // before settle(): what the new screen starts in onCreate stacks above it
            requestCode = -1;
            if (c.get().isFinishing()) { // finished in onCreate: never shown, it is destroyed next, and the screen below resumes
                stopped.add(c.get());
            } else {
                c.start().postCreate(null).resume().visible().topActivityResumed(true); // setup() after create()
                surfaces(c.get().getWindow().getDecorView());
                for (ActivityController<? extends Activity> below : stack) { // the screens it covers stop, once it shows
                    if (below != c && stopped.add(below.get())) {
                        below.stop();
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no such activity: " + intent.getComponent(), e);
        }
        return settle();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    public AppHost tap(String id) {
        find(id).performClick();
        return settle();
    }

    public AppHost type(String id, String text) {
        ((TextView) find(id)).setText(text);
        return settle();
    }

    /** Picks a row of a list or grid, or swipes a pager to a page. */
    public AppHost pick(String id, int row) {
        if (find(id) instanceof ViewPager) {
            ((ViewPager) find(id)).setCurrentItem(row, false);
            return settle();
        }
        if (find(id) instanceof NumberPicker || find(id) instanceof WheelDataView) {
            return turn(find(id), row);
        }
        AdapterView<?> list = (AdapterView<?>) find(id);
        list.performItemClick(row(id, row), row, list.getItemIdAtPosition(row));
        return settle();
    }

    public AppHost back() {
        Dialog dialog = dialog();
        if (dialog != null && dialog.isShowing()) { // through its key listener, as the window gives it the key
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (current() instanceof ActivityGroup) {
            // The key goes to the tab's activity, whose window sits in the group's.
            Activity tab = ((ActivityGroup) current()).getCurrentActivity();
            tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        return settle();
    }

    // ---- the device: Bluetooth, services, geocoder; long press, drag, wheels ----

    /** Bluetooth on, and the stand-in reader paired under the name its settings give. */
    public AppHost pairReader() {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        Shadows.shadowOf(bt).setEnabled(true);
        Shadows.shadowOf(StandInReader.device()).setName(StandInReader.setting("reader.name"));
        Shadows.shadowOf(bt).setBondedDevices(Collections.singleton(StandInReader.device()));
        return this;
    }

    /** A discovery the app started finds the stand-in reader (ACTION_FOUND), then ends, as the adapter's inquiry does. */
    private void discovery() {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        if (bt != null && bt.isEnabled() && bt.isDiscovering()) {
            Application app = RuntimeEnvironment.getApplication();
            app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, StandInReader.device()));
            bt.cancelDiscovery();
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        }
    }

    /** Binding a service the manifest declares gets the binder that service returns, as the system's binding does. */
    @SuppressWarnings("unchecked")
    private void services() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            ServiceInfo[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo s : declared == null ? new ServiceInfo[0] : declared) {
                Intent intent = new Intent().setClassName(app, s.name);
                Service service = Robolectric.buildService((Class<? extends Service>) Class.forName(s.name), intent).create().get();
                Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device's position; with an address (province, city, district), what its geocoder gives there. */
    public AppHost locate(double lat, double lng, String... address) {
        Geocoders.found = Collections.emptyList();
        if (address.length > 0) {
            Address a = new Address(Locale.CHINA);
            a.setAdminArea(address[0]);
            a.setLocality(address.length > 1 ? address[1] : null);
            a.setSubLocality(address.length > 2 ? address[2] : null);
            Geocoders.found = Collections.singletonList(a);
        }
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(lm).simulateLocation(l);
        return settle();
    }

    /** The device's geocoder: the address locate gave (Robolectric's has none). */
    @Implements(Geocoder.class)
    public static class Geocoders {
        static List<Address> found = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            return new ArrayList<>(found);
        }
    }

    /** Presses and holds a view, or a row of a list (row >= 0), for its long-click handling. */
    public AppHost press(String id, int row) {
        (row < 0 ? find(id) : row(id, row)).performLongClick();
        return settle();
    }

    /** A row of a list scrolled into view (rows below the first screenful too); and taps the view id in it, unless null. */
    public AppHost row(String list, int row, String id) {
        View child = row(list, row);
        if (id != null) {
            View v = child.findViewById(child.getResources().getIdentifier(id, "id", child.getContext().getPackageName()));
            if (v == null) {
                throw new IllegalArgumentException("no view " + id + " in row " + row + " of " + list);
            }
            v.performClick();
        }
        return settle();
    }

    private View row(String id, int row) {
        AdapterView<?> list = (AdapterView<?>) find(id);
        View child = list.getChildAt(row - list.getFirstVisiblePosition());
        if (child == null) {
            list.setSelection(row);
            frame(list);
            child = list.getChildAt(row - list.getFirstVisiblePosition());
        }
        return child;
    }

    /** A finger pulling the view down (dy > 0) or up (dy < 0) and letting go, its list scrolled to that end first. */
    public AppHost drag(String id, float dy) {
        View v = find(id);
        AdapterView<?> list = v instanceof AdapterView ? (AdapterView<?>) v : v.findViewById(android.R.id.list);
        if (list != null) {
            list.setSelection(dy > 0 ? 0 : list.getCount() - 1);
            frame(v);
        }
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 10 : v.getHeight() - 10;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], 50, y + dy * Math.min(i, 2) / 2, 0));
        }
        return settle();
    }

    /** Turns a wheel to a row, as the user's finger does, so its listeners hear each turn. */
    private AppHost turn(View wheel, int row) {
        frame(wheel);
        if (wheel instanceof NumberPicker) {
            NumberPicker p = (NumberPicker) wheel;
            for (int i = 0; p.getValue() != row && i <= p.getMaxValue(); i++) {
                p.scrollBy(0, (p.getValue() < row ? -1 : 1) * p.getHeight() / 3); // a wheel shows three rows
            }
        } else {
            WheelDataView w = (WheelDataView) wheel;
            long t = SystemClock.uptimeMillis();
            float y = w.getHeight() / 2f;
            w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
            for (int i = 0; w.getCurrentItem() != row && i < 100000; i++) {
                y += w.getCurrentItem() < row ? -1 : 1;
                w.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, y, 0));
            }
            w.dispatchTouchEvent(MotionEvent.obtain(t, t + 100000, MotionEvent.ACTION_UP, 10, y, 0));
        }
        return settle();
    }

    /** Lays the view out again in its place (before its first frame, on a phone's screen), as the next frame would. */
    private static void frame(View v) {
        int w = v.getWidth() > 0 ? v.getWidth() : 480, h = v.getHeight() > 0 ? v.getHeight() : 800;
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getLeft() + w, v.getTop() + h);
    }

    /** Follows the app until its background tasks (the network) stay done, those of screens it opens meanwhile too; a few seconds at most. */
    public AppHost waitNetwork() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0, quiet = 0; i < 150 && quiet < 3; i++) {
            settle();
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            sleep(40);
        }
        return settle();
    }

    /** Follows what the last step caused: started activities, finished ones and their results. */
    private AppHost settle() {
        for (int guard = 0; guard < 20; guard++) {
            discovery();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Activity top = current();
            if (top == null) {
                return this;
            }
            pages(top.getWindow().getDecorView());
            if (dialog() != null) {
                pages(dialog().getWindow().getDecorView());
            }
            if (top instanceof ActivityGroup && !top.isFinishing()) {
                showTab((ActivityGroup) top);
            }
            ShadowActivity.IntentForResult next = Shadows.shadowOf(top).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                int code = next.requestCode;
                caller = code >= 0 ? top.getComponentName() : null;
                requestCode = code;
                start(next.intent);
            } else if (next != null) { // another app's screen: a request for a result stays open for a step to answer
                send(top, next);
            } else if (top.isFinishing()) {
                int code = requestCodes.peek();
                ShadowActivity finished = Shadows.shadowOf(drop().get());
                Activity below = current();
                if (below == null) {
                    return this;
                }
                if (!below.isFinishing() && stopped.remove(below)) { // it shows again: restarted and started (restart() runs both)
                    stack.peek().restart();
                }
                if (code >= 0) {
                    Activity target = below instanceof ActivityGroup ? ((ActivityGroup) below).getCurrentActivity() : below;
                    Shadows.shadowOf(target).callOnActivityResult(code, finished.getResultCode(), finished.getResultIntent());
                }
                if (below.isFinishing()) { // closing too (CloseActivity): it is dropped next, not restarted or resumed
                    continue;
                }
                stack.peek().resume();
                if (below instanceof ActivityGroup) {
                    ((ShadowActivityGroup) Shadow.extract(below)).setCurrentActivity(null); // showTab resumes it
                }
            } else {
                return this;
            }
        }
        return this;
    }

    /**
     * Runs the current tab's activity in the group as LocalActivityManager does: started once, resumed when shown
     * again, its window inside the group's tab content. A tab's finish() ends the group (Activity.finishFromChild).
     */
    @SuppressWarnings("unchecked")
    private void showTab(ActivityGroup group) {
        ViewGroup content = group.findViewById(android.R.id.tabcontent);
        ViewParent parent = content == null ? null : content.getParent();
        while (parent != null && !(parent instanceof TabHost)) {
            parent = parent.getParent();
        }
        Activity shown = group.getCurrentActivity();
        if (shown != null && shown.isFinishing()) {
            group.finish();
            return;
        }
        if (parent == null || ((TabHost) parent).getCurrentTab() < 0) {
            return;
        }
        TabHost.TabSpec spec = ((ShadowTabHost) Shadow.extract(parent)).getCurrentTabSpec();
        Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
        Map<String, ActivityController<? extends Activity>> kids = tabs.computeIfAbsent(group, g -> new HashMap<>());
        ActivityController<? extends Activity> tab = kids.get(spec.getTag());
        if (intent == null || tab != null && tab.get() == shown) {
            return;
        }
        for (ActivityController<? extends Activity> kid : kids.values()) {
            if (kid.get() == shown) {
                kid.pause();
            }
        }
        if (tab == null) {
            try {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                kids.put(spec.getTag(), tab = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume());
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("no such activity: " + intent.getComponent(), e);
            }
        } else {
            tab.resume();
        }
        content.removeAllViews();
        content.addView(tab.get().getWindow().getDecorView());
        ((ShadowActivityGroup) Shadow.extract(group)).setCurrentActivity(tab.get());
    }

    /** Closes the top screen. */
    private ActivityController<? extends Activity> drop() {
        ActivityController<? extends Activity> done = stack.pop();
        requestCodes.pop();
        closeTabs(done.get());
        if (done.get().isResumed()) {
            done.pause();
        }
        (stopped.remove(done.get()) ? done : done.stop()).destroy();
        return done;
    }

    private void closeTabs(Activity group) {
        Map<String, ActivityController<? extends Activity>> kids = tabs.remove(group);
        if (kids != null) {
            for (ActivityController<? extends Activity> kid : kids.values()) {
                (kid.get() == ((ActivityGroup) group).getCurrentActivity() ? kid.pause() : kid).stop().destroy();
            }
        }
    }

    /** The open dialog on top: the last one shown that still shows over the current screen (or its tab). */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        Activity top = current();
        Activity tab = top instanceof ActivityGroup ? ((ActivityGroup) top).getCurrentActivity() : null;
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (shown.get(i).isShowing() && (owner == top || owner == tab || !(owner instanceof Activity))) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** A view by its id name, in an open dialog first, then in the current screen. */
    public View find(String id) {
        if (id.startsWith("@")) {
            return unnamed.get(Integer.parseInt(id.substring(1)));
        }
        Activity top = current();
        int res = top.getResources().getIdentifier(id, "id", top.getPackageName());
        if (res == 0) {
            res = top.getResources().getIdentifier(id, "id", "android");
        }
        Dialog dialog = dialog();
        View view = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView().findViewById(res) : null;
        if (view == null && dialog != null && dialog.isShowing()) { // a dialog button (android:id/button1) whose name the app also uses
            view = dialog.getWindow().getDecorView().findViewById(top.getResources().getIdentifier(id, "id", "android"));
        }
        android.widget.PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (view == null && popup != null && popup.isShowing()) {
            view = popup.getContentView().findViewById(res);
        }
        if (view == null) {
            view = top.getWindow().getDecorView().findViewById(res);
        }
        if (view == null && top instanceof ActivityGroup && ((ActivityGroup) top).getCurrentActivity() != null) {
            // A tab's window is a root namespace, which findViewById does not enter from the group's.
            view = ((ActivityGroup) top).getCurrentActivity().getWindow().getDecorView().findViewById(res);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + id + " on " + top.getClass().getSimpleName());
        }
        return view;
    }

    /** What the current screen shows: the activity, its visible views, an open dialog, the last toast. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity top = current();
        unnamed.clear();
        out.append("== ").append(top == null ? "(no activity)" : top.getClass().getName()).append('\n');
        if (top != null) {
            frame(top.getWindow().getDecorView()); // what changed since the last frame is laid out, as the screen shows it
            describe(top.getWindow().getDecorView(), out, "  ");
        }
        Dialog dialog = dialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("-- dialog\n");
            describe(dialog.getWindow().getDecorView(), out, "  ");
        }
        android.widget.PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            out.append("-- popup\n");
            describe(popup.getContentView(), out, "  ");
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != shownToast) {
            shownToast = toast;
            out.append("-- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        if (sent != null && !sentShown) {
            sentShown = true;
            out.append("-- sent: ").append(said(sent)).append('\n');
        }
        return out.toString();
    }

    private void describe(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = null;
        if (view.getId() != View.NO_ID) {
            try {
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                name = null;
            }
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
        if (view instanceof NumberPicker) { // a wheel: the row it shows
            NumberPicker p = (NumberPicker) view;
            text = p.getDisplayedValues() == null ? String.valueOf(p.getValue()) : p.getDisplayedValues()[p.getValue() - p.getMinValue()];
        }
        if (name == null && (view.isClickable() || view instanceof AdapterView || view instanceof ViewPager || view instanceof NumberPicker)) {
            name = "@" + unnamed.size();
            unnamed.add(view);
        }
        if (name != null || !text.isEmpty()) {
            out.append(indent).append(name == null ? "-" : name).append(" [").append(view.getClass().getSimpleName()).append(']');
            if (!text.isEmpty()) {
                out.append(" \"").append(text.replace('\n', ' ')).append('"');
            }
            if (view instanceof CompoundButton) {
                out.append(((CompoundButton) view).isChecked() ? " (checked)" : " (unchecked)");
            }
            if (!view.isEnabled()) {
                out.append(" (disabled)");
            }
            if (view instanceof AdapterView) {
                out.append(" rows=").append(((AdapterView<?>) view).getCount());
            }
            if (view instanceof WebView && ((WebView) view).getUrl() != null) {
                String page = page((WebView) view);
                out.append(' ').append(((WebView) view).getUrl()).append(page == null ? "" : "\n" + indent + "  | " + page);
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out, indent);
            }
        }
    }

    // ---- the device: camera, pickers, media store, web pages, outside intents ----

    /** The last request the app sent to another app (it names no screen of the app), the screen that sent it and its request code. */
    private Intent sent;
    private Activity sentBy;
    private int sentCode = -1;
    private boolean sentShown;
    /** The page each web view has loaded. */
    private final Map<WebView, String> loaded = new java.util.WeakHashMap<>();

    /** The device's content store (media store and contacts) is there for the app, and its media scanner registers the files it is asked to. */
    public AppHost() {
        Robolectric.setupContentProvider(Store.class, MediaStore.AUTHORITY + ";" + ContactsContract.AUTHORITY);
        IntentFilter scan = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.addDataScheme("file");
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent file) {
                MediaStore.scanFile(context.getContentResolver(), new File(file.getData().getPath()));
            }
        }, scan);
    }

    /** The user allows what the app asks for: its permissions, and installing packages (in the install settings the app opened, if open). */
    public AppHost grant() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            Shadows.shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Shadows.shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        return request(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES) == null ? this : answer(null);
    }

    /** The camera takes a picture: the shutter of the app's camera screen, or the device's camera app the app asked, which writes the frame where asked. */
    public AppHost shoot() {
        Intent asked = request(MediaStore.ACTION_IMAGE_CAPTURE);
        if (asked == null) {
            return tap("take_pictureIv");
        }
        try (OutputStream out = current().getContentResolver().openOutputStream(asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(picture());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return answer(null);
    }

    /** The gallery answers the app's request for a picture with the image file the user picks, which it keeps in the media store. */
    public AppHost choose(String file) {
        if (request(Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT) == null) {
            throw new IllegalStateException("no picture picker open");
        }
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, new File(file).getAbsolutePath());
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return answer(new Intent().setData(current().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v)));
    }

    /** The crop screen returns the picture cut to the aspect and size the app asked for, as the bitmap "data". */
    public AppHost crop() {
        Intent asked = request("com.android.camera.action.CROP");
        if (asked == null) {
            throw new IllegalStateException("no crop screen open");
        }
        Bitmap in;
        try (InputStream s = current().getContentResolver().openInputStream(asked.getData())) {
            in = BitmapFactory.decodeStream(s);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        int ax = asked.getIntExtra("aspectX", in.getWidth()), ay = asked.getIntExtra("aspectY", in.getHeight());
        int w = Math.min(in.getWidth(), in.getHeight() * ax / ay), h = w * ay / ax;
        Bitmap cut = Bitmap.createBitmap(in, (in.getWidth() - w) / 2, (in.getHeight() - h) / 2, w, h);
        return answer(new Intent().setData(asked.getData())
                .putExtra("data", Bitmap.createScaledBitmap(cut, asked.getIntExtra("outputX", w), asked.getIntExtra("outputY", h), true)));
    }

    /** The contacts app answers the app's pick with the contact the user picks, a name and a number, kept in the contacts. */
    public AppHost contact(String name, String number) {
        Intent asked = request(Intent.ACTION_PICK);
        if (asked == null || asked.getData() == null || !ContactsContract.AUTHORITY.equals(asked.getData().getAuthority())) {
            throw new IllegalStateException("no contact picker open");
        }
        ContentValues v = new ContentValues();
        v.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        Uri person = current().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, v);
        v.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, person.getLastPathSegment());
        v.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        current().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, v);
        return answer(new Intent().setData(person));
    }

    /** Notes a request to another app; one for a result stays open for a step to answer. */
    private void send(Activity top, ShadowActivity.IntentForResult next) {
        sent = next.intent;
        sentBy = top; // a tab group's own request (the tabs here ask other apps nothing)
        sentCode = next.requestCode;
        sentShown = false;
    }

    /** The open request of the current screen, unwrapped from a chooser, when its action is one of these; else null. */
    private Intent request(String... actions) {
        settle();
        Intent asked = sent != null && Intent.ACTION_CHOOSER.equals(sent.getAction()) ? sent.getParcelableExtra(Intent.EXTRA_INTENT) : sent;
        return asked != null && sentCode >= 0 && sentBy == current() && Arrays.asList(actions).contains(asked.getAction()) ? asked : null;
    }

    /** The other app returns to the screen that asked, with its result. */
    private AppHost answer(Intent data) {
        Activity by = sentBy;
        sentBy = null;
        Shadows.shadowOf(by).callOnActivityResult(sentCode, Activity.RESULT_OK, data);
        return settle();
    }

    /** What the user sees of a request to another app: its action and data (the chooser's request, its type and stream). */
    private static String said(Intent i) {
        if (Intent.ACTION_CHOOSER.equals(i.getAction()) && i.getParcelableExtra(Intent.EXTRA_INTENT) != null) {
            return "chooser: " + said(i.getParcelableExtra(Intent.EXTRA_INTENT));
        }
        Object stream = i.getExtras() == null ? null : i.getExtras().get(Intent.EXTRA_STREAM);
        return i.getAction() + (i.getData() == null ? "" : " " + i.getData()) + (i.getType() == null ? "" : " " + i.getType())
                + (stream == null ? "" : " " + stream);
    }

    /** The text of the page a web view shows where it can be had here (an asset of the app, a page of the app's server); null for other hosts. */
    private static String page(WebView web) {
        String url = web.getUrl(), asset = "file:///android_asset/";
        try (InputStream in = url == null ? null : url.startsWith(asset) ? web.getContext().getAssets().open(url.substring(asset.length()))
                : url.startsWith(ActionOfUrl.JsonAction.POST_URL) ? new URL(url).openStream() : null) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?is)<(head|script|style)\\b.*?</\\1>", " ")
                    .replaceAll("<[^>]*>", " ").replace("&nbsp;", " ").replaceAll("\\s+", " ").trim();
        } catch (IOException e) {
            return "(" + e + ")";
        }
    }

    /** The window shows a screen: its surface views' surfaces come up (the camera preview opens its camera then). */
    private static void surfaces(View view) {
        each(view, v -> {
            if (v instanceof SurfaceView) {
                SurfaceHolder holder = ((SurfaceView) v).getHolder();
                for (SurfaceHolder.Callback c : new ArrayList<>(((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks())) {
                    c.surfaceCreated(holder);
                }
            }
        });
    }

    /** The page each web view was asked for loads, and its client hears it start and finish, as the device's browser engine tells it. */
    private void pages(View view) {
        each(view, v -> {
            WebViewClient client = v instanceof WebView ? Shadows.shadowOf((WebView) v).getWebViewClient() : null;
            String url = client == null ? null : ((WebView) v).getUrl();
            if (url != null && !url.equals(loaded.put((WebView) v, url))) {
                client.onPageStarted((WebView) v, url, null);
                client.onPageFinished((WebView) v, url);
            }
        });
    }

    private static void each(View view, java.util.function.Consumer<View> f) {
        f.accept(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                each(((ViewGroup) view).getChildAt(i), f);
            }
        }
    }

    /** What is in front of the camera, as a JPEG frame. */
    private static byte[] picture() {
        Bitmap b = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF8899AA);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The device's camera: focusing succeeds, and a shot gives the frame (Robolectric's camera never focuses and shoots empty frames). */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        @RealObject
        private Camera camera;

        @Implementation
        protected void autoFocus(Camera.AutoFocusCallback focused) {
            new Handler(Looper.getMainLooper()).post(() -> focused.onAutoFocus(true, camera));
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (shutter != null) {
                shutter.onShutter();
            }
            if (jpeg != null) {
                jpeg.onPictureTaken(picture(), camera);
            }
        }
    }

    /** The device's view animators (TextSwitcher, ViewFlipper): their own code shows the child it set (Robolectric's counts a child of its own). */
    @Implements(ViewAnimator.class)
    public static class ViewAnimators extends ShadowViewGroup {
    }

    /**
     * The device's content store, which Robolectric lacks: the media store (pictures, with their files) and the contacts. A row belongs
     * to the table it was inserted into (the URI) and is found by its id URI, or in its table by a "column = value" selection.
     */
    public static class Store extends ContentProvider {
        private final List<Uri> tables = new ArrayList<>();
        private final List<ContentValues> rows = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        public Uri insert(Uri table, ContentValues v) {
            ContentValues row = new ContentValues(v);
            row.put(BaseColumns._ID, rows.size() + 1);
            rows.add(row);
            tables.add(table);
            Uri uri = ContentUris.withAppendedId(table, rows.size());
            if (MediaStore.AUTHORITY.equals(table.getAuthority())) { // a picture's file: the one registered, or a new one in Pictures
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                String path = v.getAsString(MediaStore.MediaColumns.DATA);
                File file = path != null ? new File(path) : new File(dir, rows.size() + ".jpg");
                row.put(MediaStore.MediaColumns.DATA, file.getPath());
                Shadows.shadowOf(getContext().getContentResolver()).registerInputStreamSupplier(uri, opened(() -> new FileInputStream(file)));
                Shadows.shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(uri, opened(() -> new FileOutputStream(file)));
            }
            return uri;
        }

        private static <T> Supplier<T> opened(Callable<T> open) {
            return () -> {
                try {
                    return open.call();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            };
        }

        public Cursor query(Uri uri, String[] cols, String where, String[] args, String order) {
            List<ContentValues> found = new ArrayList<>();
            Set<String> names = new LinkedHashSet<>();
            String[] kv = where == null ? null : where.split("=");
            String want = kv == null ? null : "?".equals(kv[1].trim()) ? args[0] : kv[1].trim().replace("'", "");
            for (int i = 0; i < rows.size(); i++) {
                if ((uri.equals(tables.get(i)) || uri.equals(ContentUris.withAppendedId(tables.get(i), i + 1)))
                        && (kv == null || want.equals(rows.get(i).getAsString(kv[0].trim())))) {
                    found.add(rows.get(i));
                    names.addAll(rows.get(i).keySet());
                }
            }
            MatrixCursor c = new MatrixCursor(cols != null ? cols : names.toArray(new String[0]));
            for (ContentValues v : found) {
                Object[] row = new Object[c.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = v.get(c.getColumnName(i));
                }
                c.addRow(row);
            }
            return c;
        }

        public int update(Uri uri, ContentValues v, String where, String[] args) {
            rows.get((int) ContentUris.parseId(uri) - 1).putAll(v);
            return 1;
        }

        /** MediaStore.scanFile: the file is registered as a picture. */
        public Bundle call(String method, String path, Bundle extras) {
            ContentValues v = new ContentValues();
            v.put(MediaStore.MediaColumns.DATA, path);
            v.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v));
            return out;
        }

        public String getType(Uri uri) {
            return null;
        }

        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
