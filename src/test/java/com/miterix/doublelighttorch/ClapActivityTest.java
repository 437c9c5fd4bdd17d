/*
 * Robolectric tests of the clap light screen, plus static helpers that the whistle tests reuse.
 * setUpPhone resets statics and gives the phone a flash camera with its torch off and a granted
 * microphone. Mic feeds the screen's AudioRecord through ShadowAudioRecord. Audio takes this path:
 * hear queues bytes, the screen's "Audio Dispatcher" thread reads them through readInByteArray,
 * feed waits until that thread asks for more, and then the main looper is idled so that
 * assertLight sees the UI result. tearDown must close the Mic so no dispatcher thread outlives its
 * test.
 */
package com.miterix.doublelighttorch;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class ClapActivityTest {
    static final String MIC = Manifest.permission.RECORD_AUDIO;
    Application app;
    Mic mic;

    /** For both light screens: statics reset, microphone granted, a flash with its torch off. */
    static Mic setUpPhone(Application app) throws Exception {
        // Statics live across tests in one JVM, so each is put back to the value these assertions
        // assume. For example, the first test expects one clap to trigger at sensitivity 30.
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
        // The flash feature and camera "0" give the torch code a device to switch. assertLight
        // reads camera "0"'s torch mode.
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
        // Each clap moves a four-step cycle along: screen on bright; then torch on too; then
        // screen off, dimmed to 0.1; then torch off. The fifth clap starts the cycle again.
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
    public void clapSettingsAreAppliedOnReturnAndDetectionOffLetsTheMicrophoneGo() throws Exception {
        ActivityController<ClapActivity> screen = Robolectric.buildActivity(ClapActivity.class).setup();
        ClapActivity a = screen.get();
        // Moving the seek bar to 0 saves sensitivity 0, and the toast shows the new value.
        openSettings(screen, R.id.settings_clap, SettingsClapActivity.class).seekBar.setProgress(0);
        assertEquals("0", ShadowToast.getTextOfLatestToast());
        // Resuming is the return from settings; the screen reads the saved value then. A clap now
        // changes nothing: the screen switch stays off and brightness stays at -1, the window's
        // no-override value.
        screen.resume();
        assertEquals(0, ClapActivity.clapSensitivity);
        mic.hear(clap());
        assertLight(a, false, -1f, false);

        SettingsClapActivity settings = openSettings(screen, R.id.settings_clap, SettingsClapActivity.class);
        assertTrue(settings.detectionSwitch.isChecked());
        // Switching detection off and resuming must end the dispatcher thread, so nothing keeps
        // reading the microphone.
        settings.detectionSwitch.performClick();
        screen.resume();
        assertEquals(0, Mic.listening());
        // Also kept in the screen's own settings, read when the settings screen has not run.
        assertFalse(app.getSharedPreferences("com.miterix.settings", 0).getBoolean("canDetectClap", true));
    }

    @Test
    public void oneMicrophoneListenerWhileOpen() throws Exception {
        assertOneMicrophoneListenerWhileOpen(ClapActivity.class);
    }

    @Test
    @Config(shadows = LegacyCamera.class)
    public void legacyCameraBusyAtStartOrLeftWithTheTorchOff() {
        LegacyCamera.assertTorchControl(ClapActivity.class, R.id.switch1);
    }

    @Test
    public void microphonePermissionDeniedShowsToastGrantedStartsDetection() {
        shadowOf(app).denyPermissions(MIC);
        ClapActivity a = start(ClapActivity.class);
        // The screen asks for RECORD_AUDIO on opening. The test then delivers the request result
        // itself, first denied and then granted.
        assertEquals(MIC, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        a.onRequestPermissionsResult(1234, new String[]{MIC}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Microphone permission is required for clap detection", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(MIC);
        // A granted result alone starts detection without reopening the screen, so the next clap
        // lights it.
        a.onRequestPermissionsResult(1234, new String[]{MIC}, new int[]{PackageManager.PERMISSION_GRANTED});
        mic.hear(clap());
        assertLight(a, true, 1f, false);
    }

    @Test
    public void sharePromptShareStoresChoiceAndOpensChooserCancelDoesNot() {
        SharedPreferences share = app.getSharedPreferences("com.miterix.shareplease", 0);
        start(ClapActivity.class);
        Dialog first = ShadowDialog.getLatestDialog();
        // The positive button closes the first prompt without storing didHeShare, so the next
        // visit prompts again.
        first.findViewById(R.id.positiveBtn).performClick();
        assertFalse(share.contains("didHeShare"));

        ClapActivity a = start(ClapActivity.class);
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        Button shareButton = second.findViewById(R.id.negativeBtn);
        assertEquals("Share", shareButton.getText().toString());
        // The negative button labelled Share stores the choice and starts a chooser around an
        // ACTION_SEND whose text holds the app's store id.
        shareButton.performClick();
        assertTrue(share.getBoolean("didHeShare", false));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.miterix.doublelighttorch"));

        start(ClapActivity.class);
        // The third visit leaves the second dialog as the latest one, so it opened no new prompt.
        assertSame("no prompt once shared", second, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backPressOnClapOrWhistleMakesNextClapVisitRestartTheProcessOnce() {
        // Back on the clap screen and back on the whistle screen each make the next clap visit
        // restart. Each restart clears both flags, so the second pair of steps starts from no
        // request.
        start(ClapActivity.class).onBackPressed();
        assertNextVisitRestarts(ClapActivity.class);
        start(WhistleActivity.class).onBackPressed();
        assertNextVisitRestarts(ClapActivity.class);
    }

    /** Pauses a light screen and opens its settings with its settings button. */
    static <T extends Activity> T openSettings(ActivityController<? extends Activity> screen, int button, Class<T> settings) {
        // The intent from the settings button is taken before pausing and used to build the
        // settings screen, so that screen gets what the light screen sent. The caller's later
        // resume stands for returning to the light screen.
        screen.get().findViewById(button).performClick();
        Intent open = shadowOf(screen.get()).getNextStartedActivity();
        screen.pause();
        return Robolectric.buildActivity(settings, open).setup().get();
    }

    /** Opening, leaving and coming back keep one dispatcher on the microphone; closing ends it. */
    static void assertOneMicrophoneListenerWhileOpen(Class<? extends Activity> screen) throws Exception {
        ActivityController<? extends Activity> open = Robolectric.buildActivity(screen).setup();
        assertEquals(1, Mic.listening());
        open.pause().resume();
        assertEquals(1, Mic.listening());
        // listening joins each dispatcher for up to 2 s, so a thread that stops shortly after
        // destroy still counts as ended.
        open.pause().stop().destroy();
        assertEquals(0, Mic.listening());
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opening the screen starts ProcessPhoenix into it and clears both screens' restart flags. */
    static void assertNextVisitRestarts(Class<? extends Activity> screen) {
        // Intents queued by earlier visits are dropped, so the next started intent belongs to this
        // visit.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity b = start(screen);
        Intent rebirth = shadowOf(b).getNextStartedActivity();
        assertEquals(ProcessPhoenix.class.getName(), rebirth.getComponent().getClassName());
        // ProcessPhoenix carries the intents to start after the restart in
        // phoenix_restart_intents. The first one must be the screen that was opened.
        Intent next = rebirth.<Intent>getParcelableArrayListExtra("phoenix_restart_intents").get(0);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertFalse(ClapActivity.restartRequested);
        assertFalse(WhistleActivity.restartRequested);
    }

    /** Screen switch, window brightness, torch switch and the torch itself. */
    static void assertLight(Activity a, boolean screenOn, float brightness, boolean torchOn) {
        assertEquals(screenOn, ((SwitchButton) a.findViewById(R.id.switch2)).isChecked());
        // Compared with no tolerance, because the screen sets fixed values: 1, 0.1, or the -1
        // default.
        assertEquals(brightness, a.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(torchOn, ((SwitchButton) a.findViewById(R.id.switch1)).isChecked());
        assertEquals(torchOn, shadowOf(a.getSystemService(CameraManager.class)).getTorchMode("0"));
    }

    /** A quiet frame, a loud decaying burst of noise, then quiet: one clap. */
    static short[] clap() {
        // A fixed seed makes every clap the same samples, so detection results repeat from run to
        // run.
        Random noise = new Random(7);
        short[] s = new short[4 * Mic.FRAME];
        for (int i = 0; i < s.length; i++) {
            int t = i - Mic.FRAME;
            // There are four frames of 1024 samples. Frames 0, 2 and 3 are noise at level 30.
            // Frame 1 starts at 12000 and decays with a 300-sample time constant, so its last
            // sample has level 12000 * e^(-1023/300), about 400.
            double level = t >= 0 && t < Mic.FRAME ? 12000 * Math.exp(-t / 300.0) : 30;
            // Clamped to the 16-bit range, because a Gaussian draw times 12000 can pass 32767.
            s[i] = (short) Math.max(-32768, Math.min(32767, noise.nextGaussian() * level));
        }
        return s;
    }

    /**
     * The phone's microphone: a recorder that records gets the test's audio, a stopped one ends.
     * feed hands over one chunk and returns when the dispatcher, done with it, asks for more.
     */
    static final class Mic {
        static final int RATE = 22050, FRAME = 1024;
        /**
         * chunks carries audio from the test thread to the dispatcher, and an empty array marks
         * the end. done counts chunks fully read; feed waits on it.
         */
        final BlockingDeque<byte[]> chunks = new LinkedBlockingDeque<>();
        final Semaphore done = new Semaphore(0);

        Mic() {
            Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> sources = new ConcurrentHashMap<>();
            // One source is made per AudioRecord on its first read and then reused, so each
            // recorder keeps its read position across calls.
            ShadowAudioRecord.setSourceProvider(record -> sources.computeIfAbsent(record, this::source));
        }

        ShadowAudioRecord.AudioRecordSource source(AudioRecord record) {
            return new ShadowAudioRecord.AudioRecordSource() {
                byte[] chunk = new byte[0];
                int pos;

                @Override
                public int readInByteArray(byte[] buf, int off, int len, boolean blocking) {
                    // A new chunk is fetched only when the current one is used up. done is
                    // released at that moment rather than after the last copy, so feed returns
                    // only once the dispatcher comes back for more, after it has handled the
                    // previous chunk. The initial empty chunk releases nothing.
                    if (pos == chunk.length) {
                        if (chunk.length > 0) {
                            done.release();
                        }
                        byte[] next = next(record);
                        if (next == null) {
                            // A negative count tells the reader that the audio has ended.
                            return -1;
                        }
                        chunk = next;
                        pos = 0;
                    }
                    // At most len bytes are copied per call. For example, an 8192-byte clap read
                    // 2048 bytes at a time takes four calls before the next fetch.
                    int n = Math.min(len, chunk.length - pos);
                    System.arraycopy(chunk, pos, buf, off, n);
                    pos += n;
                    return n;
                }
            };
        }

        /** The next chunk while the recorder records; null once it is stopped or the audio ended. */
        byte[] next(AudioRecord record) {
            try {
                // Polling every 20 ms instead of blocking lets the loop notice a recorder that was
                // stopped while it waited.
                while (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    byte[] chunk = chunks.poll(20, MILLISECONDS);
                    if (chunk != null) {
                        // Returning null reports end of audio to this recorder's read, while the
                        // chunk goes back to the head of the queue.
                        if (chunk.length > 0 && record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                            return chunk;
                        }
                        chunks.addFirst(chunk); // the end stays; audio waits for a recorder that records
                        return null;
                    }
                }
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the dispatcher thread can still see it after
                // the read reports the end.
                Thread.currentThread().interrupt();
            }
            return null;
        }

        /** 16-bit little-endian mono samples. */
        void feed(short[] samples) {
            // Each sample takes two bytes, so a 4096-sample clap becomes 8192 bytes.
            ByteBuffer b = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
            b.asShortBuffer().put(samples);
            chunks.add(b.array());
            try {
                // The 30-second bound turns a dispatcher that never reads into a test failure
                // instead of a hang.
                assertTrue("audio not read", done.tryAcquire(30, SECONDS));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }

        /** Feeds the audio, then runs what detection handed to the UI thread. */
        void hear(short[] samples) {
            feed(samples);
            shadowOf(Looper.getMainLooper()).idle();
        }

        /** How many dispatcher threads still run, once the stopped ones have ended. */
        static int listening() throws InterruptedException {
            int running = 0;
            // Threads are matched by name, so dispatchers started by any screen are counted.
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().equals("Audio Dispatcher")) {
                    t.join(2000);
                    running += t.isAlive() ? 1 : 0;
                }
            }
            return running;
        }

        /** Ends the audio and waits for every dispatcher thread to stop. */
        void close() throws InterruptedException {
            // The end marker stops any dispatcher still reading, so listening can reach 0. The
            // source is cleared afterwards so it does not carry into the next test.
            chunks.add(new byte[0]);
            assertEquals("dispatchers still running", 0, listening());
            ShadowAudioRecord.clearSource();
        }
    }
}
