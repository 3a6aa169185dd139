/*
 * Runs once the MediaPlayer set up by AudioService.AudioBinder.play finishes preparing: it marks
 * the binder's callback as playing, starts playback and puts the service in the foreground with a
 * notification. Tapping the notification opens AudioPlayingActivity with the audio source plus
 * whichever of title, type, fid and tid are non-empty, so the player screen can be rebuilt from
 * them. Each play call creates a new listener that captures that call's arguments.
 */
package com.belvenix.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.NotificationCompat;

import com.belvenix.shakeshake.AudioPlayingActivity;
import com.belvenix.shakeshakestglt.R;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {

    final AudioService.AudioBinder serviceBinder;
    private final Context context;
    private final String audioSource;
    private final String title;
    private final String type;
    private final String fid;
    private final String tid;

    AudioPreparedListener(AudioService.AudioBinder serviceBinder, Context context, String audioSource, String title, String type, String fid, String tid) {
        this.serviceBinder = serviceBinder;
        this.context = context;
        this.audioSource = audioSource;
        this.title = title;
        this.type =  type;
        this.fid = fid;
        this.tid = tid;
    }

    @SuppressLint("NewApi")
    @Override
    public void onPrepared(MediaPlayer player) {
        // setCallback must have run before preparation ends, because callback is read here with no
        // null check.
        serviceBinder.callback.setPlaying(true);
        player.start();

        Intent intent = new Intent(context, AudioPlayingActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("audiosource",audioSource);
        if(title !=null && !"".equals(title)){
            intent.putExtra("title",title);
        }
        if(type != null && !"".equals(type)){
            intent.putExtra("type",type);
        }
        if(fid != null && !"".equals(fid)){
            intent.putExtra("fid",fid);
        }
        if(tid != null && !"".equals(tid)){
            intent.putExtra("tid",tid);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes each new pending intent overwrite the
        // extras of the earlier one, so a tap opens the screen for the latest track.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String tittle = "示例频道";
        String text = title;
        long when = System.currentTimeMillis();

        Notification notification = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setContentTitle(tittle)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.ic_launcher)
                .setWhen(when + 10000)
                .build();

        // The id 291 is fixed, so each prepared track replaces the same foreground notification
        // instead of adding another.
        serviceBinder.getService().startForeground(291,notification);

    }
}
