/*
 * Plays short sounds from one shared SoundPool. getInstance returns a lazily built singleton whose
 * constructor creates the pool with up to 10 streams on the ring stream. loadSfx maps a
 * caller-chosen ID to the pool's sound ID, and play looks that ID up and plays it once at full
 * volume and normal speed.
 */
package com.zalvano.suzaoimforandroid.util;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.zalvano.suzaoimforandroid.app.MyApp;

import java.util.HashMap;

public class SoundPoolUtils {

    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundPoolMap;
    int streamVolume;
    int mMaxStreams = 10;

    /**
     * Caller IDs for loadSfx and play; nothing in this class ties them to a resource.
     */
    public final static int SOUNDPOOL_NEW_MESSAGE = 1;
    public final static int SOUNDPOOL_NEW_CUSTOMER = 2;
    public final static int SOUNDPOOL_VOICE_SEND_SUCCESSFUL = 3;

    public static SoundPoolUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private SoundPoolUtils() {
        if (soundPool == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SoundPool.Builder builder = new SoundPool.Builder();
                builder.setMaxStreams(mMaxStreams);
                AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                attrBuilder.setLegacyStreamType(AudioManager.STREAM_RING);
                builder.setAudioAttributes(attrBuilder.build());
                soundPool = builder.build();
            } else {
                // Before Lollipop the older constructor is used with the same stream count and
                // stream type.
                soundPool = new SoundPool(mMaxStreams, AudioManager.STREAM_RING, 5);
            }
            soundPoolMap = new HashMap<Integer, Integer>();
            loadallSfx();
        }
    }

    public void loadSfx(int raw, int ID) {
        // load returns at once and decodes in the background, so playing an ID right after loading
        // it may give no sound. Loading under an existing ID replaces the earlier mapping.
        soundPoolMap.put(ID, soundPool.load(MyApp.getContext(), raw, 1));

    }

    public void play(int id) {
        // get(id) is unboxed, so an ID that was never loaded throws NullPointerException.
        soundPool.play(soundPoolMap.get(id),
                1
//分别表示左右声道音量。
                , 1
//表示优先级
                , 0
//表示是否循环，0表示不循环，-1表示永远循环，其它值表示循环的次数。
                , 0
/*表示回放速度，速度范围在0.5-2.0之间。
1表示正常速度。*/
                , 1);
    }

    public void loadallSfx() {
    }

    /**
     * The JVM builds INSTANCE once, on the first getInstance call, with no explicit locking.
     */
    private static class SingletonHolder {
        private static final SoundPoolUtils INSTANCE = new SoundPoolUtils();
    }
}
