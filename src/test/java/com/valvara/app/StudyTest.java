/*
 * Opens the Study tile's list of papers and checks that a tap starts a view intent for a content
 * URI from the app's FileProvider, with read permission, for the paper copied from the assets into
 * filesDir. A second test calls PDFHelper directly. It checks that an existing copy is left as it
 * is, and that a missing asset gives a toast and starts no viewer.
 */
package com.valvara.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.valvara.base.activity.BaseListActivity;
import com.valvara.base.activity.MainActivity;
import com.valvara.base.activity.StudyListActivity;
import com.valvara.base.provider.PDFHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StudyTest {

	private static final String STUDY_DIR = "app_data/data/study";

	/**
	 * FileProvider keeps the roots it read in a static cache, which outlives the test that filled it while
	 * Robolectric gives every test a new filesDir; it is emptied so each test's provider reads its own roots.
	 */
	@Before
	public void forgetFileProviderRoots() throws ReflectiveOperationException {
		// sCache is a private static field of FileProvider, hence the reflection; get(null) reads
		// a static field.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	@Test
	public void studyTileListsThePapersAndATapShowsThePaperThroughTheFileProvider() throws IOException {
		MainActivity main = AppFlow.mainScreen();
		AppFlow.tapTile(main, "Study");
		StudyListActivity study = AppFlow.follow(main);

		ListView list = study.listView;
		List<String> names = new ArrayList<>();
		// Each label is read from the ViewHolder kept as the tag of a freshly built row, so the
		// check does not depend on which rows are laid out.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((BaseListActivity.ViewHolder) list.getAdapter().getView(i, null, list).getTag()).label.getText()
					.toString());
		List<String> papers = new ArrayList<>();
		// Twelve papers are expected, Paper 1 to Paper 12 in order.
		for (int i = 1; i <= 12; i++)
			papers.add("Paper " + i);
		assertEquals(papers, names);

		AppFlow.tapRow(list, "Paper 3");
		Intent view = AppFlow.started(study);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		Uri uri = view.getData();
		assertEquals("content", uri.getScheme());
		assertEquals("com.valvara.elevenplusenglishlite.fileprovider", uri.getAuthority());
		assertTrue(uri.toString(), uri.getPath().endsWith("/Paper 3.pdf"));
		// The read grant lets the viewer open the content URI.
		assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// resolveType gives the intent's MIME type, asking the provider for it when the intent
		// sets none.
		assertEquals("application/pdf", view.resolveType(study));

		byte[] asset = read(study.getAssets().open(STUDY_DIR + "/Paper 3.pdf"));
		assertTrue(asset.length > 0);
		// The copy in filesDir must match the asset byte for byte.
		assertArrayEquals(asset, read(new FileInputStream(new File(study.getFilesDir(), "Paper 3.pdf"))));
	}

	@Test
	public void pdfHelperCopiesAPaperOnceAndToastsAMissingOne() throws IOException {
		MainActivity main = AppFlow.mainScreen();
		AppFlow.tapTile(main, "Study");
		StudyListActivity study = AppFlow.follow(main);

		// A copy already in filesDir is shown as it is, not copied again.
		File copy = new File(study.getFilesDir(), "Paper 1.pdf");
		try (FileOutputStream out = new FileOutputStream(copy)) {
			out.write(new byte[] { 1, 2, 3 });
		}
		PDFHelper.showPDF(study, STUDY_DIR, "Paper 1.pdf", false);
		// The three bytes are still there after the call, so the existing file was not replaced by
		// the asset.
		assertArrayEquals(new byte[] { 1, 2, 3 }, read(new FileInputStream(copy)));
		assertTrue(AppFlow.started(study).getData().getPath().endsWith("/Paper 1.pdf"));

		// A name with no asset starts no viewer, copies nothing and tells the user.
		PDFHelper.showPDF(study, STUDY_DIR, "Paper 13.pdf", true);
		AppFlow.idle();
		// A null here means no viewer intent was sent.
		assertNull(AppFlow.started(study));
		assertFalse(new File(study.getFilesDir(), "Paper 13.pdf").exists());
		assertEquals("Error opening file Paper 13.pdf", ShadowToast.getTextOfLatestToast());
		assertTrue(study.isFinishing());
	}

	private static byte[] read(InputStream in) throws IOException {
		// The try closes the stream passed in, even when a read fails; read returns -1 at the end
		// of the stream, which ends the loop.
		try (InputStream stream = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = stream.read(buffer)) != -1;)
				out.write(buffer, 0, n);
			return out.toByteArray();
		}
	}
}
