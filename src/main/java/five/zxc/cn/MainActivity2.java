package five.zxc.cn;

import android.util.DisplayMetrics;

import five.zxc.cn.player.HumanPlayer;
import five.zxc.cn.player.interfaces.IPlayer;

/**
 * Two people take turns on one board, black first. Nothing is recorded; DialogAD1 ends the game.
 */
public class MainActivity2 extends MainActivity {
	
	IPlayer[] players() {
		return new IPlayer[] {new HumanPlayer(), new HumanPlayer()};
	}
	
	void end(IPlayer winner) {
		show(winner == players[0] ? "黑方胜！" : "白方胜！");
	}
	
	void show(String title) {
		DisplayMetrics screen = getResources().getDisplayMetrics();
		DialogAD1.getInstance().show(this, title, screen.widthPixels, screen.heightPixels);
	}
}
