/*
 * Lazily creates one TextToSpeech engine on the application context and queues texts on it. Engine
 * start-up is asynchronous, so the language is set only when the init callback reports success.
 */
package com.telderix.bolt.util;

import android.speech.tts.TextToSpeech;

import com.telderix.bolt.base.CustomApplication;

import java.util.Locale;

/**
 * 朗读通知文字
 */
public class AudioUtils {
    private static AudioUtils instance;
    private final TextToSpeech mSpeech;
    private boolean mReady;

    private AudioUtils() {
        mSpeech = new TextToSpeech(CustomApplication.getInstance(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                mReady = status == TextToSpeech.SUCCESS;
                if (mReady) {
                    mSpeech.setLanguage(Locale.CHINA);
                }
            }
        });
    }

    public static synchronized AudioUtils getInstance() {
        if (instance == null) {
            instance = new AudioUtils();
        }
        return instance;
    }

    public void speakText(String text) {
        // QUEUE_ADD appends behind any speech still playing, and the text itself serves as the
        // utterance id.
        mSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, text);
    }
}
