/*
 * Pairs an Android MediaPlayer with a SleepTimer; stop resets playback and announces it by posting
 * a PlayerStateEvent on the default EventBus.
 */
package com.coconut.myplayer.player.service;

import android.content.Context;
import android.media.MediaPlayer;

import base.media.music.player.event.PlayerStateEvent;
import base.media.music.player.timer.SleepTimer;

import org.greenrobot.eventbus.EventBus;

public class MusicPlayer {
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public SleepTimer sleepTimer;

    public MusicPlayer(Context context) {
        this.sleepTimer = new SleepTimer(context);
    }

    public SleepTimer getSleepTimer() {
        return sleepTimer;
    }

    public void stop() {
        // reset leaves the MediaPlayer idle; it needs a new data source to play again.
        mediaPlayer.reset();
        EventBus.getDefault().post(new PlayerStateEvent());
    }
}
