/*
 * Tests zipping, unzipping and uploading in temporary folders, which JUnit deletes after each
 * test.
 */
package com.altavik.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.altavik.core.util.upload.UploadUtils;
import com.altavik.core.util.zip.ZipFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void zipDirThenUnzip() throws Exception {
		File dir = tmp.newFolder("src");
		FileUtils.write(new File(dir, "a.txt"), "A", StandardCharsets.UTF_8);
		FileUtils.write(new File(dir, "sub/b.txt"), "B", StandardCharsets.UTF_8);
		String zip = tmp.getRoot() + "/zips/out.zip";
		// The zip goes into a folder that does not exist yet, so zipDir has to create it.
		ZipFileUtils.getInstance().zipDir(zip, dir.getPath());

		File out = new File(tmp.getRoot(), "out");
		ZipFileUtils.getInstance().unzip(zip, out.getPath());
		assertEquals("A", FileUtils.readFileToString(new File(out, "a.txt"), StandardCharsets.UTF_8));
		// b.txt comes out at the top of out, not under sub, so zipDir does not keep the subfolder
		// in the entry name.
		assertEquals("B", FileUtils.readFileToString(new File(out, "b.txt"), StandardCharsets.UTF_8));
	}

	/**
	 * Writes a one-entry archive by hand so that the entry name, such as ../x, is exactly as
	 * given.
	 */
	private File zipOf(String entryName, char data) throws Exception {
		File zip = tmp.newFile();
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip));
		zos.putNextEntry(new ZipEntry(entryName));
		zos.write(data);
		zos.close();
		return zip;
	}

	@Test
	public void unzipRefusesAnEntryOutsideTheTarget() throws Exception {
		// An entry whose path climbs out of the target must fail with a RuntimeException and leave
		// nothing written next to out.
		File zip = zipOf("../x", 'x');
		File out = new File(tmp.getRoot(), "out");
		try {
			ZipFileUtils.getInstance().unzip(zip.getPath(), out.getPath());
			fail();
		} catch (RuntimeException e) {
			assertFalse(new File(tmp.getRoot(), "x").exists());
		}
	}

	@Test
	public void unzipMakesFoldersTheArchiveDoesNotList() throws Exception {
		// The archive has no entry for sub, yet unzip must create that folder before writing
		// c.txt.
		File zip = zipOf("sub/c.txt", 'C');
		File out = new File(tmp.getRoot(), "out");
		ZipFileUtils.getInstance().unzip(zip.getPath(), out.getPath());
		assertEquals("C", FileUtils.readFileToString(new File(out, "sub/c.txt"), StandardCharsets.UTF_8));
	}

	@Test(expected = RuntimeException.class)
	public void zipFailsOnAMissingFile() {
		// Naming a missing file fails with a RuntimeException.
		ZipFileUtils.getInstance().zipFiles(tmp.getRoot() + "/out.zip", tmp.getRoot() + "/missing.txt");
	}

	@Test
	public void uploadCreatesMissingFolders() throws Exception {
		File file = tmp.newFile("up.txt");
		FileUtils.write(file, "data", StandardCharsets.UTF_8);
		String target = tmp.getRoot() + "/new/dir/up.txt";
		// upload has to create new/dir before it copies the file.
		UploadUtils.upload(target, file);
		assertEquals("data", FileUtils.readFileToString(new File(target), StandardCharsets.UTF_8));
	}
}
