/*
 * Checks the block cipher demo programs through their printed output, and checks a direct
 * two-block encrypt and decrypt round trip through the hex-string helpers.
 */
package milalio.bcutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BRijndaelTest {
	@Test
	public void bRijndaelGivesTheFips197KnownAnswer() throws Exception {
		String out = Out.of(() -> BRijndael.main(new String[0]));
		// The newline on each side makes this hex value match a whole line of output, not part of
		// a longer line.
		assertTrue(out, out.contains("\n13111d7fe3944a17f307a78b4d2b30c5\n"));
		assertTrue(out, out.contains("Encrypt : 69c4e0d86a7b0430d8cdb78070b4c55a\n"));
		assertTrue(out, out.endsWith("Decrypt : 00112233445566778899aabbccddeeff\n"));
	}

	@Test
	public void bRijndaelSEncryptsAndDecryptsHexStrings() throws Exception {
		String out = Out.of(() -> BRijndaelS.main(new String[0]));
		assertTrue(out, out.contains("Encrypt : 0362a5f04f2eaeaf7faf93ce10d429bcaa4f671f545164d866c8c3f7124a77c0\n"));
		assertTrue(out, out.endsWith("Decrypt : [This is a plain text.]\n"));
	}

	@Test
	public void bRijndaelSCutsBlocksOf16BytesWithA256BitKey() {
		String key = "000102030405060708090a0b0c0d0e0f101112131415161718191a1b1c1d1e1f";
		String plain = "00112233445566778899aabbccddeeff00112233445566778899aabbccddeeff";
		// Both plaintext blocks are the same 16 bytes, and the expected ciphertext repeats its
		// first 16 bytes, so in mode 1 each block is enciphered on its own.
		String cipher = BRijndaelS.BTextToString(BRijndaelS.BRijndaelEncHSL(key, plain, 1));
		assertEquals("8ea2b7ca516745bfeafc49904b4960898ea2b7ca516745bfeafc49904b496089", cipher);
		assertEquals(plain, BRijndaelS.BTextToString(BRijndaelS.BRijndaelDecHSL(key, cipher, 1)));
	}
}
