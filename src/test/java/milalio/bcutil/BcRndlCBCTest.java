/*
 * Tests the CBC string tools in three ways: the demo mains through their printed output, key
 * lookup from a config file, and hex and text round trips. One test compares the 256-bit key path
 * with the JDK's AES/CBC/NoPadding. Two tests use a plaintext whose last byte equals the byte at
 * the same place in the previous cipher block, so that byte XORs to zero and must still come back
 * after decryption.
 */
package milalio.bcutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class BcRndlCBCTest {
	/**
	 * These are the hex values of the 128-bit key and IV stored under id 01, and the key readers
	 * are checked against them.
	 */
	static final String KEY = "9248e7597e6e1a019cd509ef0d907e8c", IV = "2c116886b3d581e2dd8270300fecfb14";

	@Test
	public void bcRndlCBCSDecryptsTheText() throws Exception {
		String out = Out.of(() -> BcRndlCBCS.main(new String[0]));
		assertTrue(out, out.endsWith("Decrypt : [This is a plain text.]\n"));
	}

	@Test
	public void bcRndlCBCSOneBlockComesBackWithoutPadding() throws Exception {
		String out = Out.of(() -> BcRndlCBCS.main(new String[] { "Hi" }));
		assertTrue(out, out.endsWith("Decrypt : [Hi]\n"));
	}

	@Test
	public void bcRndlCBCSKeepsALastByteThatXorsToZero() throws Exception {
		// 마지막 바이트 'H'가 앞 암호블럭의 같은 자리 바이트와 같음
		String out = Out.of(() -> BcRndlCBCS.main(new String[] { "This is a plain textH" }));
		assertTrue(out, out.endsWith("Decrypt : [This is a plain textH]\n"));
	}

	@Test
	public void getSKeyReadsTheKeyFromTheNamedFile() {
		BcRndlCBCS.getSKey("./milalio/bckeyf/BKey.conf", "01");
		assertEquals(KEY, BcRndlCBCS.SKey);
	}

	@Test
	public void bcRndlCBCUSDecryptsWithEtcKeyAndIV() throws Exception {
		// SKey is a static field that earlier tests in the same run may have filled, so it is
		// cleared before BcRndlCBCUS runs.
		BcRndlCBCS.SKey = null;
		String out = Out.of(() -> BcRndlCBCUS.main(new String[] { "some text" }));
		assertTrue(out, out.endsWith("Decrypt : [some text]\n"));
	}

	@Test
	public void bRijndaelCBCSDemoDecryptsTheText() throws Exception {
		String out = Out.of(() -> BRijndaelCBCS.main(new String[0]));
		assertTrue(out, out.endsWith("Decrypt : [This is a plain text.]\n"));
	}

	@Test
	public void hexStringCBCKeepsACharacterAcrossABlockBoundary() {
		// In UTF-8, 한 takes bytes 31 to 33, which straddle the block boundary at byte 32, so the
		// decrypted text must rejoin the split character.
		String text = "Line one of the file.Line two, 한글.";
		assertEquals(text, BRijndaelCBCS.BRijndaelDecCBCHS(KEY, IV, BRijndaelCBCS.BRijndaelEncCBCS(KEY, IV, text)));
	}

	@Test
	public void hexStringCBCDecryptsItsOwnHexCiphertext() {
		String text = "This is a plain text, two blocks";
		// DecCBCS returns hex, so the expected value is the plaintext bytes in lowercase hex; the
		// text is exactly 32 bytes, which is two full blocks.
		assertEquals(HexFormat.of().formatHex(text.getBytes()),
				BRijndaelCBCS.BRijndaelDecCBCS(KEY, IV, BRijndaelCBCS.BRijndaelEncCBCS(KEY, IV, text)));
	}

	@Test
	public void hexStringCBCWithA256BitKeyMatchesTheJdk() throws Exception {
		// KEY followed by IV gives 64 hex digits, a 32-byte key; because the text fills two whole
		// blocks, NoPadding outputs can be compared directly.
		String key = KEY + IV, text = "This is a plain text, two blocks";
		Cipher jdk = Cipher.getInstance("AES/CBC/NoPadding");
		HexFormat hex = HexFormat.of();
		jdk.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hex.parseHex(key), "AES"), new IvParameterSpec(hex.parseHex(IV)));
		String cipher = BRijndaelCBCS.BRijndaelEncCBCS(key, IV, text);
		assertEquals(hex.formatHex(jdk.doFinal(text.getBytes())), cipher);
		assertEquals(text, BRijndaelCBCS.BRijndaelDecCBCHS(key, IV, cipher));
	}

	@Test
	public void mode1KeepsALastByteThatXorsToZero() {
		// 이 평문의 마지막 바이트는 앞 암호블럭의 바이트와 같음
		String hex = "4eab4e69e451cf40d84a93cacc427ccb50975dd3407140b9a655663ca08295a5"
				+ "0791707043ef33c1c938d6d695286d6e";
		// The 96 hex digits are 48 bytes, three whole blocks, and go through mode 1 both ways.
		String cipher = BRijndaelS.BTextToString(BRijndaelCBCS.BRijndaelEncCBCHSL(KEY, IV, hex, 1));
		assertEquals(hex, BRijndaelS.BTextToString(BRijndaelCBCS.BRijndaelDecCBCHSL(KEY, IV, cipher, 1)));
	}
}
