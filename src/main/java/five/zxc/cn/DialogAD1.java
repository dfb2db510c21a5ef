/*
 * Shows the same kind of exit-time ad dialog as DialogAD, built from layout dialog1, or a plain
 * exit confirmation when open.dat holds exactly "1". The advertised app (1 to 3) is drawn at
 * random, skipping names in applist.dat, and its external-storage picture and txt<number> name are
 * passed to UpdateService on tap while the dialog stays open. OK only closes the dialog, and
 * cancel shares through Fiveju.sendReq before finishing the activity. readFile returns "" on any
 * failure.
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
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.apache.http.util.EncodingUtils;

public class DialogAD1 {
	 	/**
	 	 * Shared instance, made on the first getInstance call.
	 	 */
	 	private static DialogAD1 dialogAD;

	    public DialogAD1(){};   

	    /**
	     * show() stores its choice in this instance's fields, so a later call overwrites what
	     * earlier dialogs' handlers read.
	     */
	    public static DialogAD1 getInstance(){   
	        if(dialogAD == null){   
	            dialogAD = new DialogAD1();   
	        }   
	        return dialogAD;   
	    }  
	    
	    String app_name;
	    /**
	     * app_num and app_image are read when a download handler runs, not when the dialog is
	     * built.
	     */
	    int app_num;
	    String app_image;
	    FileInputStream f;
	    Button buttonapp;
	    ImageView imgapp;

	    public void show(final Context context, String txt,int width,int height){   
	    	
	       	String open="0";
	    	try {
	    		// A missing file gives "", which selects the ad dialog.
	    		open = readFile("open.dat",context);
			} catch (Exception e) {}
	    	
	    	if(!open.equals("1")){
	    	LayoutInflater inflater = LayoutInflater.from(context);
			final RelativeLayout layout = (RelativeLayout) inflater.inflate(
					R.layout.dialog1, null);
			final Dialog dialog = new AlertDialog.Builder(context).create();
			dialog.setCancelable(false);

			// Shown before setContentView so the custom layout replaces the AlertDialog's own.
			dialog.show();
			dialog.getWindow().setContentView(layout);

			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = (int) (width*0.9); // 设置宽度
			// Both sizes follow width: 1080 gives 972 by 1296 pixels.
			lp.height = (int) (width*1.2); // 设置高度
			dialog.getWindow().setAttributes(lp);


			RelativeLayout dialog_all = (RelativeLayout) layout
					.findViewById(R.id.dialog_all);
			dialog_all.setBackgroundColor(Color.argb(80, 0, 0, 0));

			LinearLayout dialog_title = (LinearLayout) layout
					.findViewById(R.id.dialog_title);
			dialog_title.setBackgroundColor(Color.argb(180, 0, 0, 0));

			LinearLayout dialog_bottom = (LinearLayout) layout.
					findViewById(R.id.dialog_bottom);
			dialog_bottom.setBackgroundColor(Color.argb(120, 0, 0, 0));

			TextView txt_title = (TextView) layout.findViewById(R.id.txt_title);
			txt_title.setText(txt);

			
			imgapp = (ImageView) layout.findViewById(R.id.imgapp);
		    buttonapp = (Button) layout.findViewById(R.id.buttonapp);
			
            int c=0;
            String applist="no";
            
			try {
	    		applist = readFile("applist.dat",context);
			} catch (Exception e) {}
            
            // pick a random app not listed in applist, giving up after a few tries
            while(true){
	 				Random random = new Random();
	 				// Yields 1, 2 or 3.
	 				app_num = random.nextInt(3)+1; 
	 					
	 				app_image="app"+app_num;	
	 					
	 				if(applist.indexOf("app"+app_num)==-1){
	 					app_image="app"+app_num;
	 					break;	
	 			    }
	 				// The check happens before the increment, so the loop stops after 22 rejected
	 				// draws and keeps the last, listed, draw.
	 				if(c++>20)
	 				break;
	 		}
	 		
            
		    // The file name is app_image itself, with no extension.
		    String path = Environment.getExternalStorageDirectory()+"/ZXC_Five/"+app_image;				
			try {
				
				f = new FileInputStream(path);
				BitmapFactory.Options options = new BitmapFactory.Options();
				BufferedInputStream bis = new BufferedInputStream(f);
				Bitmap bm = BitmapFactory.decodeStream(bis, null, options);
				imgapp.setImageBitmap(bm);
				bis.close();
				
				
			} catch (FileNotFoundException e) {
				// The download handlers then send "app0" as app_file while app_num keeps the drawn
				// number.
				app_image="app0";
			} catch (IOException e) {
			}
			
			buttonapp.setOnClickListener(new View.OnClickListener() {
				
				 public void onClick(View v) {

					 // The name is the text before the first dash, for example "Chess-2" gives
					 // "Chess"; a missing file gives "".
					 app_name=readFile("txt"+app_num,context);
					 String [] temp=app_name.split("-");
					 app_name=temp[0];
					 
					 Intent updateIntent = new Intent(context, UpdateService.class);
					 updateIntent.putExtra("titleId", R.string.app_name);
					 updateIntent.putExtra("app_name", app_name);
					 updateIntent.putExtra("app_file", app_image);
					 
					 // The dialog is not dismissed here, so each further tap starts another
					 // request to UpdateService.
					 context.startService(updateIntent);

					 Toast.makeText(context, "正在下载,请稍后...",Toast.LENGTH_LONG).show();
					 
				 }
				 
				 });
			
			imgapp.setOnClickListener(new View.OnClickListener() {
				
				 public void onClick(View v) {

					 app_name=readFile("txt"+app_num,context);
					 String [] temp=app_name.split("-");
					 app_name=temp[0];
					 
					 Intent updateIntent = new Intent(context, UpdateService.class);
					 updateIntent.putExtra("titleId", R.string.app_name);
					 updateIntent.putExtra("app_name", app_name);
					 updateIntent.putExtra("app_file", app_image);
					 context.startService(updateIntent);

					 Toast.makeText(context, "正在下载,请稍后...",Toast.LENGTH_LONG).show();
					 
				 }
			});
			

			Button btnOK = (Button) layout.findViewById(R.id.dialog_ok);
			btnOK.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// Only closes the dialog; the activity stays.
					dialog.dismiss();
				}
			});

			Button btnCancel = (Button) layout.findViewById(R.id.dialog_cancel);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					try{
						// The shared message uses Fiveju.human_win, with a plain invite when it is
						// "0".
						InputStream is = context.getResources().openRawResource(R.drawable.icon150);
						Bitmap mBitmap = BitmapFactory.decodeStream(is);
						is.close();
				
    		if(Fiveju.human_win.equals("0")){
    			Fiveju.sendReq(context,"我正在玩全屏五子棋,高画质高智商,小伙伴们一起来玩吧!",mBitmap);
    		}else{
    			Fiveju.sendReq(context,"我正在和电脑进行全屏五子棋PK大战，我已经战胜电脑"+Fiveju.human_win+"场!",mBitmap);
    		} 
						
    		  }catch(Exception e){}
					 dialog.dismiss();
					 ((Activity) context).finish();
				}
			});
	    	}
	    	else{
		    	// The positive button finishes the activity, which requires context to be an
		    	// Activity; the negative one only cancels.
		    	new AlertDialog.Builder(context)
				.setTitle("全屏五子棋")
				.setMessage("确定要退出当前游戏吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
		            public void onClick(DialogInterface dialog, int which) {  
		            	
		                if(dialog != null){  
		                    dialog.cancel();
		                }  
		                ((Activity)context).finish();  
		                
		                
		         
		            }  
		        })  
		        .setNegativeButton("取消", new DialogInterface.OnClickListener() {  
		            public void onClick(DialogInterface dialog, int which) {  
		                dialog.cancel();  
		            }  
		        })  
		        .create()  
		        .show();  
		    	}
	    }
	    /**
	     * One read sized by available(), decoded as UTF-8; on any exception it prints the trace
	     * and returns "".
	     */
	    public String readFile(String fileName,Context context) {  
	        String res="";   
	        try{   
	             FileInputStream fin = context.openFileInput(fileName);   
	             int length = fin.available();   
	             byte [] buffer = new byte[length];   
	             fin.read(buffer);       
	             res = EncodingUtils.getString(buffer, "UTF-8");   
	             fin.close();       
	             } 
	     
	        catch(Exception e){   
	             e.printStackTrace();   
	        }   
	        return res;   
	   }
}
