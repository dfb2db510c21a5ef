/*
 * Builds an exit-time prompt driven by small files in the app's private storage. Unless open.dat
 * holds exactly "1", show() inflates a custom dialog advertising one of three apps. The app is
 * picked at random, skipping names listed in applist.dat, and its picture comes from the ZXC_Five
 * folder on external storage. Tapping the picture or its button reads txt<number> for a name and
 * hands it, with the image file name, to UpdateService. The other buttons start a new Fiveju
 * activity, just close, or share through Fiveju.sendReq and finish. readFile backs every file
 * lookup and returns an empty string on failure.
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

/**
 * Shows either a promotion dialog or an exit confirmation, chosen by the stored open.dat flag. The
 * context given to show() must be an Activity, which the leaving handlers finish.
 */
public class DialogAD {
	 	/**
	 	 * Created on the first getInstance call and shared from then on.
	 	 */
	 	private static DialogAD dialogAD;

	    public DialogAD(){};   

	    /**
	     * The fields below live on this shared instance, so a second show() overwrites the app_num
	     * and app_image that an earlier dialog's click handlers will read.
	     */
	    public static DialogAD getInstance(){   
	        if(dialogAD == null){   
	            dialogAD = new DialogAD();   
	        }   
	        return dialogAD;   
	    }  
	    
	    String app_name;
	    /**
	     * app_num (1 to 3) and app_image ("app" plus that number, or "app0" when the picture file
	     * is missing) are set by show() and read only later, when a download handler runs.
	     */
	    int app_num;
	    String app_image;
	    FileInputStream f;
	    Button buttonapp;
	    ImageView imgapp;

	    public void show(final Context context, String txt,int width,int height){   
	    	
	    	String open="0";
	    	try {
	    		// readFile yields "" for a missing file, so a fresh install shows the ad dialog;
	    		// only the exact text "1" selects the plain exit prompt.
	    		open = readFile("open.dat",context);
			} catch (Exception e) {}
	    	if(!open.equals("1")){
	    		
	    		

	    	LayoutInflater inflater = LayoutInflater.from(context);
			final RelativeLayout layout = (RelativeLayout) inflater.inflate(
					R.layout.dialog2, null);
			final Dialog dialog = new AlertDialog.Builder(context).create();
			// Back key and outside taps leave it open; only the buttons close it.
			dialog.setCancelable(false);

			// Showing first installs the AlertDialog's own layout, so the custom layout set next
			// replaces it instead of being replaced by it.
			dialog.show();
			dialog.getWindow().setContentView(layout);

			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			// Both sizes come from width: a width of 1080 gives a 972 by 1296 pixel dialog.
			lp.width = (int) (width*0.9); // 设置宽度
			lp.height = (int) (width*1.2); // 设置高度
			dialog.getWindow().setAttributes(lp);


			RelativeLayout dialog_all = (RelativeLayout) layout
					.findViewById(R.id.dialog_all);
			// Alpha 80, 180 and 120 of 255 give black layers of differing opacity: the whole
			// dialog lightest, the title darkest.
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
	    		// A missing file gives "", which contains no app name, so the first draw is
	    		// accepted.
	    		applist = readFile("applist.dat",context);
			} catch (Exception e) {}
            
            // pick a random app not listed in applist, giving up after a few tries
            while(true){
	 				Random random = new Random();
	 				// nextInt(3)+1 yields 1, 2 or 3.
	 				app_num = random.nextInt(3)+1; 
	 					
	 				app_image="app"+app_num;	
	 					
	 				if(applist.indexOf("app"+app_num)==-1){
	 					app_image="app"+app_num;
	 					break;	
	 			    }
	 				// c is compared before it is incremented, so the loop gives up after 22
	 				// rejected draws and keeps the last draw even though it is listed, as happens
	 				// when applist contains app1, app2 and app3.
	 				if(c++>20)
	 				break;
	 		}
	 		
            
		    // The picture is the file named exactly app_image, with no extension, under ZXC_Five
		    // at the external storage root.
		    String path = Environment.getExternalStorageDirectory()+"/ZXC_Five/"+app_image;				
			try {
				
				f = new FileInputStream(path);
				BitmapFactory.Options options = new BitmapFactory.Options();
				BufferedInputStream bis = new BufferedInputStream(f);
				Bitmap bm = BitmapFactory.decodeStream(bis, null, options);
				imgapp.setImageBitmap(bm);
				bis.close();
				
				
			} catch (FileNotFoundException e) {
				// Without the picture, app_image becomes "app0", which the download handlers then
				// send as app_file while app_num is unchanged.
				app_image="app0";
			} catch (IOException e) {
			}
			
			buttonapp.setOnClickListener(new View.OnClickListener() {
				
				 public void onClick(View v) {

					 // The text before the first dash is the app name: "Chess-2" gives "Chess",
					 // and a missing file gives "" because split returns one empty element.
					 app_name=readFile("txt"+app_num,context);
					 String [] temp=app_name.split("-");
					 app_name=temp[0];
					 
					 Intent updateIntent = new Intent(context, UpdateService.class);

					 updateIntent.putExtra("titleId", R.string.app_name);
					 updateIntent.putExtra("app_name", app_name);
					 updateIntent.putExtra("app_file", app_image);
					 updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					 
					 // Downloading is left to UpdateService; the dialog closes right after the
					 // toast without waiting.
					 context.startService(updateIntent);

					 Toast.makeText(context, "正在下载,请稍后...",Toast.LENGTH_LONG).show();
					 dialog.dismiss();
				 }
				 
				 });
			
			// Same steps as the button handler, so tapping the picture starts the same download.
			imgapp.setOnClickListener(new View.OnClickListener() {
				
				 public void onClick(View v) {

					 app_name=readFile("txt"+app_num,context);
					 String [] temp=app_name.split("-");
					 app_name=temp[0];
					 
					 Intent updateIntent = new Intent(context, UpdateService.class);

					 updateIntent.putExtra("titleId", R.string.app_name);
					 updateIntent.putExtra("app_name", app_name);
					 updateIntent.putExtra("app_file", app_image);
					 updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					 context.startService(updateIntent);

					 Toast.makeText(context, "正在下载,请稍后...",Toast.LENGTH_LONG).show();
					 dialog.dismiss();
				 }
			   });
			

			Button btnOK = (Button) layout.findViewById(R.id.dialog_ok);
			btnOK.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					// Opens a fresh Fiveju and finishes the current one; the cast fails unless
					// context is an Activity.
					Intent i = new Intent(context,Fiveju.class);
					context.startActivity(i);
					((Activity) context).finish();
				}
			});

			Button btnlook = (Button) layout.findViewById(R.id.dialog_look);
			btnlook.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 // Closes only the dialog; the activity keeps running.
					 dialog.dismiss();
				}
			});
			
			Button btnCancel = (Button) layout.findViewById(R.id.dialog_cancel);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try{
						// icon150 becomes the share thumbnail; the message reports the win count
						// from Fiveju.human_win, or a plain invite when it is "0".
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
        		
	    	}else{	
	    	// The positive button cancels the prompt and finishes the activity; the negative one
	    	// only cancels.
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
	     * Reads the whole private file in one read sized by available() and decodes it as UTF-8;
	     * any exception is printed and "" returned, so callers never see an exception.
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
