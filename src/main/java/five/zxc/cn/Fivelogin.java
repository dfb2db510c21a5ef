/*
 * Main menu whose buttons start the game against the computer or the two-player screen and toggle
 * sound. The mute flag and the click SoundPool are static so that screens started from here can
 * read them without a reference to this activity.
 */
package five.zxc.cn;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

/**
 * Main menu and launcher: against the computer (Fiveju), two players (Fiveju1), and the sound
 * switch that the other screens read before they play the click.
 */
public class Fivelogin extends Activity implements View.OnClickListener {
	static int mute = 0; //声音：0开，1关
	static SoundPool soundPool; //声音1：点击
	
	Button fivepc, fivetwo, fivesound;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,      
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.five_login);
		
		// The pool is built and the click loaded only on the first onCreate, then kept for later
		// menus in the same process.
		if (soundPool == null) {
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			soundPool.load(this, R.raw.click, 1);
		}
		
		fivepc = (Button) findViewById(R.id.fivepc);
		fivepc.setOnClickListener(this);
		fivetwo = (Button) findViewById(R.id.fivetwo);
		fivetwo.setOnClickListener(this);
		fivesound = (Button) findViewById(R.id.fivesound);
		fivesound.setOnClickListener(this);
		showSound();
	}
	
	public void onClick(View v){
		//人机对战
		if(v == fivepc)
			startActivity(new Intent(this, Fiveju.class));
		//双人对战
		if(v == fivetwo)
			startActivity(new Intent(this, Fiveju1.class));
		//声音开关
		if(v == fivesound){
			// Flips between 0 and 1, then the label is redrawn from it.
			mute = 1 - mute;
			showSound();
		}
	}
	
	private void showSound(){
		fivesound.setText(mute == 0 ? "声音：开" : "声音：关");
	}
}
