/*
 * Shows the pre-game screen for a full-screen five-in-a-row game. It loads the round number, both
 * win counts, the first-mover flag and the difficulty from small private files, and falls back to
 * defaults, which it also saves, when the difficulty cannot be parsed. The difficulty becomes a
 * rank label and a class.dat code, and at certain levels a WeChat timeline post is sent at once.
 * The start button picks a game activity from the first-mover flag. The image shares the human win
 * count. Back re-reads open.dat to choose between a confirm dialog and DialogStartEX.
 */
package five.zxc.cn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.apache.http.util.EncodingUtils;

public class Fiveju extends Activity implements View.OnClickListener {
	Button fiveopen = null;
	ImageView fiveju = null;
	
	TextView new1, new2, new3;
	
	/**
	 * Kept as the raw text read from human_win.dat and only concatenated into labels and the share
	 * title, never parsed.
	 */
	static String human_win; //人赢的局数
	String computer_win; //电脑赢的局数
	String first; //先手方："0"人类，其他电脑
	/**
	 * The initial 2 is always replaced in onCreate, by the stored value or by the fallback 3.
	 */
	int degree = 2; //等级	
	
	String ju, degree1;
	/**
	 * Static because the static sendReq uses it, so onCreate must create and register it before
	 * any share.
	 */
	static IWXAPI api;
	private final String WX_APP_ID = "YOUR_WX_APP_ID"; //微信应用标识
	/**
	 * "1" makes Back show the confirm dialog; any other value, including "" when open.dat is
	 * missing, shows DialogStartEX.
	 */
	String ad = "0";
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,      
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.five_ju);
		
		//-----------------------------------import data---------------------------------------------
		try{
			// readFile handles its own errors and returns "" for a missing file, so ad then simply
			// fails the "1" test.
			ad = readFile("open.dat");
		}catch(Exception e){}
		
		//data
		try{
			ju = readFile("ju.dat"); //第几局
			human_win = readFile("human_win.dat");
			computer_win = readFile("computer_win.dat");
			first = readFile("first.dat");
			// readFile yields "" for missing files, so parseInt throws here on a first launch, and
			// that is what routes control into the defaults below.
			degree = Integer.parseInt(readFile("degree.dat"));
		}catch(Exception e){
			// Resets every stat and saves it. The class.dat "2" written here is overwritten
			// moments later by the rank block.
			ju = "1";
			human_win = "0";
			computer_win = "0";
			first = "0";
			degree = 3;
			writeFile("ju.dat", "1");
			writeFile("human_win.dat", "0");
			writeFile("computer_win.dat", "0");
			writeFile("first.dat", "0");
			writeFile("degree.dat", "3");
			writeFile("class.dat", "2");
		}
	
		//-------------------------------显示------------------------------
		new1 = (TextView) findViewById(R.id.new1);
		new2 = (TextView) findViewById(R.id.new2);
		new3 = (TextView) findViewById(R.id.new3);
		
		if (first.equals("0"))
			new1.setText("第"+ju+"局  人类执黑先手");
		else
			new1.setText("第"+ju+"局  电脑执黑先手");
			
		new2.setText("历史战绩：人类胜"+human_win+"  电脑胜"+computer_win);		
	
		// Thresholds are checked from the top, so degree 5 gives 高级 and class 3, and degree 1
		// gives 初级 and class 1. class.dat is rewritten on every creation.
		if (degree>=6) {
			degree1 = "大师级";
			writeFile("class.dat", "4");
		}
		else if (degree>=4){
			degree1 = "高级";
			writeFile("class.dat", "3");
		}
		else if (degree>=2){
			degree1 = "中级";
			writeFile("class.dat", "2");
		}
		else{
			degree1 = "初级";
			writeFile("class.dat", "1");
		}
		new3.setText("难度等级："+degree1);
		fiveju = (ImageView) findViewById(R.id.fiveju); 	   			
		fiveju.setOnClickListener(this);
		fiveopen = (Button) findViewById(R.id.fiveopen);    	
		fiveopen.setOnClickListener(this);		
		
		//微信id
		api = WXAPIFactory.createWXAPI(getApplicationContext(), WX_APP_ID, true);
        api.registerApp(WX_APP_ID);

        // Posts automatically on each creation at exactly these levels. Levels 7 and 9 get the 大师级
        // label but no post, and level 5 gets 高级 with no post.
        if (degree == 6 || degree == 8 || degree == 10){
	        // The icon is decoded and its stream closed before sendReq turns the bitmap into a
	        // JPEG thumbnail.
	        InputStream is = getResources().openRawResource(R.drawable.icon150);
	        Bitmap mBitmap = BitmapFactory.decodeStream(is);
	        try{ is.close(); }catch(IOException e){}
			sendReq(this, "我已经是全屏五子棋大师级玩家!", mBitmap);
        }
        
        else if (degree == 4){
	        InputStream is = getResources().openRawResource(R.drawable.icon150);
	        Bitmap mBitmap = BitmapFactory.decodeStream(is);
	        try{ is.close(); }catch(IOException e){}
			sendReq(this, "我已经是全屏五子棋高级玩家!", mBitmap);
        }
	}
	
	public void onClick(View v){
		//开始比赛
		if(v == fiveopen){
			// The click sound plays only when Fivelogin.mute is 0.
			if(Fivelogin.mute==0)
				Fivelogin.soundPool.play(1, 1, 1, 0, 0, 1); 
			Intent intent = new Intent();
			// Only "1" selects MainActivity; "0" or any other text goes to MainActivity1. finish()
			// keeps this screen off the back stack.
			if (first.equals("1"))
				intent.setClass(this, MainActivity.class); 
			else intent.setClass(this, MainActivity1.class); 			
	        startActivity(intent);	
	        finish();
	   }
		
		//炫耀一下
		if(v == fiveju){
	        InputStream is = getResources().openRawResource(R.drawable.icon150); //resource which is wanted to send
	        Bitmap mBitmap = BitmapFactory.decodeStream(is);
	        try{ is.close(); }catch(IOException e){}
			sendReq(this, "我正在和电脑进行全屏五子棋PK大战，我已经战胜电脑"+human_win+"场!", mBitmap);
		}
	}
	
	 public void end() {			        
	        this.finish();			        
	 }
	 
	 /**
	  * Builds and shows the alert itself, then returns the superclass result. onKeyDown calls it
	  * directly rather than through showDialog. "是" finishes via end(); "否" only dismisses.
	  */
	 protected Dialog onCreateDialog(int id) {
		    switch (id) {
		        case 1:
		        	new AlertDialog.Builder(this).setTitle("全屏五子棋")
		        	.setMessage("确定要返回主菜单吗？").setPositiveButton("是", 		        	
		        				new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogInterface, int i) {								
								end();
							}
						})
						.setNegativeButton("否",
						new DialogInterface.OnClickListener() {	
						public void onClick(DialogInterface dialog, int which) {								
						}					
					})
					.show();	
		        
		        break;
		    }
		    
		    return super.onCreateDialog(id);
	 }
	 
	 @Override 
	 public boolean onKeyDown(int keyCode, KeyEvent event) { 
     // open.dat is read again on every Back press, so a value written since onCreate takes effect.
     if ((keyCode == KeyEvent.KEYCODE_BACK) ){
    	 try{
   			ad = readFile("open.dat");
   		 }catch(Exception e){}
    	 if (ad.equals("1"))
         	onCreateDialog(1);
    	 else{
	    	Random rand2 = new Random();
	    	// nextInt(5) gives 0..4, so app_num is 4..8, passed as "4".."8" and "app4".."app8".
	    	int app_num = rand2.nextInt(5) + 4;
			DialogStartEX.getInstance().show(this,""+app_num,"app"+app_num);
    	}	
    	 // Back is consumed: the dialog alone decides whether to leave.
    	 return true;
     }
     
     // Other keys keep their default handling.
     return super.onKeyDown(keyCode, event);
	}
	 
	/**
	 * Overwrites the whole file with the string's bytes in the platform default charset. Errors
	 * are only printed.
	 */
	public void writeFile(String fileName,String writestr){
		try{
		FileOutputStream fout = openFileOutput(fileName,MODE_PRIVATE);
		byte[] bytes = writestr.getBytes();
		fout.write(bytes);
		fout.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Sizes the buffer with available() and fills it with a single read, then decodes it as UTF-8.
	 * Any failure leaves res as "".
	 */
	public String readFile(String fileName){
		String res="";
		try{
		FileInputStream fin = openFileInput(fileName);
		int length = fin.available();
		byte[] buffer = new byte[length];
		fin.read(buffer);
		res = EncodingUtils.getString(buffer,"UTF-8");
		fin.close();
		}
		catch(Exception e){
		e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * Wraps the fixed store page in a webpage message, with text as its title and bmp as its
	 * thumbnail, and sends it to the timeline scene.
	 */
	public static void sendReq(Context context, String text, Bitmap bmp){
		String url="http://a.app.qq.com/o/simple.jsp?pkgname=five.zxc.cn&from=singlemessage&isappinstalled=0";
		
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = text;
        msg.description = ""; //描述
        msg.thumbData = Bitmap2Bytes(bmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline; //朋友圈  WXSceneTimeline;会话 WXSceneSession
        api.sendReq(req);  
    }
	
	/**
	 * Encodes at JPEG quality 100; bm must not be null.
	 */
	private static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }
}
