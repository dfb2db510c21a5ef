package five.zxc.cn;

/**
 * What the players ask of the board: how many intersections it has across and down.
 */
public interface IChessboard {

    int getMaxX();

    int getMaxY();

}
