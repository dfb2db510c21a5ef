package five.zxc.cn;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import five.zxc.cn.player.ComputerPlayer;
import five.zxc.cn.player.HumanPlayer;
import five.zxc.cn.player.interfaces.IPlayer;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A game against the computer, which opens it with black. Each tap on a free point is the human's
 * move, and the computer answers at once. A won round is recorded for Fiveju and shown in DialogAD.
 */
public class MainActivity extends Activity {
	Chessboard board;
	IPlayer[] players; //黑方先手
	int turn = 0;
	boolean over = false;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,      
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		board = new Chessboard(this);
		setContentView(board);
		
		players = players();
		for (IPlayer player : players)
			player.setChessboard(board);
		board.players = players;
		if (players[0] instanceof ComputerPlayer)
			play(null);
	}
	
	IPlayer[] players() {
		return new IPlayer[] {computer(), new HumanPlayer()};
	}
	
	IPlayer computer() {
		return new ComputerPlayer(Integer.parseInt(DialogAD.getInstance().readFile("class.dat", this)));
	}
	
	/**
	 * The side to play moves at point (a player may refuse it); a computer answers at once.
	 */
	void play(Point point) {
		if (over)
			return;
		IPlayer player = players[turn];
		int stones = player.getMyPoints().size();
		player.run(board.getFreePoints(), point);
		if (player.getMyPoints().size() == stones)
			return;
		board.invalidate();
		if (player.hasWin()) {
			over = true;
			end(player);
			return;
		}
		turn = 1 - turn;
		if (players[turn] instanceof ComputerPlayer)
			play(point);
	}
	
	/**
	 * Records the round for Fiveju: the loser moves first in the next one.
	 */
	void end(IPlayer winner) {
		boolean human = winner instanceof HumanPlayer;
		add("ju.dat", 1);
		add(human ? "human_win.dat" : "computer_win.dat", 1);
		add("degree.dat", human ? 1 : -1);
		writeFile("first.dat", human ? "1" : "0");
		show(human ? "恭喜你赢了！" : "电脑赢了！");
	}
	
	void show(String title) {
		DisplayMetrics screen = getResources().getDisplayMetrics();
		DialogAD.getInstance().show(this, title, screen.widthPixels, screen.heightPixels);
	}
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			show("全屏五子棋");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void add(String fileName, int n) {
		writeFile(fileName, "" + (Integer.parseInt(DialogAD.getInstance().readFile(fileName, this)) + n));
	}
	
	private void writeFile(String fileName, String writestr) {
		try {
			FileOutputStream fout = openFileOutput(fileName, MODE_PRIVATE);
			fout.write(writestr.getBytes());
			fout.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
