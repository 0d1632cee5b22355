/*
 * Packs files into a zip archive and unpacks an archive into a folder, using one shared instance
 * that holds no state. Unpacking opens the archive and walks its entries. Each entry is written
 * under the output folder after a check that its resolved path stays inside that folder, and the
 * archive is closed once all entries are done or one fails. Packing first collects a folder's
 * files recursively, then writes each one as an entry named by its bare file name. I/O errors are
 * rethrown unchecked.
 */
package com.altavik.core.util.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

/**
 * 功能:压缩解压缩文件工具类
 */
public class ZipFileUtils {

	private ZipFileUtils() {

	}

	/**
	 * Holds no fields, so one shared instance serves all callers.
	 */
	private static final ZipFileUtils INSTANCE = new ZipFileUtils();

	public static final ZipFileUtils getInstance() {
		return INSTANCE;
	}

	private void createDir(String zipPath) {
		File file = new File(zipPath);

		file.mkdirs();
	}

	private ZipFile createZipFile(String zipFilePath) {

		try {
			return new ZipFile(new File(zipFilePath));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private void writeFile(String outputDir, ZipEntry zipEntry, ZipFile zip) {
		InputStream in = null;
		OutputStream out = null;
		try {
			this.createDir(outputDir);
			File target = this.resolveEntry(outputDir, zipEntry.getName());
			if (zipEntry.isDirectory()) {
				this.createDir(target.getPath());
			} else {
				// An archive need not list an entry's folders before it.
				this.createDir(target.getParent());
				in = zip.getInputStream(zipEntry);
				out = new FileOutputStream(target);
				IOUtils.copy(in, out);
			}
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		} finally {
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(in);
		}
	}

	/**
	 * Canonicalises both paths, which resolves "..", and throws unless the entry is the output
	 * folder itself or lies under it. The added trailing separator stops "/data/out" from
	 * accepting "/data/outer/a". Example: entry "../x" under "/data/out" resolves to "/data/x",
	 * which lacks the "/data/out/" prefix, so it is rejected.
	 */
	private File resolveEntry(String outputDir, String entryName) throws IOException {
		File base = new File(outputDir + File.separator).getCanonicalFile();
		File target = new File(outputDir + File.separator + entryName).getCanonicalFile();
		String basePath = base.getPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		if (!target.equals(base) && !target.getPath().startsWith(basePath)) {
			throw new IOException("Entry is outside of the target dir: " + entryName);
		}
		return target;
	}

	/**
	 * Stops at the first failing entry; entries written before it stay on disk.
	 */
	public void unzip(String zipFilePath, String outputDir) {
		ZipFile zip = this.createZipFile(zipFilePath);
		try {
			Enumeration<ZipEntry> entries = zip.getEntries();
			while (entries.hasMoreElements()) {
				ZipEntry zipEntry = entries.nextElement();
				this.writeFile(outputDir, zipEntry, zip);
			}
		} finally {
			ZipFile.closeQuietly(zip);
		}
	}

	private void zipFile(String filePath, ZipOutputStream zipOutputStream) throws IOException {
		File zipFile = new File(filePath);

		InputStream in = new FileInputStream(zipFile);
		try {
			// Only the file name is kept, so a folder's layout is flattened in the archive.
			ZipEntry zipEntity = new ZipEntry(zipFile.getName());
			zipOutputStream.putNextEntry(zipEntity);
			IOUtils.copy(in, zipOutputStream);
		} finally {
			IOUtils.closeQuietly(in);
		}
	}

	public void zipDir(String zipPath, String dir) {
		List<String> fileList = new ArrayList<String>();

		File file = new File(dir);
		this.obtainFiles(file, fileList);
		this.zipFiles(zipPath, fileList.toArray(new String[] {}));
	}

	private void obtainFiles(File dir, List<String> fileList) {
		// Depth-first: subfolders are descended, and only non-folder files are added, in listFiles
		// order.
		for (File file : dir.listFiles()) {
			if (file.isDirectory()) {
				this.obtainFiles(file, fileList);
			} else {
				fileList.add(file.getPath());
			}
		}
	}

	public void zipFiles(String zipPath, String... zipFiles) {
		ZipOutputStream zipOutputStream = null;
		try {
			File parent = new File(zipPath).getParentFile();
			if (parent != null) {
				this.createDir(parent.getPath());
			}

			// Overwrites any existing archive at zipPath.
			zipOutputStream = new ZipOutputStream(new FileOutputStream(new File(zipPath)));

			for (String filePath : zipFiles) {
				this.zipFile(filePath, zipOutputStream);
			}

		} catch (IOException ex) {
			// A missing file or a failed write must not leave the caller with a short archive.
			throw new RuntimeException(ex);
		} finally {
			// Closing finishes the archive by writing its central directory; errors from it are
			// swallowed.
			IOUtils.closeQuietly(zipOutputStream);
		}
	}

}
