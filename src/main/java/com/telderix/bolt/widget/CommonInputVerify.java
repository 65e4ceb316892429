/*
 * Turns the inherited input into a numeric verification-code field whose icon acts as a send
 * button with a 60-second cooldown. The caller calls startSend to lock the button, then either
 * startSendSuccess to start the countdown or sendFailed to unlock it. The timer rewrites the icon
 * text each second and restores the idle label when it ends. isRun is the flag shared by the timer
 * and startSendSuccess.
 */
package com.telderix.bolt.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.telderix.bolt.R;
import com.telderix.bolt.base.CustomApplication;

public class CommonInputVerify extends CommonInput {

    private Context mCtc;
    private OnTickListener mOnTickListener;
    /**
     * Receives the remaining whole seconds on each countdown tick, only while the icon exists.
     */
    public interface OnTickListener{
        void onTick(int second);
    }

    public CommonInputVerify(Context context) {
        super(context);
        mCtc = context;
        initViews();
    }

    public CommonInputVerify(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtc = context;
        initViews();
    }

    public CommonInputVerify(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCtc = context;
        initViews();
    }

    /**
     * Every constructor ends here, so the icon starts visible and blue with the send label, and
     * the field takes digits only.
     */
    private void initViews(){
        setIconVisibility(VISIBLE);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        setIconTextColor(mCtc.getResources().getColor(R.color.color_icon_blue));
        setIconText(mCtc.getString(R.string.login_verify_btn));
    }

    public void setOnVerifyClickListener(View.OnClickListener listener){
        setOnIconClickListener(listener);
    }

    public void setOnTickListener(OnTickListener listener){
        this.mOnTickListener = listener;
    }

    /**
     * Disabling the icon stops repeated taps from requesting another code while one is in flight.
     */
    public void startSend() {
        setIconText(mCtc.getString(R.string.register_hint_sending));
        setIconTextColor(mCtc.getResources().getColor(R.color.color_text_content_title));
        setIconEnable(false);
    }

    public void reset() {
        setIconEnable(true);
        setIconTextColor(mCtc.getResources().getColor(R.color.color_icon_blue));
        setIconText(mCtc.getString(R.string.login_verify_btn));
    }

    /**
     * Starts the timer only when no countdown is running; isRun is set by the timer's ticks and
     * cleared by onFinish.
     */
    public void startSendSuccess() {
        if (!isRun) {
            Toast.makeText(CustomApplication.getInstance(), R.string.register_hint_sent, Toast.LENGTH_SHORT).show();
            timer.start();
        }
    }



    private boolean isRun = false;
    /**
     * Counts down 60 000 ms in 1 000 ms steps; a null icon skips the visual updates in both
     * callbacks.
     */
    private CountDownTimer timer = new CountDownTimer(60*1000, 1000){

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59 400 ms left shows as 59.
            int second = (int) (millisUntilFinished/1000);
            if (icon != null) {
                setIconText(String.format(mCtc.getString(R.string.register_admin_verify_get_refresh_title), String.valueOf(second)));
                setIconTextColor(mCtc.getResources().getColor(R.color.color_text_content_title));
                if (mOnTickListener != null){
                    mOnTickListener.onTick(second);
                }
            }
            isRun = true;
        }

        @Override
        public void onFinish() {
            isRun = false;
            if (icon != null) {
                setIconText(mCtc.getString(R.string.login_verify_btn));
                setIconTextColor(mCtc.getResources().getColor(R.color.color_icon_blue));
                setIconEnable(true);
            }
        }
    };



    public boolean isRun() {
        return isRun;
    }

    /**
     * Shows the failure toast and re-enables the icon; icon text and color are not changed here.
     */
    public void sendFailed() {
        Toast.makeText(CustomApplication.getInstance(), R.string.register_hint_failed, Toast.LENGTH_SHORT).show();
        setIconEnable(true);
    }
}
