/*
 * Plain JUnit tests of the rules, without screens: hasWin on stones placed by hand, and the
 * computer's choice on a 15×15 board given through an anonymous IChessboard.
 */
package five.zxc.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import five.zxc.cn.player.ComputerPlayer;
import five.zxc.cn.player.HumanPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RulesTest {

    static List<Point> points(int[][] xy) {
        List<Point> points = new ArrayList<Point>();
        for (int[] p : xy)
            points.add(new Point(p[0], p[1]));
        return points;
    }

    static boolean wins(int[][] stones) {
        HumanPlayer player = new HumanPlayer();
        player.getMyPoints().addAll(points(stones));
        return player.hasWin();
    }

    /** The computer's move at a level, with its own stones and the human's on the board. */
    static Point move(int level, int[][] own, int[][] human) {
        ComputerPlayer computer = new ComputerPlayer(level);
        computer.setChessboard(new IChessboard() {
            public int getMaxX() { return 15; }
            public int getMaxY() { return 15; }
        });
        computer.getMyPoints().addAll(points(own));
        List<Point> free = new ArrayList<Point>();
        for (int x = 0; x < 15; x++)
            for (int y = 0; y < 15; y++)
                free.add(new Point(x, y));
        free.removeAll(points(own));
        free.removeAll(points(human));
        computer.run(free, null);
        // run adds one stone after the given ones, so the entry at own.length is the computer's
        // move.
        return computer.getMyPoints().get(own.length);
    }

    @Test
    public void fiveInARowWinsInEachDirection() {
        assertTrue(wins(new int[][] {{3, 4}, {4, 4}, {5, 4}, {6, 4}, {7, 4}}));
        assertTrue(wins(new int[][] {{2, 0}, {2, 1}, {2, 2}, {2, 3}, {2, 4}}));
        assertTrue(wins(new int[][] {{10, 10}, {11, 11}, {12, 12}, {13, 13}, {14, 14}}));
        assertTrue(wins(new int[][] {{4, 9}, {5, 8}, {6, 7}, {7, 6}, {8, 5}}));
        // A gap at (7,4), or a stray fifth stone, leaves only four in a row.
        assertFalse(wins(new int[][] {{3, 4}, {4, 4}, {5, 4}, {6, 4}, {8, 4}}));
        assertFalse(wins(new int[][] {{3, 4}, {4, 4}, {5, 4}, {6, 4}, {0, 0}}));
    }

    @Test
    public void computerCompletesFiveBeforeBlockingAFour() {
        int[][] humanFour = {{3, 10}, {4, 10}, {5, 10}, {6, 10}};
        // Four of its own on row 2 let a five score VALUE[5], so it is taken at once.
        assertEquals(2, move(2, new int[][] {{3, 2}, {4, 2}, {5, 2}, {6, 2}}, humanFour).y);
        // With only three it blocks instead: at level 1 the end of row 10 scores 4·4 +
        // (1000000+3)·2 = 2000022, against 1003·4 + 4·2 = 4020 for extending its own three.
        assertEquals(10, move(1, new int[][] {{3, 2}, {4, 2}, {5, 2}}, humanFour).y);
    }

    @Test
    public void higherLevelDefendsWhereLowerAttacks() {
        int[][] own = {{5, 5}, {6, 5}, {7, 5}};
        int[][] human = {{5, 9}, {6, 9}, {7, 9}};
        // Level 1, weight 2: extending its three scores 1003·4 + 4·2 = 4020, and blocking scores
        // 4·4 + 1003·2 = 2022, so it attacks.
        assertEquals(5, move(1, own, human).y);
        // Level 4, weight 5: blocking gives 16 + 1003·5 = 5031, which beats 4012 + 20 = 4032, so
        // it defends.
        assertEquals(9, move(4, own, human).y);
    }
}
