/*
 * Checks the hex conversion demos through their output: text to lowercase hex, hex back to text,
 * and a hex dump of an argument's UTF-8 bytes.
 */
package milalio.bcutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringToHexTest {
	@Test
	public void stringToHexConvertsStringsBytesAndHex() throws Exception {
		String out = Out.of(() -> StringToHex.main(new String[0]));
		assertTrue(out, out.startsWith("ed998deab8b8eb8f99\n홍길동\n54686973206973206120706c61696e20746578742e\n"
				+ "This is a plain text.\n"));
		assertTrue(out, out.contains("\nThis is a plain text.\n54686973206973206120706c61696e20746578742e\n"));
	}

	@Test
	public void plainToHexPrintsTheArgumentsBytes() throws Exception {
		// H, i and the space are one byte each, and 한 takes three bytes in UTF-8.
		assertEquals("486920ed959c\n", Out.of(() -> PlainToHex.main(new String[] { "Hi 한" })));
	}
}
