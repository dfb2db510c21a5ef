/*
 * Tests the promotion paths: Back on Fiveju offers a download of an app named by one of txt4 to
 * txt8, and Back in a game opens a panel whose buttons download, return to Fiveju or share. The
 * two-player panel keeps the game going. Downloads are followed down to the request UpdateService
 * hands the DownloadManager.
 */
package five.zxc.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest extends Screens {

    @Test
    public void backOnFivejuPromotesAnApp() throws Exception {
        // All five candidates share one text, so whichever is picked the title is Foo, the part
        // before the dash, and app_file is one of app4 to app8.
        for (int num = 4; num <= 8; num++)
            write("txt" + num, "Foo-bar");
        Fiveju ju = fiveju();
        back(ju);
        assertEquals("Foo", shadowOf(alert()).getTitle().toString());
        assertEquals("确定要返回主菜单吗？", shadowOf(alert()).getMessage().toString());
        // The positive button starts the download and leaves Fiveju open; the neutral one finishes
        // it.
        answer(AlertDialog.BUTTON_POSITIVE);
        Intent download = shadowOf(ju).getNextStartedService();
        assertEquals("Foo", download.getStringExtra("app_name"));
        assertTrue(download.getStringExtra("app_file").matches("app[4-8]"));
        assertFalse(ju.isFinishing());
        back(ju);
        answer(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(ju.isFinishing());
    }

    @Test
    public void gameDialogDownloadsReturnsAndShares() throws Exception {
        // With applist.dat naming app1 and app3, and both txt2 and the image ZXC_Five/app2
        // present, the panel's app button downloads app2.
        write("applist.dat", "app1,app3");
        write("txt2", "Foo-bar");
        File image = new File(Environment.getExternalStorageDirectory(), "ZXC_Five/app2");
        image.getParentFile().mkdirs();
        new FileOutputStream(image).close();
        Fiveju ju = fiveju();
        MainActivity1 game = open(ju, ju.fiveopen);

        back(game);
        // Back in a game shows the panel titled 全屏五子棋 and keeps the game.
        assertEquals("全屏五子棋", dialogTitle());
        assertFalse(game.isFinishing());
        click(R.id.buttonapp);
        assertFalse(dialog().isShowing());
        Intent download = shadowOf(game).getNextStartedService();
        assertEquals("app2", download.getStringExtra("app_file"));
        // Runs the started service by hand with start id 1 and checks its single request: the URL
        // download_url plus app2.apk, the title from app_name and the description Foo.
        UpdateService service = Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1).get();
        DownloadManager manager = (DownloadManager) service.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(Uri.parse(game.getString(R.string.download_url) + "app2.apk"), shadowOf(request).getUri());
        assertEquals("全屏五子棋", shadowOf(request).getTitle().toString());
        assertEquals("Foo", shadowOf(request).getDescription().toString());

        back(game);
        // dialog_ok opens Fiveju and finishes the game.
        click(R.id.dialog_ok);
        assertTrue(next(game) instanceof Fiveju);
        assertTrue(game.isFinishing());

        game = open(ju, ju.fiveopen);
        back(game);
        // dialog_cancel posts one message and finishes the game.
        click(R.id.dialog_cancel);
        assertEquals(1, WXAPIFactory.SENT.size());
        assertTrue(game.isFinishing());

        // With open.dat at 1, Back in a game shows an AlertDialog whose positive button finishes
        // it.
        write("open.dat", "1");
        game = open(ju, ju.fiveopen);
        back(game);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void twoPlayerDialogKeepsTheGame() throws Exception {
        Fivelogin menu = menu();
        Fiveju1 ju = open(menu, menu.fivetwo);
        MainActivity2 game = open(ju, ju.fiveopen);
        back(game);
        click(R.id.buttonapp);
        // In the two-player panel the app button leaves the panel showing, dialog_ok only closes
        // it, and the board still takes moves.
        assertTrue(dialog().isShowing());
        click(R.id.dialog_ok);
        assertFalse(dialog().isShowing());
        tap(game, 3, 3);
        assertEquals(1, game.players[0].getMyPoints().size());
        assertFalse(game.isFinishing());
    }
}
