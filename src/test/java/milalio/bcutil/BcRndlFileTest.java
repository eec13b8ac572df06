/*
 * Round-trips temporary files through each file-encryption program. Each main is called with the
 * key ids, then e or d, then the input path, output path and mode digit. Text must come back
 * exactly in mode 0. The 37-byte binary array, in mode 1, comes back zero-padded to 48 bytes,
 * which is three 16-byte blocks.
 */
package milalio.bcutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BcRndlFileTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	static final byte[] TEXT = "Line one of the file.\nLine two, 한글.\n".getBytes(StandardCharsets.UTF_8);
	/**
	 * The binary sample holds zero bytes, including a leading one, and negative values; at 37
	 * bytes its last block is only partly filled.
	 */
	static final byte[] BYTES = { 0, 1, -1, 0x7f, -128, 0, 0, 42, 17, -3, 0, 99, 100, -50, 5, 6,
			7, 0, -1, -1, 1, 2, 3, 4, 5, 0, 0, 9, -9, 33, 0, 11, 12, 13, 14, 15, 16 };

	/**
	 * Lets roundTrip take any program's main as a method reference.
	 */
	interface Prog { void main(String[] args) throws Exception; }

	/** Encrypts data with e, decrypts with d, and returns the decrypted file. */
	byte[] roundTrip(Prog p, String[] keys, byte[] data, String mode) throws Exception {
		File in = tmp.newFile(), enc = tmp.newFile(), dec = tmp.newFile();
		Files.write(in.toPath(), data);
		p.main(args(keys, "e", in, enc, mode));
		byte[] cipher = Files.readAllBytes(enc.toPath());
		// Only the first data.length bytes are compared, because the ciphertext may be longer than
		// the input; if it is shorter, copyOf pads it with zeros.
		assertFalse(Arrays.equals(data, Arrays.copyOf(cipher, data.length)));
		p.main(args(keys, "d", enc, dec, mode));
		return Files.readAllBytes(dec.toPath());
	}

	static String[] args(String[] keys, String op, File in, File out, String mode) {
		// The key ids come first, then four more slots; for example, keys {01, 01} with d give 01
		// 01 d in out mode.
		String[] a = Arrays.copyOf(keys, keys.length + 4);
		a[keys.length] = op;
		a[keys.length + 1] = in.getPath();
		a[keys.length + 2] = out.getPath();
		a[keys.length + 3] = mode;
		return a;
	}

	@Test
	public void bcRndlV2TextComesBackExactInMode0() throws Exception {
		assertArrayEquals(TEXT, roundTrip(BcRndlV2::main, new String[] { "01" }, TEXT, "0"));
	}

	@Test
	public void bcRndlV2BytesKeepTheirZeroPaddingInMode1() throws Exception {
		assertArrayEquals(Arrays.copyOf(BYTES, 48), roundTrip(BcRndlV2::main, new String[] { "00" }, BYTES, "1"));
	}

	@Test
	public void bcRndlUVWithEtcKey() throws Exception {
		assertArrayEquals(TEXT, roundTrip(BcRndlUV::main, new String[] { "01" }, TEXT, "0"));
	}

	@Test
	public void bcRndlCBCV2TextComesBackExactInMode0() throws Exception {
		assertArrayEquals(TEXT, roundTrip(BcRndlCBCV2::main, new String[] { "01", "01" }, TEXT, "0"));
	}

	@Test
	public void bcRndlCBCV2BytesKeepTheirZeroPaddingInMode1() throws Exception {
		assertArrayEquals(Arrays.copyOf(BYTES, 48), roundTrip(BcRndlCBCV2::main, new String[] { "01", "01" }, BYTES, "1"));
	}

	@Test
	public void bcRndlCBCV2OneBlockDropsItsPaddingInMode0() throws Exception {
		byte[] hello = "hello".getBytes(StandardCharsets.UTF_8);
		assertArrayEquals(hello, roundTrip(BcRndlCBCV2::main, new String[] { "01", "01" }, hello, "0"));
	}

	@Test
	public void bcRndlCBCUVWithEtcKeyAndIV() throws Exception {
		// BcRndlCBCV2.SKey is static, so it is reset so that BcRndlCBCUV starts without a key left
		// by earlier tests.
		BcRndlCBCV2.SKey = null;
		String[] keys = { "01", "01" };
		assertArrayEquals(TEXT, roundTrip(BcRndlCBCUV::main, keys, TEXT, "0"));
		assertArrayEquals(Arrays.copyOf(BYTES, 48), roundTrip(BcRndlCBCUV::main, keys, BYTES, "1"));
	}
}
