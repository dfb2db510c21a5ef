package five.zxc.cn;

import five.zxc.cn.player.HumanPlayer;
import five.zxc.cn.player.interfaces.IPlayer;

/**
 * A game against the computer in which the human opens with black.
 */
public class MainActivity1 extends MainActivity {
	
	IPlayer[] players() {
		return new IPlayer[] {new HumanPlayer(), computer()};
	}
}
