package five.zxc.cn.player;

import five.zxc.cn.IChessboard;
import five.zxc.cn.Point;
import five.zxc.cn.player.interfaces.IPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * What both kinds of player share: their stones, and five or more of them in a row wins.
 */
public abstract class BasePlayer implements IPlayer {
	//横、竖、两条斜线
	static final int[][] DIRECTIONS = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};
	
	protected final List<Point> myPoints = new ArrayList<Point>();
	protected IChessboard chessboard;
	
	public void setChessboard(IChessboard chessboard) {
		this.chessboard = chessboard;
	}
	
	public List<Point> getMyPoints() {
		return myPoints;
	}
	
	public boolean hasWin() {
		for (Point p : myPoints)
			for (int[] d : DIRECTIONS)
				if (line(myPoints, p, d) >= 5)
					return true;
		return false;
	}
	
	/**
	 * How many stones stand unbroken in a row through p along d, p itself counted as one.
	 */
	static int line(List<Point> stones, Point p, int[] d) {
		int n = 1;
		for (int side = -1; side <= 1; side += 2)
			for (int k = 1; stones.contains(new Point(p.x + side * k * d[0], p.y + side * k * d[1])); k++)
				n++;
		return n;
	}
}
