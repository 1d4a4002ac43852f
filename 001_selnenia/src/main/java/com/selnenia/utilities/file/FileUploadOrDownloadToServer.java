package com.selnenia.utilities.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import oracle.oats.scripting.modules.basic.api.IteratingVUserScript;
import oracle.oats.scripting.modules.basic.api.exceptions.AbstractScriptException;

public class FileUploadOrDownloadToServer {

	File f;
	Process p;
	BufferedReader in;
	BufferedReader ein;
	/*
	 *fileDownloadToServer() method is used to Download the file to required folder in server, using prescripted command. 
	 *
	 * @param applicationpath - Application directory of the .exe file which is used to transfer file from local machine to server.
	 * @param fileProtocol - Protocol name used to access the server
	 * @param Username - The login username of the server.
	 * @param Password - The login password of the server.
	 * @param Hostname - The host name of the server.
	 * @param filePath - It is the path of the file path in the server.
	 * @param destinationPath - Name of the destination path where the file is by default present or should to be shifted/created.
	 * 
	 * 
	 * 
	 * */
	
	
	public void fileDownloadToServer(IteratingVUserScript ivus,String applicationpath,String  fileProtocol,String Username, String Password,
			String Hostname,String filePath,String destinationPath) {
		String command;
		
		// The script file is rewritten on every call, so parallel calls in the same repository
		// overwrite each other's commands.
		f = new File(ivus.getScriptPackage().getRepositoryPath() + "\\" + "download.txt");
		try {
			f.createNewFile();
			FileWriter fw = new FileWriter(f);
			fw.write("\n" + "option batch on" + "\n");
			fw.write("\n" + "option confirm off" + "\n");
			// Credentials go into the URL as given, so characters such as "@" or ":" in them break
			// this line; the password is also stored in plain text in the script file.
			fw.write("\n" + "open "+fileProtocol+"://" + Username + ":" + Password + "@" + Hostname + "\n");
			// The leading "/" makes filePath absolute on the server.
			fw.write("\n" + "get /" + filePath + " " + destinationPath + "\n");
			fw.write("exit"+"\n");
			fw.close();
			
			command = ivus.getScriptPackage().getRepositoryPath() + "\\download.txt";
			// Output is read only after the process exits, so it goes to files beside the script,
			// which no amount of output fills.
			File out = new File(f + ".out");
			File err = new File(f + ".err");
			p = new ProcessBuilder(applicationpath, "/script=" + command).redirectOutput(out).redirectError(err).start();
			p.waitFor();
			in = new BufferedReader(new FileReader(out));
			ein = new BufferedReader(new FileReader(err));		
			p.waitFor();
			String s;
			if (p.exitValue() != 0) {
				ivus.info("error");

				do {
					s = ein.readLine();
					ivus.info(s);
				} while (s != null);
				ivus.reportFailure("Failed to download");
			} else {
				do {
					s = in.readLine();
					ivus.info(s);
				} while (s != null);

			}
			in.close();
			ein.close();
			// A failure is reported twice: once above and again here.
			if (p.exitValue() != 0) {
				ivus.reportFailure("The file is not downloaded from server properly, please check the path specified.");
			}
		} catch (IOException e) {
			e.printStackTrace();
			try {
				ivus.reportFailure(e.toString());
			} catch (AbstractScriptException e1) {
				e1.printStackTrace();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (AbstractScriptException e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * fileUploadToServer() method is used to upload the file from local to server using prescripted command.
	 * 
	 * @param applicationpath - Application directory of the .exe file which is used to transfer file from local machine to server.
	 * @param fileProtocol - Protocol name used to access the server
	 * @param Username - The login username of the server.
	 * @param Password - The login password of the server.
	 * @param Hostname - The host name of the server.
	 * @param filePath - The path of the file in local which is to be transfered to server.
	 * @param destinationPath - Name of the destination file name in the server where the file by default present or it should to be shifted/created.
	 * 
	 * 
	 * 
	 * */
	

	public void fileUploadToServer(IteratingVUserScript ivus,String  applicationpath,String fileProtocol,String Username, String Password,
			String Hostname,String filePath,String destinationPath) {
		String command;
		f = new File( ivus.getScriptPackage().getRepositoryPath() + "\\" + "upload.txt" );
		
		try {
			f.createNewFile();
			FileWriter fw = new FileWriter(f);
			// "batch abort" stops the script at the first error, while the download script uses
			// "batch on".
			fw.write("option batch abort" + "\n");
			fw.write("option confirm off" + "\n");
			fw.write("open "+fileProtocol+"://" + Username + ":" + Password + "@" + Hostname + "\n");
			fw.write("put " + filePath + " /" + destinationPath + "\n");
			fw.write("exit"+"\n");
			fw.close();
			
			command = ivus.getScriptPackage().getRepositoryPath() + "\\upload.txt";
			File out = new File(f + ".out");
			File err = new File(f + ".err");
			p = new ProcessBuilder(applicationpath, "/script=" + command).redirectOutput(out).redirectError(err).start();
			p.waitFor();
			in = new BufferedReader(new FileReader(out));
			ein = new BufferedReader(new FileReader(err));
			p.waitFor();
			String s;
			if (p.exitValue() != 0) {
				ivus.info("error");

				do {
					s = ein.readLine();
					ivus.info(s);
				} while (s != null);
				ivus.reportFailure("Failed to upload");
				} else {
					do {
						s = in.readLine();
						ivus.info(s);
					} while (s != null);
				}
				in.close();
				ein.close();
				if (p.exitValue() != 0) {   
					ivus.reportFailure("The file is not uploaded to server properly, please check the path specified.");
				}
			} catch (IOException e) {
			e.printStackTrace();
			try {
				ivus.reportFailure(e.toString());
			} catch (AbstractScriptException e1) {
				e1.printStackTrace();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (AbstractScriptException e) {
			e.printStackTrace();
		}
	}
}
