/*
 * Turns each start into one DownloadManager request and leaves the download itself to the system.
 * The URL is the download_url resource plus app_file plus .apk, and the title is the titleId
 * resource, falling back to app_name.
 */
package five.zxc.cn;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;

/**
 * Downloads a promoted app: each start hands the system's DownloadManager the file
 * <download_url><app_file>.apk, saved as ZXC_Five/<app_file>.apk and shown in the notifications.
 */
public class UpdateService extends Service {
	
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	public int onStartCommand(Intent intent, int flags, int startId) {
		String app_file = intent.getStringExtra("app_file");
		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(getString(R.string.download_url) + app_file + ".apk"));
		request.setTitle(getString(intent.getIntExtra("titleId", R.string.app_name)));
		request.setDescription(intent.getStringExtra("app_name"));
		request.setDestinationUri(Uri.fromFile(
				new File(Environment.getExternalStorageDirectory(), "ZXC_Five/" + app_file + ".apk")));
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
		// Stops only this start, and START_NOT_STICKY keeps the service from restarting if it is
		// killed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
