package com.miterix.doublelighttorch;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.media.AudioRecord;
import android.os.Looper;
import android.widget.Button;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class ClapActivityTest {
    static final String MIC = Manifest.permission.RECORD_AUDIO;
    Application app;
    Mic mic;

    /** For both light screens: statics reset, microphone granted, a flash with its torch off. */
    static Mic setUpPhone(Application app) throws Exception {
        FirebaseRemoteConfig.backend.clear();
        FirebaseRemoteConfig.instance = null;
        UnityAds.ready.clear();
        UnityAds.listener = null;
        ClapActivity.restartRequested = WhistleActivity.restartRequested = false;
        SettingsClapActivity.prefs = null;
        SettingsWhistleActivity.prefs = null;
        ClapActivity.clapSensitivity = 30;
        WhistleActivity.frequencyThreshold = 1500;
        shadowOf(app).grantPermissions(MIC);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameras = app.getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        cameras.setTorchMode("0", false);
        return new Mic();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        mic = setUpPhone(app);
    }

    @After
    public void tearDown() throws Exception {
        mic.close();
    }

    @Test
    public void clapsStepBrightTorchOnDimTorchOffAndAgain() {
        ClapActivity a = start(ClapActivity.class);
        mic.hear(clap());
        assertLight(a, true, 1f, false);
        mic.hear(clap());
        assertLight(a, true, 1f, true);
        mic.hear(clap());
        assertLight(a, false, 0.1f, true);
        mic.hear(clap());
        assertLight(a, false, 0.1f, false);
        mic.hear(clap());
        assertLight(a, true, 1f, false);
    }

    @Test
    public void clapSettingsAreAppliedAndDetectionOffIgnoresClaps() {
        ActivityController<ClapActivity> screen = Robolectric.buildActivity(ClapActivity.class).setup();
        ClapActivity a = screen.get();
        a.settingsButton.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        screen.pause();
        SettingsClapActivity settings = Robolectric.buildActivity(SettingsClapActivity.class, open).setup().get();
        assertTrue(settings.detectionSwitch.isChecked());
        settings.detectionSwitch.performClick();
        settings.seekBar.setProgress(50);
        assertEquals("50", ShadowToast.getTextOfLatestToast());
        screen.resume();
        assertEquals(50, ClapActivity.clapSensitivity);

        mic.feed(clap());
        assertFalse("the clap was not heard", shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();
        assertLight(a, false, -1f, false);
        // Also kept in the screen's own settings, read when the settings screen has not run.
        assertFalse(app.getSharedPreferences("com.miterix.settings", 0).getBoolean("canDetectClap", true));
    }

    @Test
    public void microphonePermissionDeniedShowsToastGrantedStartsDetection() {
        shadowOf(app).denyPermissions(MIC);
        ClapActivity a = start(ClapActivity.class);
        assertEquals(MIC, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        a.onRequestPermissionsResult(1234, new String[]{MIC}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Microphone permission is required for clap detection", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(MIC);
        a.onRequestPermissionsResult(1234, new String[]{MIC}, new int[]{PackageManager.PERMISSION_GRANTED});
        mic.hear(clap());
        assertLight(a, true, 1f, false);
    }

    @Test
    public void sharePromptShareStoresChoiceAndOpensChooserCancelDoesNot() {
        SharedPreferences share = app.getSharedPreferences("com.miterix.shareplease", 0);
        start(ClapActivity.class);
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.positiveBtn).performClick();
        assertFalse(share.contains("didHeShare"));

        ClapActivity a = start(ClapActivity.class);
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        Button shareButton = second.findViewById(R.id.negativeBtn);
        assertEquals("Share", shareButton.getText().toString());
        shareButton.performClick();
        assertTrue(share.getBoolean("didHeShare", false));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.miterix.doublelighttorch"));

        start(ClapActivity.class);
        assertSame("no prompt once shared", second, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backPressOnClapOrWhistleMakesNextClapVisitRestartTheProcessOnce() {
        start(ClapActivity.class).onBackPressed();
        assertNextVisitRestarts(ClapActivity.class);
        start(WhistleActivity.class).onBackPressed();
        assertNextVisitRestarts(ClapActivity.class);
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opening the screen starts ProcessPhoenix into it and clears both screens' restart flags. */
    static void assertNextVisitRestarts(Class<? extends Activity> screen) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity b = start(screen);
        Intent rebirth = shadowOf(b).getNextStartedActivity();
        assertEquals(ProcessPhoenix.class.getName(), rebirth.getComponent().getClassName());
        Intent next = rebirth.<Intent>getParcelableArrayListExtra("phoenix_restart_intents").get(0);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertFalse(ClapActivity.restartRequested);
        assertFalse(WhistleActivity.restartRequested);
    }

    /** Screen switch, window brightness, torch switch and the torch itself. */
    static void assertLight(Activity a, boolean screenOn, float brightness, boolean torchOn) {
        assertEquals(screenOn, ((SwitchButton) a.findViewById(R.id.switch2)).isChecked());
        assertEquals(brightness, a.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(torchOn, ((SwitchButton) a.findViewById(R.id.switch1)).isChecked());
        assertEquals(torchOn, shadowOf(a.getSystemService(CameraManager.class)).getTorchMode("0"));
    }

    /** A quiet frame, a loud decaying burst of noise, then quiet: one clap. */
    static short[] clap() {
        Random noise = new Random(7);
        short[] s = new short[4 * Mic.FRAME];
        for (int i = 0; i < s.length; i++) {
            int t = i - Mic.FRAME;
            double level = t >= 0 && t < Mic.FRAME ? 12000 * Math.exp(-t / 300.0) : 30;
            s[i] = (short) Math.max(-32768, Math.min(32767, noise.nextGaussian() * level));
        }
        return s;
    }

    /**
     * The phone's microphone: the first AudioRecord that reads gets the test's audio, later ones
     * end at once (one recorder holds the microphone). feed hands over one chunk and returns when
     * the dispatcher, done with it, asks for more.
     */
    static final class Mic implements ShadowAudioRecord.AudioRecordSource {
        static final int RATE = 22050, FRAME = 1024;
        static final ShadowAudioRecord.AudioRecordSource ENDED = new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int off, int len, boolean blocking) {
                return -1;
            }
        };
        final BlockingQueue<byte[]> chunks = new LinkedBlockingQueue<>();
        final Semaphore asked = new Semaphore(-1); // the first ask comes before any audio
        AudioRecord owner;
        byte[] chunk = new byte[0];
        int pos;

        Mic() {
            ShadowAudioRecord.setSourceProvider(record -> {
                synchronized (this) {
                    owner = owner == null ? record : owner;
                    return owner == record ? this : ENDED;
                }
            });
        }

        @Override
        public int readInByteArray(byte[] buf, int off, int len, boolean blocking) {
            if (pos == chunk.length) {
                asked.release();
                try {
                    chunk = chunks.poll(60, SECONDS);
                } catch (InterruptedException e) {
                    chunk = null;
                }
                pos = 0;
                if (chunk == null || chunk.length == 0) {
                    chunks.add(chunk = new byte[0]); // stays ended
                    return -1;
                }
            }
            int n = Math.min(len, chunk.length - pos);
            System.arraycopy(chunk, pos, buf, off, n);
            pos += n;
            return n;
        }

        /** 16-bit little-endian mono samples. */
        void feed(short[] samples) {
            ByteBuffer b = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
            b.asShortBuffer().put(samples);
            chunks.add(b.array());
            try {
                assertTrue("audio not read", asked.tryAcquire(30, SECONDS));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }

        /** Feeds the audio, then runs what detection handed to the UI thread. */
        void hear(short[] samples) {
            feed(samples);
            shadowOf(Looper.getMainLooper()).idle();
        }

        /** Ends the audio and waits for every dispatcher thread to stop. */
        void close() throws InterruptedException {
            chunks.add(new byte[0]);
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().equals("Audio Dispatcher")) {
                    t.join(30_000);
                    assertFalse("dispatcher still running", t.isAlive());
                }
            }
            ShadowAudioRecord.clearSource();
        }
    }
}
