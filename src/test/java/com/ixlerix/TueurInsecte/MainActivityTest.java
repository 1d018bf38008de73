/*
 * Robolectric tests of the game screen, opened with the very intent that the home screen's start
 * button produced. Each test presses or releases the fingerprint image with synthetic touch events
 * and advances the paused main looper's clock in measured steps. It then checks the sounds,
 * vibration, mood animation and typed result label, reading private MediaPlayer fields by name.
 */
package com.ixlerix.TueurInsecte;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Listed in the frame order of the mood animation, so the index of the frame shown at the end
     * picks the expected label; there are fifteen entries, from frame 0 (content) to frame 14
     * (triste).
     */
    private static final String[] LABELS = {"..Content(e)..", "..Ailleurs..", "..Amoureux(se)..",
            "..Babacool..", "..Dragueur..", "..Emballé(e)..", "..Etonné(e)..", "..Faché(e)..",
            "..Gaffeur(se)..", "..Moqueur(se)..", "..Neutre..", "..Pleurant..", "..Souriant(e)..",
            "..Timide..", "..Triste.."};

    private MainActivity game;
    private ImageView finger;
    private AnimationDrawable mood;

    @Before
    public void openGameFromHomeScreen() throws Exception {
        // The host's part: Robolectric's MediaPlayer needs media info to prepare a sound.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Reusing the home screen's intent carries over any extras that screen adds.
        game = Robolectric.buildActivity(MainActivity.class,
                AcceuilActivityTest.click(AcceuilActivityTest.launch(), R.id.btnDemarrer)).setup().get();
        finger = game.findViewById(R.id.imvFingerPrint);
        mood = (AnimationDrawable) game.findViewById(R.id.imvMood).getBackground();
    }

    private MediaPlayer sound(String field) {
        // Reads a private field by name, so renaming a player field in MainActivity breaks these
        // tests at run time, not at compile time.
        return ReflectionHelpers.getField(game, field);
    }

    private void touch(int action) {
        // The arguments are down time, event time, action, x 10, y 10 and meta state; dispatching
        // goes through the view's touch handling as a real finger would.
        finger.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void gameScreenOpensWithBannerSoundsFingerprintAndMoodAnimation() {
        assertTrue(game.findViewById(R.id.adView) instanceof AdView);
        assertTrue(game.findViewById(R.id.adView).isShown());
        assertEquals(R.raw.arret, shadowOf(sound("mediaPlayerArret")).getSourceResId());
        assertEquals(R.raw.sontouche, shadowOf(sound("mediaPlayerInter")).getSourceResId());
        assertEquals(R.raw.result, shadowOf(sound("mediaPlayerResult")).getSourceResId());
        assertEquals(R.drawable.fsanstouche, shadowOf(finger.getDrawable()).getCreatedFromResId());
        assertEquals(LABELS.length, mood.getNumberOfFrames());
        assertEquals(R.drawable.content, shadowOf(mood.getFrame(0)).getCreatedFromResId());
        assertEquals(R.drawable.triste, shadowOf(mood.getFrame(14)).getCreatedFromResId());
    }

    @Test
    public void pressingScansAndReleasingStops() {
        ShadowVibrator vibrator = shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE));
        touch(MotionEvent.ACTION_DOWN);
        assertTrue(vibrator.isVibrating());
        // Repeat index 0 loops the whole pattern, so the vibration lasts until it is cancelled.
        assertArrayEquals(new long[]{0, 200, 0}, vibrator.getPattern());
        assertEquals(0, vibrator.getRepeat());
        assertTrue(sound("mediaPlayerInter").isPlaying());
        assertTrue(sound("mediaPlayerInter").isLooping());
        assertTrue(mood.isRunning());
        assertEquals(R.drawable.favectouche, shadowOf(finger.getDrawable()).getCreatedFromResId());

        touch(MotionEvent.ACTION_UP);
        assertFalse(sound("mediaPlayerInter").isPlaying());
        assertFalse(vibrator.isVibrating());
        // Release disables the fingerprint, so no second scan can begin while the first one ends.
        assertFalse(finger.isEnabled());
        assertTrue(sound("mediaPlayerArret").isPlaying());
        assertEquals(R.drawable.fsanstouche, shadowOf(finger.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pressCancelledBySystemStopsSoundAndVibration() {
        ShadowVibrator vibrator = shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE));
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_CANCEL);
        assertFalse(sound("mediaPlayerInter").isPlaying());
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void resultTypesLabelOfFrameShowingThreeSecondsAfterRelease() {
        TypeWriter tv = game.findViewById(R.id.tv);
        View moodView = game.findViewById(R.id.imvMood);
        touch(MotionEvent.ACTION_DOWN);
        idle(700);
        touch(MotionEvent.ACTION_UP);
        long released = SystemClock.uptimeMillis();
        idle(2950);
        // Guards against idling past the three-second mark, so the checks below see the state just
        // before the result appears.
        assertTrue(SystemClock.uptimeMillis() < released + 3000);
        assertEquals("", tv.getText().toString());
        assertTrue(mood.isRunning());
        assertFalse(sound("mediaPlayerResult").isPlaying());

        // The rotation runs to its end at once here, so the label is sampled in small steps.
        String typed = "";
        long typedAt = 0;
        int steps = 0;
        // Samples every 5 ms for up to six seconds after release, recording each new label text
        // and when it appeared.
        while (SystemClock.uptimeMillis() < released + 6000) {
            idle(5);
            String now = tv.getText().toString();
            if (!now.equals(typed)) {
                // The first two changes are seen as the rotation ends; from then on each is one more
                // character, 95 ms (and a display frame) after the last.
                if (steps++ > 1) {
                    assertEquals(typed.length() + 1, now.length());
                    long gap = SystemClock.uptimeMillis() - typedAt;
                    assertTrue("gap " + gap, gap >= 95 && gap < 190);
                }
                typed = now;
                typedAt = SystemClock.uptimeMillis();
            }
        }
        assertFalse(mood.isRunning());
        assertTrue(sound("mediaPlayerResult").isPlaying());
        // getAnimations lists the animations started on the view, and the first one must be the
        // rotation.
        assertTrue(shadowOf(moodView).getAnimations().get(0) instanceof RotateAnimation);
        int frame = 0;
        // Frames are compared by identity; if the animation stopped on frame 3, the expected label
        // is "..Babacool..". The loop ends only if the current drawable is one of the frames.
        while (mood.getFrame(frame) != mood.getCurrent()) {
            frame++;
        }
        // More than three changes means at least two gaps were actually timed.
        assertTrue(steps > 3);
        assertEquals(LABELS[frame], typed);
    }
}
