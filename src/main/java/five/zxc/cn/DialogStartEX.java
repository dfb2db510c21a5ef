package five.zxc.cn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

/**
 * Shown on Back from the pre-game screens: asks whether to leave for the main menu, and promotes
 * app num (named by the text before the first "-" of txtN, with the image ZXC_Five/image when it
 * is there) with a download button.
 */
public class DialogStartEX {
	private static DialogStartEX dialogStartEX;
	
	public static DialogStartEX getInstance(){   
		if(dialogStartEX == null){   
			dialogStartEX = new DialogStartEX();   
		}   
		return dialogStartEX;   
	}
	
	public void show(final Context context, String num, final String image){
		final String app_name = DialogAD.getInstance().readFile("txt"+num, context).split("-")[0];
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
			.setTitle(app_name)
			.setMessage("确定要返回主菜单吗？");
		String path = Environment.getExternalStorageDirectory()+"/ZXC_Five/"+image;
		if (new File(path).exists())
			builder.setIcon(new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(path)));
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent updateIntent = new Intent(context, UpdateService.class);
				updateIntent.putExtra("titleId", R.string.app_name);
				updateIntent.putExtra("app_name", app_name);
				updateIntent.putExtra("app_file", image);
				context.startService(updateIntent);
				Toast.makeText(context, "正在下载,请稍后...",Toast.LENGTH_LONG).show();
			}
		})
		.setNeutralButton("退出", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				((Activity) context).finish();
			}
		})
		.setNegativeButton("取消", null)
		.show();
	}
}
