package com.selnenia.utilities.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import oracle.oats.scripting.modules.basic.api.IteratingVUserScript;
import oracle.oats.scripting.modules.basic.api.exceptions.AbstractScriptException;

public class FileUnzipInWindows {

	/*
	 * fileUnzipInWindows() is used to unzip the zip file.
	 * @param WinRARPath -  Path of the executable file which is used to extract zip file.
	 * @param zipPath - Path of the zip file.
	 * @param destPath - Destination folderPath to unzip the file.
	 * */

	public void fileUnzipInWindows(IteratingVUserScript ivus, String WinRARPath,String zipPath,String destPath)
			throws InterruptedException, IOException, AbstractScriptException {

		// The WinRAR "x" command extracts with full paths, "-ad" puts the output into a subfolder
		// named after the archive, "-y" answers yes to every prompt.
		ProcessBuilder pb = new ProcessBuilder(
				WinRARPath,
				"x", "-ad", "-y",
				zipPath);

		// Extraction is relative to destPath, so that folder must already exist.
		pb = pb.directory(new File(destPath));
		// The output goes to files that are read once the program ends, so that no amount of it
		// fills a pipe and stalls the program.
		File out = File.createTempFile("winrar", ".out");
		File err = File.createTempFile("winrar", ".err");
		pb = pb.redirectOutput(out).redirectError(err);
		Process p = null;
		try {
			p = pb.start();
		} catch (IOException e) {
			out.delete();
			err.delete();

			ivus.reportFailure(e.toString());
			// The program could not start: there is no process to read.
			return;
		}
		try (BufferedReader in = new BufferedReader(new FileReader(out));
				BufferedReader ein = new BufferedReader(new FileReader(err))) {
			p.waitFor();
			String s;
			if (p.exitValue() != 0) {

				ivus.info("error");

				// The loop also logs the final null that ends the stream.
				do {
					s = ein.readLine();
					ivus.info(s);
				} while (s != null);
				ivus.reportFailure("Failed to extract the zip file");
			} else {
				do {
					s = in.readLine();
					ivus.info(s);
				} while (s != null);
			}
		} finally {
			out.delete();
			err.delete();
		}
	}

}
