// Replacement for TarsosDSP's Android microphone input, which the served TarsosDSP jar lacks: an
// AudioDispatcher reading 16-bit mono PCM from an AudioRecord on the microphone.
package be.tarsos.dsp.io.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.TarsosDSPAudioInputStream;

public final class AudioDispatcherFactory {

    /** The caller runs the dispatcher; it stops when the microphone stops delivering audio. */
    public static AudioDispatcher fromDefaultMicrophone(int sampleRate, int audioBufferSize, int bufferOverlap) {
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBufferSize, audioBufferSize * 2));
        final TarsosDSPAudioFormat format = new TarsosDSPAudioFormat(sampleRate, 16, 1, true, false);
        audioRecord.startRecording();
        return new AudioDispatcher(new TarsosDSPAudioInputStream() {
            @Override
            public long skip(long bytes) {
                return Math.max(0, read(new byte[(int) bytes], 0, (int) bytes));
            }

            @Override
            public int read(byte[] buffer, int offset, int length) {
                return audioRecord.read(buffer, offset, length);
            }

            @Override
            public void close() {
                audioRecord.stop();
                audioRecord.release();
            }

            @Override
            public TarsosDSPAudioFormat getFormat() {
                return format;
            }

            @Override
            public long getFrameLength() {
                return -1;
            }
        }, audioBufferSize, bufferOverlap);
    }
}
