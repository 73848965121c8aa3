/*
 * Lets the user pick hours and minutes and start or stop the player's sleep timer, showing a
 * countdown while it runs. The SleepTimer comes from PlayerManager's player; if there is none, the
 * activity finishes. Starting writes the timer's fields directly and broadcasts "TIMER_STARTED"
 * locally with the duration. It then starts a SleepCountDownTimer with a 500 ms interval, and that
 * timer drives the listener. TimerUiCallback is the listener and holds the views only weakly, so a
 * timer that outlives the activity does not keep them alive.
 */
package live.coconut.sleeptimer.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.media.music.player.service.connection.PlayerManager;
import base.media.music.player.timer.SleepCountDownTimer;
import base.media.music.player.timer.SleepTimer;

import java.lang.ref.WeakReference;

import live.coconut.sleeptimer.view.NumberPickerView;

import musix.freemusic.mp3downloader.R;

public class SleepTimerActivity extends AppCompatActivity {
    public NumberPickerView minutePicker;
    public NumberPickerView hourPicker;
    public TextView countdownText;
    public Button actionButton;
    public LinearLayout timerWrapper;
    public SleepTimer timer;

    /**
     * A static nested class, so it holds no reference to the activity; each view is checked for
     * null because it may already be collected.
     */
    public static class TimerUiCallback implements SleepTimer.Listener {

        public WeakReference<Button> buttonRef;
        public WeakReference<LinearLayout> layoutRef;
        public WeakReference<TextView> textRef;

        public TimerUiCallback(Button button, LinearLayout layout, TextView textView){
            this.buttonRef = new WeakReference<>(button);
            this.layoutRef = new WeakReference<>(layout);
            this.textRef = new WeakReference<>(textView);
        }
        /**
         * A tick of 0 ms stops playback and restores the Start button, the pickers and the hidden
         * countdown. Any other value updates the countdown; for example, 5,400,000 ms becomes 5400
         * s and is shown as "1:30:00".
         */
        public void onTick(SleepTimer sleepTimer, long millisUntilFinished) {
            if(millisUntilFinished == 0L){
                PlayerManager.instance.stopPlayback();
                if(this.buttonRef.get()!=null) {
                    this.buttonRef.get().setText("Start");
                }
                if(this.layoutRef.get() != null){
                    this.layoutRef.get().setVisibility(View.VISIBLE);
                }
                if(this.textRef.get() != null){
                    this.textRef.get().setVisibility(View.GONE);
                }
            } else if(this.textRef.get() != null){
                this.textRef.get().setText(DateUtils.formatElapsedTime(millisUntilFinished / DateUtils.SECOND_IN_MILLIS));
            }
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_timer);
        minutePicker = findViewById(R.id.pickerMin);
        hourPicker = findViewById(R.id.pickerHours);

        countdownText = findViewById(R.id.tvTimerCountdown);
        actionButton = findViewById(R.id.btnAction);
        timerWrapper = findViewById(R.id.timerWrapper);
        findViewById(R.id.ivBack).setOnClickListener((view)->{
            onBackPressed();
        });

        // Hours range over 0–23 and minutes over 0–59, with a default of 1 hour 30 minutes.
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setValue(1);

        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setValue(30);
        // 设置样式
        styleNumberPicker(hourPicker);
        styleNumberPicker(minutePicker);

        // Picker选中回调监听
        hourPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

            }
        });
        minutePicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

            }
        });
        // One callback serves both a timer started here and a timer already running when the
        // screen opens.
        TimerUiCallback callback = new TimerUiCallback(actionButton,timerWrapper,countdownText);
        actionButton.setOnClickListener((view ->{

            // The listener reads the timer field when clicked. That field is assigned further down
            // in onCreate, and onCreate finishes the activity when no timer is found.
            if(timer.running){

                // Stopping cancels the timer and switches the UI back to the pickers immediately,
                // without waiting for a tick.
                timer.cancel();
                actionButton.setText("Start");
                this.timerWrapper.setVisibility(View.VISIBLE);
                this.countdownText.setVisibility(View.GONE);
            }
            else{
                // The int values are widened to long when multiplied. For example, 1 h and 30 min
                // gives 3,600,000 + 1,800,000 = 5,400,000 ms.
                long millisInput = hourPicker.getValue() * DateUtils.HOUR_IN_MILLIS;
                millisInput += minutePicker.getValue() * DateUtils.MINUTE_IN_MILLIS;
                // Remaining and total duration both start at the picked value.
                timer.remainingMillis = timer.durationMillis = millisInput;
                timer.listener = callback;
                // The running flag is set here, so the next click takes the stop branch.
                timer.running = true;
                if (timer.listener != null) {
                    if (callback.buttonRef.get() != null) {
                        callback.buttonRef.get().setText("Stop");
                    }
                    if (callback.layoutRef.get() != null) {
                        callback.layoutRef.get().setVisibility(View.GONE);
                    }
                    if (callback.textRef.get() != null) {
                        callback.textRef.get().setVisibility(View.VISIBLE);
                    }
                }
                // The broadcast carries the starting duration in milliseconds under "time". It
                // goes through the timer's own context rather than the activity's.
                Intent intent = new Intent("TIMER_STARTED");
                intent.putExtra("time", timer.remainingMillis);
                LocalBroadcastManager.getInstance(timer.context).sendBroadcast(intent);
                // Any earlier countdown is cancelled and dropped first, so only one countdown
                // drives the timer.
                if (timer.countDownTimer != null) {
                    timer.countDownTimer.cancel();
                    timer.countDownTimer = null;
                }
                // The new countdown runs for the full duration and ticks every 500 ms.
                timer.countDownTimer = new SleepCountDownTimer(timer, timer.durationMillis, 500L).start();
            }
        }));

        if(PlayerManager.instance.player != null){
            this.timer = PlayerManager.instance.player.getSleepTimer();
        }

        // Re-attaching the listener makes an already running timer update this activity's views.
        // The UI then starts in the state that matches the timer's running flag.
        if(timer != null){
            timer.listener = callback;
            if(timer.running){

                actionButton.setText("Stop");
                this.timerWrapper.setVisibility(View.GONE);
                this.countdownText.setVisibility(View.VISIBLE);
            }
            else{
                actionButton.setText("Start");
                this.timerWrapper.setVisibility(View.VISIBLE);
                this.countdownText.setVisibility(View.GONE);
            }
        }
        else{
            finish();
        }

    }
    /**
     * Gives both wheels the same look: transparent divider, white text, a bold face, five visible
     * rows with 1.6 line spacing, and faded edges.
     */
    public final void styleNumberPicker(NumberPickerView picker) {
        picker.setDividerColor(ContextCompat.getColor(this,R.color.transparent));
        picker.setSelectedTextColor(ContextCompat.getColor(this,R.color.white));
        picker.setSelectedTextSize(R.dimen.font_28);
        picker.setTextColor(ContextCompat.getColor(this,R.color.white));
        picker.setTextSize(R.dimen.font_22);
        picker.setTypeface(Typeface.create("roboto",Typeface.BOLD));
        picker.setWheelItemCount(5);

        picker.setLineSpacingMultiplier(1.6f);

        picker.setFadingEdgeEnabled(true);

        picker.setScrollerEnabled(true);
        // With wrapping on, scrolling past the maximum returns to the minimum, for example from 59
        // minutes to 0.
        picker.setWrapSelectorWheel(true);
    }

}
