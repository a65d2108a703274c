/*
 * Opens a PDF bundled under assets with an external viewer app. The asset dirname/pdfFileName is
 * copied once into the app's internal files directory, shared through ValvaraFileProvider as a
 * content URI and launched with ACTION_VIEW. Failures are logged and shown as toasts, never
 * thrown. The finally block closes the streams and, when finishSelf is set, finishes the calling
 * activity whether or not the viewer opened.
 */
package com.valvara.base.provider;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;

import com.valvara.base.util.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PDFHelper {

	public static void showPDF(Activity self, String dirname,
			String pdfFileName, boolean finishSelf) {

		AssetManager assetManager = self.getAssets();

		InputStream inStream = null;
		OutputStream outStream = null;

		try {

			// The asset is opened even when a cached copy exists, so a missing asset fails here
			// first.
			inStream = assetManager.open(dirname + "/" + pdfFileName);

			File folder = new File(self.getFilesDir(), "");

			// The copy is named by file name alone, so the same name under different dirnames maps
			// to one cached file.
			File pdfFile = new File(folder, pdfFileName);

			// Copies only when the file is absent; any existing file is reused as it is.
			if (!pdfFile.exists()) {
				pdfFile.createNewFile();
				outStream = new FileOutputStream(pdfFile);

				try {
					copyFile(inStream, outStream);
				} catch (IOException e) {
					// A partial copy would be reused as it is on every later call.
					pdfFile.delete();
					throw e;
				}
			}

			// Create the intent to open pdf reader on Android
			Uri path = ValvaraFileProvider.getUriForFile(self,
					self.getPackageName() + ".fileprovider", pdfFile);

			// The URI comes from the provider under the authority package name + ".fileprovider",
			// which must match the provider's declared authority.
			Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW, path);
			// NO_HISTORY drops the viewer from the back stack once left. GRANT_READ_URI_PERMISSION
			// lets the viewer read the content URI.
			pdfOpenintent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_GRANT_READ_URI_PERMISSION);

			self.startActivity(pdfOpenintent);
		}

		catch (final IOException e) {
			Log.e("ValvaraLog PDFHelper",
					"Error opening/copying file " + dirname + "/"
							+ pdfFileName + " TO " + self.getFilesDir() + "/"
							+ pdfFileName + e.getMessage());

			UIUtils.toast(self, "Error opening file " + pdfFileName);
		}

		catch (final ActivityNotFoundException e) {
			Log.e("ValvaraLog PDFHelper", "ActivityNotFoundException");

			UIUtils.toast(self, "No PDF reader app found.");
		}

		catch (final RuntimeException e) {
			// Catches any other runtime failure while building the URI or launching the viewer.
			Log.e("ValvaraLog PDFHelper", "RuntimeException" + e.getMessage());

			UIUtils.toast(self, "Unable to open PDF " + pdfFileName
					+ ". The file may be corrupt. Please uninstall and re-install the app.");
		}

		finally {
			if (inStream != null)
				try {
					inStream.close();
				} catch (IOException e) {

					UIUtils.toast(self, "Error closing file " + pdfFileName);
				}

			if (outStream != null)
				try {
					outStream.close();
				} catch (IOException e) {
					UIUtils.toast(self, "Error closing file " + pdfFileName);
				}

			// Runs on success and on every caught failure alike.
			if (finishSelf)
				self.finish();

		}
	}

	/**
	 * Reads until end of stream (-1) and leaves both streams open; showPDF closes them in its
	 * finally block.
	 */
	private static void copyFile(InputStream in, OutputStream out)
			throws IOException {

		byte[] buffer = new byte[1024];

		int read;

		while ((read = in.read(buffer)) != -1) {

			out.write(buffer, 0, read);

		}
	}
}
