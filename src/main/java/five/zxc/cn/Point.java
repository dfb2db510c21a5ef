package five.zxc.cn;

/**
 * An intersection of the board: column x, row y. Equal coordinates are the same point.
 */
public class Point {
	public final int x;
	public final int y;
	
	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	public boolean equals(Object o) {
		return o instanceof Point && ((Point) o).x == x && ((Point) o).y == y;
	}
	
	public int hashCode() {
		return x * 31 + y;
	}
}
