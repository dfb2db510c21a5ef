package five.zxc.cn.player;

import five.zxc.cn.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * The computer: the centre on an empty board, else its own five where it can make one, else the
 * free point whose lines, its own and the human's, score best. A four of the human's always
 * outscores the rest, so it is blocked. The level (class.dat: 1 初级 to 4 大师级) weighs the
 * human's lines: the higher, the more it defends.
 */
public class ComputerPlayer extends BasePlayer {
	//一条线上连成1到5子的分值
	private static final int[] VALUE = {0, 1, 10, 100, 1000, 1000000};
	
	private final int level;
	
	public ComputerPlayer(int level) {
		this.level = level;
	}
	
	public void run(List<Point> canUseEmptyPoints, Point lastCoord) {
		int maxX = chessboard.getMaxX(), maxY = chessboard.getMaxY();
		if (canUseEmptyPoints.size() == maxX * maxY) {
			myPoints.add(new Point(maxX / 2, maxY / 2));
			return;
		}
		List<Point> human = new ArrayList<Point>();
		for (int x = 0; x < maxX; x++)
			for (int y = 0; y < maxY; y++) {
				Point p = new Point(x, y);
				if (!canUseEmptyPoints.contains(p) && !myPoints.contains(p))
					human.add(p);
			}
		Point best = null;
		int bestScore = -1;
		for (Point p : canUseEmptyPoints) {
			int mine = score(myPoints, p);
			if (mine >= VALUE[5]) {
				best = p;
				break;
			}
			int s = mine * 4 + score(human, p) * (level + 1);
			if (s > bestScore) {
				bestScore = s;
				best = p;
			}
		}
		if (best != null)
			myPoints.add(best);
	}
	
	private static int score(List<Point> stones, Point p) {
		int s = 0;
		for (int[] d : DIRECTIONS)
			s += VALUE[Math.min(5, line(stones, p, d))];
		return s;
	}
}
