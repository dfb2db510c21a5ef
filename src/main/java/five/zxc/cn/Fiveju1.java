/*
 * Shows a pre-game screen with no stored stats. The start button plays the click sound when
 * unmuted, then opens MainActivity2 and finishes this screen. The image shares a fixed invitation
 * to the WeChat timeline. The WeChat API is created in onCreate, which every share depends on.
 * Back re-reads open.dat to choose between a confirm dialog and DialogStartEX.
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

public class Fiveju1 extends Activity implements View.OnClickListener {
	Button fiveopen = null;
	ImageView fiveju1 = null;
	
	/**
	 * An instance field here, which is why sendReq and Bitmap2Bytes are instance methods. It is
	 * only usable after onCreate has run.
	 */
	IWXAPI api;
	private final String WX_APP_ID = "YOUR_WX_APP_ID";
	/**
	 * "1" sends Back to the confirm dialog; anything else, including "" for a missing file, goes
	 * to DialogStartEX.
	 */
	String ad = "0";
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,      
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.five_ju1);
		
		fiveju1 = (ImageView) findViewById(R.id.fiveju1); 	   			
		fiveju1.setOnClickListener(this);
		fiveopen = (Button) findViewById(R.id.fiveopen);    	
		fiveopen.setOnClickListener(this);		
		
		//微信id
		api = WXAPIFactory.createWXAPI(getApplicationContext(), WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        
        //-----------------------------------import data---------------------------------------------
        try{
   			// readFile swallows its own errors and returns "", so this read cannot throw for a
   			// missing file.
   			ad = readFile("open.dat");
   		}catch(Exception e){}
	}
	
	public void onClick(View v){
		//开始比赛
		if(v == fiveopen){
			// Plays sound id 1 only when Fivelogin.mute is 0.
			if(Fivelogin.mute==0)
				Fivelogin.soundPool.play(1, 1, 1, 0, 0, 1); 
			Intent intent = new Intent();
			// The destination is always MainActivity2, and finish() drops this screen from the
			// back stack.
			intent.setClass(this, MainActivity2.class); 
	        startActivity(intent);	
	        finish();
	   }
		
		//炫耀一下
		if(v == fiveju1){
	        InputStream is = getResources().openRawResource(R.drawable.icon150); //resource which is wanted to send
	        Bitmap mBitmap = BitmapFactory.decodeStream(is);
	        try{ is.close(); }catch(IOException e){}
			sendReq(this, "我正在玩全屏五子棋,高画质高智商,小伙伴们大家一起来玩吧!", mBitmap);
		}
	}
	
	 public void end() {			        
	        this.finish();			        
	 }
	 
	 /**
	  * Shows the alert directly and returns the superclass result. Only "是" leaves, through end().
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
      if ((keyCode == KeyEvent.KEYCODE_BACK) ){
     	 try{
    			// Re-read on each Back press so a value saved since onCreate is used.
    			ad = readFile("open.dat");
    		 }catch(Exception e){}
    	 if (ad.equals("1"))
          	onCreateDialog(1);
    	 else{
 	    	Random rand2 = new Random();
 	    	// app_num falls in 4..8, giving keys such as "4" and "app4".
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
	 * Replaces the file's contents with the string's default-charset bytes. Failures are printed
	 * and ignored.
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
	 * A single read into a buffer sized by available(), decoded as UTF-8. It returns "" on any
	 * error.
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
	 * The message's title is text and its thumbnail is bmp as a JPEG. It targets the timeline
	 * scene, with the current millis as the transaction id.
	 */
	public void sendReq(Context context, String text, Bitmap bmp){
		String url="http://a.app.qq.com/o/simple.jsp?pkgname=five.zxc.cn&from=singlemessage&isappinstalled=0";
		
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = text;
        msg.description = ""; //描述
        msg.thumbData = Bitmap2Bytes(bmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline; //朋友圈  WXSceneTimeline;会话 WXSceneSession
        api.sendReq(req);  
	}
	
	/**
	 * Compresses at JPEG quality 100 into memory; bm must be non-null.
	 */
	private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }
}
