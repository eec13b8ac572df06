package milalio.bcutil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Test helper: runs a program and returns what it printed. */
public class Out {
	public interface Prog { void run() throws Exception; }

	public static String of(Prog p) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			p.run();
		} finally {
			System.setOut(old);
		}
		return buf.toString("UTF-8");
	}
}
