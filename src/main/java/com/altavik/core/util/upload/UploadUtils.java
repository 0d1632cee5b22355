/*
 * Copies one local file to a destination path through a single static method; no instances exist.
 */
package com.altavik.core.util.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

/**
 * 功能:uploadutils
 */
public class UploadUtils {

	private UploadUtils() {

	}

	/**
	 * Copies file to destination, overwriting any existing file there; missing parent directories
	 * are created first.
	 */
	public static void upload(String destination, File file) throws IOException {
		File store = new File(destination);
		File parent = store.getParentFile();
		// A bare name like "a.txt" has no parent and is written relative to the working directory.
		if (parent != null) {
			parent.mkdirs();
		}

		OutputStream out = null;
		InputStream in = null;
		try {
			out = new FileOutputStream(destination);
			in = new FileInputStream(file);
			IOUtils.copy(in, out);
		} finally {
			// Runs even when copying throws; close errors are swallowed, not rethrown.
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
		}
	}
}
