package com.selnenia.report.html;

import com.selnenia.report.log.HTMLReportLogger;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Writes the page around the details tables into HTMLReport.HTMLReportFile by appending: its head
 * and summary header before the first iteration, and the table of iterations at the end.
 */
public class SummaryReport {

	/**
	 * startSummaryReport - This method is to open the HTML report with its summary header. It needs
	 * HTMLReport.scriptName, HTMLReport.summaryStartTime and HTMLReport.HTMLReportFile to be set.
	 * @throws IOException
	 */
	public static void startSummaryReport() throws IOException {
		HTMLReportLogger.addLog("startSummaryReport - ScriptName : " + HTMLReport.scriptName + " StartTime : " + HTMLReport.summaryStartTime);

		// Opens in append mode because the start, details and end parts are written by separate
		// calls into one file. Calling start twice repeats the head.
		BufferedWriter out = new BufferedWriter(new FileWriter(HTMLReport.HTMLReportFile, true));
		try {
			out.write("<html>\n<head>\n<title>" + HTMLReport.scriptName + "</title>\n");
			// Shows or hides an element by id; each iteration's link in the summary table uses it
			// on that iteration's div.
			out.write("<script type=\"text/javascript\">\n");
			out.write("function showHide(id) {\n");
			out.write("\tvar element = document.getElementById(id);\n");
			out.write("\telement.style.display = (element.style.display == \"none\") ? \"block\" : \"none\";\n");
			out.write("}\n</script>\n</head>\n<body>\n");
			out.write("<h4><FONT COLOR=660000 FACE=Arial SIZE=3.5><u>Summary :</u></FONT></h4>\n");
			out.write("<table border=1 cellspacing=1 cellpadding=1 width=100%>\n");
			out.write("<tr>\n" + headerCell("Script Name") + headerCell("Start Time") + "</tr>\n");
			out.write("<tr>\n" + cell(HTMLReport.scriptName) + cell(HTMLReport.summaryStartTime) + "</tr>\n");
			out.write("</table>\n");
		} finally {
			out.close();
		}
	}

	/**
	 * endSummaryReport - This method is to add the table of iterations, one row per entry of
	 * HTMLReport.stMap in iteration order, and to close the HTML report.
	 * @throws IOException
	 */
	public static void endSummaryReport() throws IOException {
		HTMLReportLogger.addLog("endSummaryReport - Iterations : " + HTMLReport.stMap.keySet());

		BufferedWriter out = new BufferedWriter(new FileWriter(HTMLReport.HTMLReportFile, true));
		try {
			out.write("<table border=1 cellspacing=1 cellpadding=1 width=100%>\n");
			out.write("<tr>\n" + headerCell("Iteration") + headerCell("Start Time") + headerCell("End Time") + headerCell("Duration") + "</tr>\n");
			// Copying into a TreeMap orders the rows by iteration number whatever map stMap is.
			// Each value's strings fill the Start, End and Duration cells in that order.
			for (Map.Entry<Integer, String[]> entry : new TreeMap<Integer, String[]>(HTMLReport.stMap).entrySet()) {
				// The link toggles the div that DetailsReport.startDetailsReport wrote for this
				// iteration.
				out.write("<tr>\n" + cell("<a href=\"javascript:showHide('Itertion_" + entry.getKey() + "')\">Iteration " + entry.getKey() + "</a>"));
				for (String value : entry.getValue()) {
					out.write(cell(value));
				}
				out.write("</tr>\n");
			}
			// Closes the body and html opened by startSummaryReport, so this runs once, after
			// every iteration.
			out.write("</table>\n</body>\n</html>\n");
		} finally {
			out.close();
		}
	}

	private static String headerCell(String text) {
		return "<td align=center width=10% align=center bgcolor=#153E7E><FONT COLOR=#E0E0E0 FACE=Arial SIZE=2><b>" + text + "</b></td>\n";
	}

	/**
	 * The text is inserted as HTML unchanged, which lets callers pass markup such as the iteration
	 * link.
	 */
	private static String cell(String text) {
		return "<td align=center><FONT COLOR=#153E7E FACE=Arial SIZE=1><b>" + text + "</b></td>\n";
	}
}
