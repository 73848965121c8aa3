/*
 * Ensures one shared MusicPlayer exists before any subclass runs, creating it on the first
 * onCreate only.
 */
package com.coconut.myplayer.player.act;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import base.media.music.player.service.connection.PlayerManager;

import com.coconut.myplayer.player.service.MusicPlayer;

public class BaseMusicActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PlayerManager.instance.player == null) {
            // The application context outlives activities, so the shared player doesn't hold on to
            // this one.
            PlayerManager.instance.player = new MusicPlayer(getApplicationContext());
        }
    }
}
