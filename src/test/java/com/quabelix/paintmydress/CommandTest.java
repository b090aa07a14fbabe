/*
 * Checks command's picture naming and saving. A name is "Bild", six dash-led two-digit groups and
 * ".jpg". A picture given as an absolute file path, or as a bare asset name, each adds one
 * content-resolver insert and one broadcast, the last being a media-scanner scan, and nothing is
 * logged under the MediaStore tag.
 */
package com.quabelix.paintmydress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CommandTest {

	@Test
	public void namesPictureByDate() {
		assertTrue(new command().getDateTime().matches("Bild(-\\d\\d){6}\\.jpg"));
	}

	@Test
	public void savesFileOrAssetToGallery() {
		// The game activity must be running; inserts are counted on its content resolver, and no
		// billing service is bound.
		paintmydress game = GameHost.start(null);
		new command().saveToGallry(new File("src/main/assets/dress.png").getAbsolutePath());
		assertEquals(1, shadowOf(game.getContentResolver()).getInsertStatements().size());
		// A bare name rather than a path, saved as the second picture.
		new command().saveToGallry("dress.png");
		assertEquals(2, shadowOf(game.getContentResolver()).getInsertStatements().size());
		assertEquals(2, shadowOf(game.getApplication()).getBroadcastIntents().size());
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(game.getApplication()).getBroadcastIntents().get(1).getAction());
		// An empty log for the MediaStore tag means neither save logged anything there.
		assertTrue(ShadowLog.getLogsForTag("MediaStore").isEmpty());
	}
}
