package five.zxc.cn.player;

import five.zxc.cn.Point;

import java.util.List;

/**
 * A person at the board: takes the touched point when it is free.
 */
public class HumanPlayer extends BasePlayer {
	
	public void run(List<Point> canUseEmptyPoints, Point lastCoord) {
		if (canUseEmptyPoints.contains(lastCoord))
			myPoints.add(lastCoord);
	}
}
