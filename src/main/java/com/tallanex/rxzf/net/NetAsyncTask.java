package com.tallanex.rxzf.net;

import android.os.AsyncTask;
import android.os.Handler;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.utils.AppManager;

/**
 * One server request. execute(actionPath) runs handleNetworkProcess off the UI thread; it keeps
 * the body itself and returns "0" when a body came back and "1" when none did. The progress
 * dialog and the failure toast go to the screen's Handler as ui_show_dialog, ui_dismiss_dialog
 * and ui_show_text (arg1 = string resource id).
 */
public abstract class NetAsyncTask extends AsyncTask<String, Integer, String> {

    private static final HttpTask HTTP_TASK = new HttpTask();

    protected Handler uiHandler;
    protected HttpTask httptask = HTTP_TASK;
    private int dialogId;

    public NetAsyncTask(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    /** Non-zero shows the progress dialog while the request runs. */
    public void setDialogId(int dialogId) {
        this.dialogId = dialogId;
    }

    @Override
    protected void onPreExecute() {
        if (dialogId != 0) {
            AppManager.updateUI(uiHandler, R.id.ui_show_dialog, 0);
        }
        handlePreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            return handleNetworkProcess(params);
        } catch (Exception e) {
            return "1";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        AppManager.updateUI(uiHandler, R.id.ui_dismiss_dialog, 0);
        if ("1".equals(result)) {
            AppManager.updateUI(uiHandler, R.id.ui_show_text, R.string.exception_timeout);
        }
        handleResult();
    }

    protected abstract void handlePreExecute();

    protected abstract String handleNetworkProcess(String... params) throws Exception;

    protected abstract void handleResult();
}
