package com.selnenia.utilities.file;

import java.io.IOException;

import oracle.oats.scripting.modules.basic.api.IteratingVUserScript;
import oracle.oats.scripting.modules.basic.api.exceptions.AbstractScriptException;

public class FileUploadOrDownload {

	Process p;

	/*
	 * fileUpload() method is used to upload the file from local machine to server.
	 * filePath -> The path of the file in local which is to be uploaded.
	 * 
	 * */
	public void fileUpload(IteratingVUserScript ivus, String filePath)
			throws IOException, InterruptedException, AbstractScriptException {

		// OATS_HOME must be set; if it is missing the path starts with "null".
		p = new ProcessBuilder(System.getenv("OATS_HOME") + "\\openscript\\FileUpload1.exe", filePath).start();
		p.waitFor();
		if (p.exitValue() != 0) {
			ivus.warn("The file is not uploaded properly, please check the path specified.");
		}

	}
	
	/*
	 * fileDownload() method is used to download the file from in-server folder to local machine.
	 * filePath -> The path of the file in local machine to which it has to be downloaded.
	 * 
	 * */

	public void fileDownload(IteratingVUserScript ivus,String filePath)
			throws InterruptedException, IOException, AbstractScriptException {
		
		p = new ProcessBuilder(System.getenv("OATS_HOME") + "\\openscript\\DownloadFile.exe", filePath).start();
		p.waitFor();
		if (p.exitValue() != 0) {
			ivus.warn("The file is not downloaded properly, please check the path specified.");
		}
	}

}
