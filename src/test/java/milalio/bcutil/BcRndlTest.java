/*
 * Runs the string and file demo programs and the key-file readers, checking what they print or
 * return. The file demo's expected output has the file's newlines gone. The readers return a hex
 * value by id, or null for an unknown id, for an id without that kind of entry, or for a missing
 * file.
 */
package milalio.bcutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BcRndlTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void bcRndlKeepsACharacterAcrossABlockBoundary() throws Exception {
		File f = tmp.newFile();
		Files.write(f.toPath(), "Line one of the file.\nLine two, 한글.\n".getBytes(StandardCharsets.UTF_8));
		String out = Out.of(() -> BcRndl.main(new String[] { f.getPath() }));
		assertTrue(out, out.endsWith("Decrypt : [Line one of the file.Line two, 한글.]\n"));
	}

	@Test
	public void bcRndlSDecryptsKoreanText() throws Exception {
		String out = Out.of(() -> BcRndlS.main(new String[] { "안녕하세요, 한글 평문입니다" }));
		assertTrue(out, out.endsWith("Decrypt : [안녕하세요, 한글 평문입니다]\n"));
	}

	@Test
	public void bcRndlSExecDecryptsTheName() throws Exception {
		String out = Out.of(() -> BcRndlSExec.main(new String[0]));
		assertTrue(out, out.endsWith("Decrypt : [홍길동]\n"));
	}

	@Test
	public void bcRndlUSDecryptsWithEtcKey() throws Exception {
		String out = Out.of(() -> BcRndlUS.main(new String[0]));
		assertTrue(out, out.endsWith("Decrypt : [This is a plain text.]\n"));
	}

	@Test
	public void bcFilePrintsKey00() throws Exception {
		// BcFile's main with no arguments must print exactly one hex line and nothing else.
		assertEquals("b5f36aeafd4f7f7b340e8d8772e0452b\n", Out.of(() -> BcFile.main(new String[0])));
	}

	@Test
	public void keyReadersTellKeysFromIVsAndGiveNullWhenMissing() throws Exception {
		assertEquals("2c116886b3d581e2dd8270300fecfb14", BcFile.ReadBIV("01"));
		assertNull(BcFile.ReadBKey("99"));
		// Id 00 gives null from the IV reader, so keys and IVs are looked up as separate entries.
		assertNull(BcFile.ReadBIV("00"));
		// The missing-file error is expected on System.out, which Out captures, while the reader
		// still returns null instead of throwing.
		String out = Out.of(() -> assertNull(BcFile.ReadBKey("01", "no/such/BKey.conf")));
		assertTrue(out, out.contains("FileNotFoundException"));
	}
}
