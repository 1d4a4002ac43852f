/*
 * Runs each file helper with shell scripts from ../stubs/bin as the tool path and checks the
 * result through files and the messages RecordingScript collects. A tool path that does not exist
 * must yield a single failure message that begins with the IOException. Tools that print many
 * lines check that the helper still returns and logs the last line, and the timeouts turn a hang
 * into a failed test.
 */
package com.selnenia.utilities.file;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.selnenia.utilities.RecordingScript;

/** Runs each helper against the stand-in commands in stubs/bin. */
public class FileHelpersTest {
	/**
	 * Resolved against the working directory, which must be the module folder for ../stubs/bin to
	 * exist.
	 */
	private static final String STUBS = new File("../stubs/bin").getAbsolutePath() + "/";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final RecordingScript script = new RecordingScript(new File("target/repo").getAbsolutePath());

	@Test(timeout = 30000)
	public void unzipExtractsIntoAFolderNamedAfterTheArchive() throws Exception {
		File zip = folder.newFile("archive.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("docs/a.txt"));
			out.write("alpha".getBytes());
		}
		// Extracts into a folder named after the archive without ".zip", so docs/a.txt lands in
		// archive/docs/a.txt.
		new FileUnzipInWindows().fileUnzipInWindows(script, STUBS + "winrar.sh", zip.getPath(), folder.getRoot().getPath());
		assertEquals("alpha", Files.readString(new File(folder.getRoot(), "archive/docs/a.txt").toPath()));
		assertFalse(script.messages.toString(), script.messages.toString().contains("failure"));

		// An empty file is no valid archive, so the helper must report "Failed to extract the zip
		// file".
		File bad = folder.newFile("bad.zip");
		new FileUnzipInWindows().fileUnzipInWindows(script, STUBS + "winrar.sh", bad.getPath(), folder.getRoot().getPath());
		assertTrue(script.messages.toString(), script.messages.contains("failure: Failed to extract the zip file"));

		// Cleared so that the start failure below can be counted as exactly one message.
		script.messages.clear();
		new FileUnzipInWindows().fileUnzipInWindows(script, STUBS + "no-winrar", zip.getPath(), folder.getRoot().getPath());
		assertEquals(1, script.messages.size());
		assertTrue(script.messages.get(0), script.messages.get(0).startsWith("failure: java.io.IOException"));

		// more names than a pipe holds
		File many = folder.newFile("many.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(many))) {
			for (int i = 0; i < 3000; i++) {
				out.putNextEntry(new ZipEntry("documents/entry-" + i + ".txt"));
			}
		}
		// Each extracted name is logged as info with its folder, so the 3000th entry must appear
		// as many/documents/entry-2999.txt.
		new FileUnzipInWindows().fileUnzipInWindows(script, STUBS + "winrar.sh", many.getPath(), folder.getRoot().getPath());
		assertTrue(script.messages.contains("info: many/documents/entry-2999.txt"));
	}

	@Test
	public void uploadAndDownloadHelpersWarnOnABadPath() throws Exception {
		for (String helper : new String[] { "FileUpload1", "DownloadFile" }) {
			// Copies the upload and download scripts to OATS_HOME\openscript\<name>.exe, where the
			// helpers run them; OATS_HOME must be set, and COPY_ATTRIBUTES keeps the execute
			// permission.
			Files.copy(new File(STUBS + helper + ".sh").toPath(), new File(System.getenv("OATS_HOME") + "\\openscript\\" + helper + ".exe").toPath(),
					StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
		}
		FileUploadOrDownload helpers = new FileUploadOrDownload();
		helpers.fileUpload(script, folder.newFile("upload.txt").getPath());
		helpers.fileDownload(script, folder.getRoot() + "/download.txt");
		// Good paths must log nothing at all.
		assertEquals(Arrays.asList(), script.messages);
		helpers.fileUpload(script, folder.getRoot() + "/missing.txt");
		// A missing upload file and a download path whose folder is missing each add one warning.
		helpers.fileDownload(script, folder.getRoot() + "/missing/download.txt");
		assertEquals(Arrays.asList("warn: The file is not uploaded properly, please check the path specified.",
				"warn: The file is not downloaded properly, please check the path specified."), script.messages);
	}

	@Test
	public void transferScriptsPutAndGetFilesOnTheServer() throws Exception {
		// TRANSFER_SERVER_ROOT must be set; its folder is created before the first upload.
		new File(System.getenv("TRANSFER_SERVER_ROOT")).mkdirs();
		File local = folder.newFile("report.bin");
		// The bytes include a zero, and the round trip is compared byte for byte.
		Files.write(local.toPath(), new byte[] { 1, 2, 3, 0, 4 });
		FileUploadOrDownloadToServer transfer = new FileUploadOrDownloadToServer();
		transfer.fileUploadToServer(script, STUBS + "winscp.sh", "sftp", "user", "secret", "files.example", local.getPath(), "report.bin");
		String copy = folder.getRoot() + "/copy.bin";
		transfer.fileDownloadToServer(script, STUBS + "winscp.sh", "sftp", "user", "secret", "files.example", "report.bin", copy);
		assertArrayEquals(Files.readAllBytes(local.toPath()), Files.readAllBytes(new File(copy).toPath()));
		assertFalse(script.messages.toString(), script.messages.toString().contains("failure"));

		// Downloading a remote file that does not exist gives two failures, the tool's and the
		// helper's own.
		transfer.fileDownloadToServer(script, STUBS + "winscp.sh", "sftp", "user", "secret", "files.example", "absent.bin", copy);
		assertTrue(script.messages.containsAll(Arrays.asList("failure: Failed to download",
				"failure: The file is not downloaded from server properly, please check the path specified.")));
	}

	@Test(timeout = 30000)
	public void transferReportsAToolThatCannotStartAndReadsALongOutput() throws Exception {
		FileUploadOrDownloadToServer transfer = new FileUploadOrDownloadToServer();
		transfer.fileUploadToServer(script, STUBS + "no-winscp", "sftp", "user", "secret", "files.example", "a.bin", "a.bin");
		transfer.fileDownloadToServer(script, STUBS + "no-winscp", "sftp", "user", "secret", "files.example", "a.bin", "a.bin");
		// One failure per call, so each helper reports a start failure exactly once.
		assertEquals(2, script.messages.size());
		for (String message : script.messages) {
			assertTrue(message, message.startsWith("failure: java.io.IOException"));
		}

		File chatty = folder.newFile("chatty.sh");
		// Prints 100000 lines; the test expects the last one, "100000", as an info message, so all
		// of the output is read and logged.
		Files.writeString(chatty.toPath(), "#!/bin/sh\nseq 100000\n");
		chatty.setExecutable(true);
		transfer.fileDownloadToServer(script, chatty.getPath(), "sftp", "user", "secret", "files.example", "a.bin", "a.bin");
		assertTrue(script.messages.contains("info: 100000"));
	}
}
