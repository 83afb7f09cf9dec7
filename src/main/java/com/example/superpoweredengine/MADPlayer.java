package com.example.superpoweredengine;

import android.os.SystemClock;

/**
 * Player of the native audio SDK. The native SDK and the audio device are not rebuilt here: this
 * stand-in sends no sound anywhere. It decodes 16-bit PCM WAV files for their duration and waveform
 * (an MP3, M4A or other file, the native SDK's to decode, loads as an empty track), and while it
 * plays its position follows the clock until it stops at the end.
 */
public class MADPlayer {
    private static final int WAVE_POINTS_PER_SECOND = 100;

    private double durationMs = 0;
    private float[] wave = new float[0];
    private double startPositionMs = 0;
    private long startedAt = 0;
    private boolean playing = false;
    private float volume = 1f;

    /**
     * Loads the whole file at once (callers pass offset 0 and length 0) and stops at 0. An empty
     * path unloads. The volume stays.
     */
    public void load(String path, int offset, int length, boolean flag) {
        WavFile wav = WavFile.read(path);
        playing = false;
        startPositionMs = 0;
        durationMs = wav == null ? 0 : wav.getFrames() * 1000.0 / wav.getSampleRate();
        wave = wav == null ? new float[0] : peaks(wav);
    }

    /**
     * Starts from the current position; a track that is empty or at its end does not start.
     */
    public void play(boolean synchronised) {
        if (isPlaying() || startPositionMs >= durationMs) return;
        startedAt = SystemClock.uptimeMillis();
        playing = true;
    }

    public void pause() {
        startPositionMs = getPositionMs();
        playing = false;
    }

    /**
     * Seeks to ms (kept within the track), going on playing if it was, unless andStop.
     */
    public void setPosition(double ms, boolean andStop, boolean synchronisedStart) {
        startPositionMs = Math.max(0, Math.min(ms, durationMs));
        startedAt = SystemClock.uptimeMillis();
        if (andStop) playing = false;
    }

    /**
     * 0..1; the device mix, which is not rebuilt here, would apply it.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * Reaching the end stops the player there.
     */
    public double getPositionMs() {
        if (!playing) return startPositionMs;
        double position = startPositionMs + (SystemClock.uptimeMillis() - startedAt);
        if (position < durationMs) return position;
        playing = false;
        startPositionMs = durationMs;
        return durationMs;
    }

    public double getDurationMs() {
        return durationMs;
    }

    public boolean isPlaying() {
        getPositionMs();
        return playing;
    }

    /**
     * The loudest sample (0..1) of each 10 ms of the track, over all channels.
     */
    public float[] getWave() {
        return wave;
    }

    private static float[] peaks(WavFile wav) {
        short[] samples = wav.getSamples();
        int window = Math.max(1, wav.getSampleRate() / WAVE_POINTS_PER_SECOND) * wav.getChannels();
        float[] peaks = new float[(samples.length + window - 1) / window];
        for (int i = 0; i < samples.length; i++) {
            peaks[i / window] = Math.max(peaks[i / window], Math.abs(samples[i]) / 32768f);
        }
        return peaks;
    }
}
