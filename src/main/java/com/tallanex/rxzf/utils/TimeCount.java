/*
 * Runs a verification-code button through a countdown. Each tick fills tickStr with the remaining
 * whole seconds and, unless setIsClickable(true) was called, disables the button. When the
 * countdown ends, onFinish shows finishStr, makes the button clickable again and notifies the
 * optional MonitorFinish listener. The setters only change fields, so a new text or listener is
 * used from the next tick or finish.
 */
package com.tallanex.rxzf.utils;

import android.os.CountDownTimer;
import android.widget.Button;

public class TimeCount extends CountDownTimer {

    private String finishStr = "重新获取验证码";
    private String tickStr = "%s秒后重新获取";
    private Button mButton;
    private Boolean isClickable=false;
    public TimeCount(long millisInFuture, long countDownInterval,Button button) {
        super(millisInFuture, countDownInterval);
        mButton=button;
    }




    private MonitorFinish monitorFinish;
    /**
     * These are the defaults for the button-only constructors: 60000 ms counted in 1000 ms steps,
     * which gives one tick per second for a minute.
     */
    public static final long mMillisInFuture = 60000;
    public static final long mCountDownInterval = 1000;
    public TimeCount(Button button) {
        super(mMillisInFuture, mCountDownInterval);
        mButton=button;
    }
    /**
     * Sets the button to its finished, clickable state before any countdown starts.
     */
    public TimeCount(String str,Button button) {
        super(mMillisInFuture, mCountDownInterval);
        mButton=button;
        mButton.setText(finishStr);
        mButton.setClickable(true);
    }




    public void setMonitorFinish(MonitorFinish monitorFinish) {
        this.monitorFinish = monitorFinish;
    }

    public void setFinishStr(String finishStr) {
        this.finishStr = finishStr;
    }

    public String getTickStr() {
        return tickStr;
    }

    public void setTickStr(String tickStr) {
        this.tickStr = tickStr;
    }

    /**
     * The default false disables the button on the first tick. Passing true leaves it clickable
     * during the countdown.
     */
    public void setIsClickable(boolean isClickable) {
        this.isClickable = isClickable;
    }

    @Override
    public void onFinish() {
        mButton.setText(finishStr);
        mButton.setClickable(true);

        if (monitorFinish != null){
            monitorFinish.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(isClickable==false) {
            mButton.setClickable(false);
        }
        String.format(tickStr, millisUntilFinished / 1000);
        // Integer division truncates the remaining time, so 59500 ms left shows as 59 seconds.
        mButton.setText(String.format(tickStr, millisUntilFinished / 1000));
    }

    public interface MonitorFinish{
        public void onFinish();
    }
}
