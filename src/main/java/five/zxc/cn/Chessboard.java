/*
 * Draws a square 15×15 grid as wide as the view and the stones from the shared players array
 * (index 0 black, index 1 white), and turns each finger lift into a cell passed to play on the
 * MainActivity that hosts it. The players field must be set before the first draw, touch or
 * getFreePoints call, since each of them reads it.
 */
package five.zxc.cn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import five.zxc.cn.player.interfaces.IPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The 15×15 board, as wide as the screen: draws the grid and the stones (black for the side that
 * moves first), and hands the intersection nearest each tap to the game.
 */
public class Chessboard extends View implements IChessboard {
	static final int SIZE = 15;
	
	IPlayer[] players; //黑方、白方
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	public Chessboard(Context context) {
		super(context);
		setBackgroundColor(0xFFDEB887);
	}
	
	public int getMaxX() {
		return SIZE;
	}
	
	public int getMaxY() {
		return SIZE;
	}
	
	List<Point> getFreePoints() {
		List<Point> free = new ArrayList<Point>();
		for (int x = 0; x < SIZE; x++)
			for (int y = 0; y < SIZE; y++) {
				Point p = new Point(x, y);
				if (!players[0].getMyPoints().contains(p) && !players[1].getMyPoints().contains(p))
					free.add(p);
			}
		return free;
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, width);
	}
	
	protected void onDraw(Canvas canvas) {
		// Each intersection sits at the centre of its cell: on a 600-pixel board the cell is 40,
		// so column 3 is drawn at 20 + 3·40 = 140.
		float cell = getWidth() / (float) SIZE, half = cell / 2;
		paint.setColor(Color.BLACK);
		for (int i = 0; i < SIZE; i++) {
			canvas.drawLine(half, half + i * cell, getWidth() - half, half + i * cell, paint);
			canvas.drawLine(half + i * cell, half, half + i * cell, getWidth() - half, paint);
		}
		for (int k = 0; k < 2; k++) {
			paint.setColor(k == 0 ? Color.BLACK : Color.WHITE);
			for (Point p : players[k].getMyPoints())
				canvas.drawCircle(half + p.x * cell, half + p.y * cell, half * 0.9f, paint);
		}
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Truncating division picks the cell under the finger, and min keeps a touch at the
			// very edge, where x equal to the width gives 15, on index 14.
			float cell = getWidth() / (float) SIZE;
			((MainActivity) getContext()).play(new Point(Math.min(SIZE - 1, (int) (event.getX() / cell)),
					Math.min(SIZE - 1, (int) (event.getY() / cell))));
		}
		// True for every action, ACTION_DOWN included, keeps the gesture coming to this view so
		// that ACTION_UP arrives.
		return true;
	}
}
