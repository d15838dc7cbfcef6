package com.quanenor.netsim.simulation.metrics.window;

import java.io.PrintStream;

/**
 * A PrintStream that writes everything both to the console stream and to the log file stream.
 */
public class GUILogStream extends PrintStream {
	PrintStream objFileStream;

	public GUILogStream(PrintStream console, PrintStream file) {
		super(console, true);
		objFileStream = file;
	}

	@Override
	public void write(int b) {
		super.write(b);
		objFileStream.write(b);
	}

	@Override
	public void write(byte[] buf, int off, int len) {
		super.write(buf, off, len);
		objFileStream.write(buf, off, len);
	}

	@Override
	public void flush() {
		super.flush();
		objFileStream.flush();
	}
}
