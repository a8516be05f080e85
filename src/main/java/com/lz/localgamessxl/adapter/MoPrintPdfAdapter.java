/*
 * Hands the file at a stored path to the Android print framework as one document. The framework
 * calls onLayout first, which reports a document-type PrintDocumentInfo named after the file's
 * last path segment. onWrite then copies the file's bytes into the destination descriptor and
 * reports all pages as written. The path is set once in the constructor and read by both
 * callbacks.
 */
package com.lz.localgamessxl.adapter;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MoPrintPdfAdapter extends PrintDocumentAdapter {
	private String mFilePath;

	public MoPrintPdfAdapter(String filePath) {
		mFilePath = filePath;
	}

	@Override
	public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
		// A cancelled layout is reported as cancelled, and no document info is built.
		if (cancellationSignal.isCanceled()) {
			callback.onLayoutCancelled();
		} else {
			PrintDocumentInfo printDocumentInfo = new PrintDocumentInfo.Builder(getJobName())
					.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
					.build();

			// Passing true says the content changed, so the framework goes on to request a write.
			callback.onLayoutFinished(printDocumentInfo, true);
		}
	}

	@Override
	public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
		InputStream input = null;
		OutputStream output = null;
		try {
			// A missing file raises FileNotFoundException, which is reported to the framework as
			// the failure text.
			input = new FileInputStream(mFilePath);
			output = new FileOutputStream(destination.getFileDescriptor());

			int bytesRead;
			byte[] buf = new byte[1024];
			// Copies in 1 KB chunks until read signals the end of the file.
			while ((bytesRead = input.read(buf)) > 0) {
				output.write(buf, 0, bytesRead);
			}

			// The whole file is written whatever range was requested, so every page is reported.
			callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

		} catch (FileNotFoundException ee) {
			callback.onWriteFailed(ee.toString());
		} catch (Exception e) {
			e.printStackTrace();
			callback.onWriteFailed(e.toString());
		} finally {
			try {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Splits the path on the separator and takes the last part, so "/sdcard/docs/a.pdf" gives
	 * "a.pdf". If that throws, the current time in milliseconds is used as the name instead.
	 */
	private String getJobName() {
		try {
			String[] spilts = mFilePath.split(File.separator);
			return spilts[spilts.length - 1];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return String.valueOf(System.currentTimeMillis());
	}
}
