/*
 * Shared base of the Robolectric tests that drives the app as a user would: each screen is opened
 * from the Intent the previous one started, board cells are tapped, Back is pressed and dialog
 * buttons are clicked. It also reads and writes the app's private record files.
 */
package five.zxc.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the tests do as a user does: open screens the way the app opens them, tap, press Back.
 */
abstract class Screens {

    @Before
    public void fresh() {
        // Mute, the sound pool and the sent messages are static and outlive a test, so they are
        // reset here; a null pool makes the next menu load a new one.
        Fivelogin.mute = 0;
        Fivelogin.soundPool = null;
        WXAPIFactory.SENT.clear();
    }

    static void write(String fileName, String text) throws IOException {
        FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(fileName, 0);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    static String read(String fileName) {
        return DialogAD.getInstance().readFile(fileName, RuntimeEnvironment.getApplication());
    }

    /**
     * The order of values that record(...) writes and record() returns.
     */
    static final String[] RECORD = {"ju.dat", "human_win.dat", "computer_win.dat", "first.dat", "degree.dat"};

    /** Writes the record that Fiveju reads: round, wins of each side, who moves first, degree. */
    static void record(String... values) throws IOException {
        // Needs at least five values; fewer throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < RECORD.length; i++)
            write(RECORD[i], values[i]);
    }

    static String[] record() {
        String[] values = new String[RECORD.length];
        for (int i = 0; i < RECORD.length; i++)
            values[i] = read(RECORD[i]);
        return values;
    }

    static Fivelogin menu() {
        return Robolectric.buildActivity(Fivelogin.class).setup().get();
    }

    /** The screen that from has just started, brought up as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        // Throws if nothing was started; the new screen is built from that same Intent, so its
        // extras reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks button on screen and brings up the screen that it opens. */
    static <T extends Activity> T open(Activity screen, View button) throws Exception {
        button.performClick();
        return next(screen);
    }

    static Fiveju fiveju() throws Exception {
        Fivelogin menu = menu();
        return open(menu, menu.fivepc);
    }

    static void tap(MainActivity game, int x, int y) {
        // Touches the centre of cell (x, y), DOWN then UP, since the board acts only on UP: on a
        // 480-pixel board, with cells of 32, cell (2,3) is touched at (80, 112).
        float cell = game.board.getWidth() / 15f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            game.board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (x + .5f) * cell, (y + .5f) * cell, 0));
    }

    static void back(Activity screen) {
        // Down and up are both sent, as a real press does, since a screen may act on either.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    static Dialog dialog() {
        // The latest dialog of any kind, taken to be the one just opened.
        return ShadowDialog.getLatestDialog();
    }

    static String dialogTitle() {
        return ((TextView) dialog().findViewById(R.id.txt_title)).getText().toString();
    }

    static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses a button of the latest AlertDialog. */
    static void answer(int which) {
        alert().getButton(which).performClick();
        // Idling the main looper runs the work the click posted before the test checks its
        // effects.
        ShadowLooper.idleMainLooper();
    }

    static void click(int id) {
        dialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }
}
