/*
 * Reads resources from the assets directory through ApplicationCache.context, which must be set
 * before either method is called. showPlayMusic opens an asset as a file descriptor and plays it
 * with a new MediaPlayer. getAssetWithString reads a text asset line by line into a single string.
 */
package com.evreto.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.evreto.storage.ApplicationCache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 该类加载asset目录下的资源
 */
public class RecourceManagerUtil {


    /**
     * 播放assert资源返回nul表示播放失败
     *
     * @param recources 资源路径eg  audio/voice.mp3
     * @param isInCall  是否呼叫 true呼叫否则非呼叫
     */
    public static MediaPlayer showPlayMusic(String recources, boolean isInCall) {
        AssetManager assetManager = ApplicationCache.context.getAssets();
        AssetFileDescriptor afd = null;
        MediaPlayer mediaPlayer = new MediaPlayer();
        // The audio mode is switched to MODE_IN_CALL before playback and is not restored
        // afterwards.
        if (isInCall) {
            AudioManager audioManager = (AudioManager) ApplicationCache.context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        try {
            afd = assetManager.openFd(recources);
            // The offset and length are passed because the descriptor covers the asset's range
            // within a larger file; afd is closed once the player has its source.
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare blocks until the player is ready, so start can follow immediately.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // On failure the player is released and null is returned, so callers must check for
            // null.
            mediaPlayer.release();
            mediaPlayer = null;
            e.printStackTrace();
        }
        return mediaPlayer;
    }

    public static String getAssetWithString(String recources) {
        AssetManager assetManager = ApplicationCache.context.getAssets();
        String ret = "";
        try {
            InputStream is = assetManager.open(recources);
            InputStreamReader inputReader = new InputStreamReader(is);
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            // Lines are concatenated without separators, so a two-line asset "a" and "b" yields
            // "ab".
            while ((line = bufReader.readLine()) != null)
                ret += line;
            bufReader.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on any failure, whereas an empty asset gives "".
            ret = null;
        }
        return ret;
    }

}
