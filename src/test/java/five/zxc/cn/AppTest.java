/*
 * Robolectric tests of the menu and the pre-game screens: the menu opens both game screens and
 * toggles sound, and Fiveju writes or shows the record and derives a level from it. They also
 * check that Fiveju opens the game of whoever moves first, posts messages into WXAPIFactory.SENT
 * and asks before leaving on Back. Screens.fresh resets static state before each test.
 */
package five.zxc.cn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest extends Screens {

    @Test
    public void menuOpensBothGamesAndSwitchesSound() throws Exception {
        Fivelogin menu = menu();
        assertTrue(open(menu, menu.fivepc) instanceof Fiveju);
        assertTrue(open(menu, menu.fivetwo) instanceof Fiveju1);
        menu.fivesound.performClick();
        // Two clicks bring mute back to 0, so both states of the flag and the label are checked.
        assertEquals(1, Fivelogin.mute);
        assertEquals("声音：关", menu.fivesound.getText().toString());
        menu.fivesound.performClick();
        assertEquals(0, Fivelogin.mute);
        assertEquals("声音：开", menu.fivesound.getText().toString());
    }

    @Test
    public void firstOpenWritesDefaults() throws Exception {
        Fiveju ju = fiveju();
        assertEquals("第1局  人类执黑先手", ju.new1.getText().toString());
        assertEquals("历史战绩：人类胜0  电脑胜0", ju.new2.getText().toString());
        assertEquals("难度等级：中级", ju.new3.getText().toString());
        // With no saved files the record reads round 1, no wins, first.dat 0 (human opens) and
        // degree 3, and class.dat becomes 2, shown as 中级.
        assertArrayEquals(new String[] {"1", "0", "0", "0", "3"}, record());
        assertEquals("2", read("class.dat"));
    }

    @Test
    public void savedRecordIsShownAndSetsLevel() throws Exception {
        record("3", "2", "1", "1", "5");
        Fiveju ju = fiveju();
        assertEquals("第3局  电脑执黑先手", ju.new1.getText().toString());
        assertEquals("历史战绩：人类胜2  电脑胜1", ju.new2.getText().toString());
        // Degree 5 gives 高级 and class.dat 3, against degree 3 giving 中级 and 2.
        assertEquals("难度等级：高级", ju.new3.getText().toString());
        assertEquals("3", read("class.dat"));
        // Opening Fiveju at degree 5 posts nothing.
        assertTrue(WXAPIFactory.SENT.isEmpty());
    }

    @Test
    public void startPlaysClickAndOpensTheGameOfWhoMovesFirst() throws Exception {
        Fiveju ju = fiveju();
        // first.dat is 0, so the human-first MainActivity1 starts, the click sounds and Fiveju
        // finishes itself.
        assertTrue(open(ju, ju.fiveopen) instanceof MainActivity1);
        assertTrue(shadowOf(Fivelogin.soundPool).wasResourcePlayed(R.raw.click));
        assertTrue(ju.isFinishing());

        // With first.dat 1 the computer-first MainActivity starts, and with mute at 1 no click
        // plays; clearPlayed drops the earlier play so only this start is checked.
        write("first.dat", "1");
        Fivelogin.mute = 1;
        shadowOf(Fivelogin.soundPool).clearPlayed();
        ju = fiveju();
        MainActivity game = open(ju, ju.fiveopen);
        assertEquals(MainActivity.class, game.getClass());
        assertFalse(shadowOf(Fivelogin.soundPool).wasResourcePlayed(R.raw.click));
    }

    @Test
    public void bragSendsWinsAndMasterLevelsPostOnOpen() throws Exception {
        // Degree 4 posts the 高级 message as soon as Fiveju opens.
        record("5", "2", "2", "0", "4");
        Fiveju ju = fiveju();
        assertEquals("我已经是全屏五子棋高级玩家!", WXAPIFactory.SENT.get(0).message.title);
        ju.fiveju.performClick();
        // The brag button adds a second message that carries the human-win count, 2.
        assertEquals(2, WXAPIFactory.SENT.size());
        assertEquals("我正在和电脑进行全屏五子棋PK大战，我已经战胜电脑2场!", WXAPIFactory.SENT.get(1).message.title);
        assertTrue(WXAPIFactory.SENT.get(1).message.mediaObject.webpageUrl.contains("five.zxc.cn"));
        // Degree 6 posts the 大师级 message on the next open.
        write("degree.dat", "6");
        fiveju();
        assertEquals("我已经是全屏五子棋大师级玩家!", WXAPIFactory.SENT.get(2).message.title);
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        Fiveju ju = fiveju();
        // With open.dat at 1, Back's dialog leaves on the positive button and stays on the
        // negative one.
        write("open.dat", "1");
        back(ju);
        assertEquals("确定要返回主菜单吗？", shadowOf(alert()).getMessage().toString());
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ju.isFinishing());
        back(ju);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ju.isFinishing());
    }

    @Test
    public void twoPlayerScreenStartsItsGameAndInvites() throws Exception {
        Fivelogin menu = menu();
        Fiveju1 ju = open(menu, menu.fivetwo);
        ju.fiveju1.performClick();
        // The two-player screen's invite sends its own message, and its start button opens
        // MainActivity2.
        assertEquals("我正在玩全屏五子棋,高画质高智商,小伙伴们大家一起来玩吧!", WXAPIFactory.SENT.get(0).message.title);
        write("open.dat", "1");
        back(ju);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ju.isFinishing());
        assertTrue(open(ju, ju.fiveopen) instanceof MainActivity2);
    }
}
