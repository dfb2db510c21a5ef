/*
 * Contract for a player that is given a board, takes turns, and reports its points and whether it
 * has won.
 */
package five.zxc.cn.player.interfaces;

import five.zxc.cn.IChessboard;
import five.zxc.cn.Point;

import java.util.List;

public interface IPlayer {

    void setChessboard(IChessboard chessboard);

    /**
     * Takes the empty points that can still be used and the coordinate of the previous move.
     */
    void run(List<Point> canUseEmptyPoints, Point lastCoord);

    List<Point> getMyPoints();

    boolean hasWin();

}
