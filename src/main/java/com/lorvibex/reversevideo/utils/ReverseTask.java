/*
 * Callers set the command arguments and output path before execute, since doInBackground reads
 * both on the worker thread; the merged process output is parsed line by line for logging, the
 * no-space message and progress, and the exit code, that flag and the output file's existence
 * together pick the callback run on the UI thread.
 */
package com.lorvibex.reversevideo.utils;

import android.os.AsyncTask;

import com.github.lzyzsd.circleprogress.ArcProgress;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs one script off the UI thread: execute("sh") starts sh with the command arguments. Each
 * time=HH:MM:SS.xx that ffmpeg prints is shown on the ArcProgress as a percentage of the total
 * duration. The result goes to the Callback.
 */
public class ReverseTask extends AsyncTask<String, Integer, Boolean> {

	public interface Callback {
		void onLowDiskSpace();

		void onSuccess(String outputPath);
	}

	private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d{2}):(\\d{2}(?:\\.\\d+)?)");

	private final ArcProgress progress;
	private final int totalDurationMs;
	private final Callback callback;
	private String[] commandArgs = new String[0];
	private String outputPath;

	public ReverseTask(ArcProgress progress, int totalDurationMs, Callback callback) {
		this.progress = progress;
		this.totalDurationMs = totalDurationMs;
		this.callback = callback;
	}

	public void setCommandArgs(String[] commandArgs) {
		this.commandArgs = commandArgs;
	}

	public void setOutputPath(String outputPath) {
		this.outputPath = outputPath;
	}

	/**
	 * The percentage of the total duration that one line of ffmpeg's output reaches, at most 100;
	 * -1 when the line holds no time.
	 */
	int percentOf(String line) {
		Matcher matcher = TIME.matcher(line);
		// A zero or negative duration returns -1 before any division, so no progress is ever
		// published.
		if (!matcher.find() || totalDurationMs <= 0) {
			return -1;
		}
		// time=00:01:05.40 gives (0 + 60 + 5.40) * 1000 = 65400 ms; against a 130800 ms total that
		// is 50 percent.
		double ms = (Integer.parseInt(matcher.group(1)) * 3600 + Integer.parseInt(matcher.group(2)) * 60
				+ Double.parseDouble(matcher.group(3))) * 1000;
		// The cast truncates, so 49.9 shows as 49.
		return (int) Math.min(100, ms * 100 / totalDurationMs);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		List<String> command = new ArrayList<String>();
		command.add(params[0]);
		command.addAll(Arrays.asList(commandArgs));
		try {
			// Merging stderr into stdout lets one reader see all of ffmpeg's messages, and reading
			// to the end before waitFor keeps the process from stalling on a full pipe.
			Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
			boolean noSpace = false;
			// ffmpeg ends its progress lines with \r, so both \r and \n end a line here.
			Reader reader = new InputStreamReader(process.getInputStream());
			StringBuilder line = new StringBuilder();
			int c;
			while ((c = reader.read()) != -1) {
				if (c != '\r' && c != '\n') {
					line.append((char) c);
					continue;
				}
				String text = line.toString();
				// A CR LF pair yields an empty line between the two, which is only logged.
				line.setLength(0);
				AppLogger.log("ffmpeg", text);
				// OR-ing means one matching line anywhere fails the whole run, even with exit code
				// 0.
				noSpace |= text.contains("No space left on device");
				int percent = percentOf(text);
				if (percent >= 0) {
					publishProgress(percent);
				}
			}
			return process.waitFor() == 0 && !noSpace && new File(outputPath).exists();
		} catch (IOException e) {
			AppLogger.log("ffmpeg", "Failed to run " + command, e);
		} catch (InterruptedException e) {
			AppLogger.log("ffmpeg", "Interrupted while running " + command, e);
		}
		return false;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		progress.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		// The processing dialog cannot be cancelled, so every failure ends on onLowDiskSpace.
		if (success) {
			callback.onSuccess(outputPath);
		} else {
			callback.onLowDiskSpace();
		}
	}
}
