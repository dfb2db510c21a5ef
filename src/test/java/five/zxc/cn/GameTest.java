/*
 * Plays whole rounds through taps on the real board: a round the human opens and wins, one the
 * computer opens and wins, and a two-player round. Each test checks the stones, the end dialog's
 * title and the record files left behind.
 */
package five.zxc.cn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameTest extends Screens {

    @Test
    public void humanOpensAndWinsTheRound() throws Exception {
        Fiveju ju = fiveju();
        MainActivity1 game = open(ju, ju.fiveopen);
        // The computer answers within the same tap, so it holds one stone afterwards.
        tap(game, 7, 7);
        assertEquals(Arrays.asList(new Point(7, 7)), game.players[0].getMyPoints());
        assertEquals(1, game.players[1].getMyPoints().size());
        // With the computer's replies, these taps complete black's diagonal (6,8), (7,7), (8,6),
        // (9,5), (10,4).
        int[][] rest = {{8, 8}, {7, 8}, {6, 8}, {8, 6}, {9, 5}, {10, 4}};
        for (int[] p : rest)
            tap(game, p[0], p[1]);
        assertTrue(game.players[0].hasWin());
        assertEquals("恭喜你赢了！", dialogTitle());
        // From the defaults 1,0,0,0,3 the win gives round 2, one human win, first.dat 1 and degree
        // 3 + 1 = 4.
        assertArrayEquals(new String[] {"2", "1", "0", "1", "4"}, record());
        int computer = game.players[1].getMyPoints().size();
        // Once the round is over a tap adds no stone to either side.
        tap(game, 0, 0);
        assertEquals(7, game.players[0].getMyPoints().size());
        assertEquals(computer, game.players[1].getMyPoints().size());
    }

    @Test
    public void computerOpensAtTheCentreAndWins() throws Exception {
        // first.dat 1 makes the computer open, at the centre (7,7) of the empty board.
        record("1", "0", "0", "1", "3");
        Fiveju ju = fiveju();
        MainActivity game = open(ju, ju.fiveopen);
        assertEquals(Arrays.asList(new Point(7, 7)), game.players[0].getMyPoints());
        // Far taps leave the computer free to make five; the record then shows its win, first.dat
        // 0 and degree 3 − 1 = 2.
        int[][] far = {{0, 0}, {0, 14}, {2, 0}, {2, 14}};
        for (int[] p : far)
            tap(game, p[0], p[1]);
        assertTrue(game.players[0].hasWin());
        assertEquals("电脑赢了！", dialogTitle());
        assertArrayEquals(new String[] {"2", "0", "1", "0", "2"}, record());
    }

    @Test
    public void twoPlayersAlternateUntilFive() throws Exception {
        Fivelogin menu = menu();
        Fiveju1 ju = open(menu, menu.fivetwo);
        MainActivity2 game = open(ju, ju.fiveopen);
        tap(game, 0, 0);
        // White's tap on the taken point is refused, so the turn stays with white.
        tap(game, 0, 0);
        assertEquals(1, game.players[0].getMyPoints().size());
        assertEquals(0, game.players[1].getMyPoints().size());
        for (int i = 0; i < 4; i++) {
            tap(game, 5, i + 5);
            tap(game, 0, i + 1);
        }
        assertEquals(Arrays.asList(new Point(5, 5), new Point(5, 6), new Point(5, 7), new Point(5, 8)),
                game.players[1].getMyPoints());
        assertEquals("黑方胜！", dialogTitle());
        // A two-player round writes no files.
        assertEquals(0, RuntimeEnvironment.getApplication().fileList().length);
    }
}
