/*
 * Plays a short beep through a SoundPool on the music stream. It loads the beep.ogg asset once at
 * construction and scales playback by the music volume read at that moment.
 */
package com.telderix.bolt.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class PlayAudioUtil {
    private Context mContext;

    float audioMaxVol = 1;

    float currentVol = 1;

    float volRatio = 1;

    private SoundPool sp;

    HashMap<Integer, Integer> spMap = new HashMap<Integer, Integer>();

    public static final int soundId = 1;

    public PlayAudioUtil(Context context) {
        mContext = context;
        initSound();
    }

    // 初始化声音
    public void initSound() {
        sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioMaxVol = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Ratio of current to maximum music volume, for example 6 of 15 gives 0.4; it is read only
        // here, so later volume changes do not reach playSound.
        volRatio = currentVol / audioMaxVol;

        try {
            AssetFileDescriptor afd = mContext.getAssets().openFd("beep.ogg");
            spMap.put(soundId, sp.load(afd, 1));
        } catch (Exception e) {
            e.printStackTrace();
            // A null pool turns playSound into a no-op when the asset cannot be opened or loaded.
            sp = null;
        }
    }

    // 播放声音
    public void playBeep() {
        playSound(soundId, 0);
    }

    public void playSound(int sound, int number) {
        try {
            if (sp != null) {
                sp.play(spMap.get(sound), volRatio, volRatio, 1, number, 1f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
