package milalio.bcutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BcRndlCBCTest {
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
	public void bcRndlCBCUSDecryptsWithEtcKeyAndIV() throws Exception {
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
		String text = "Line one of the file.Line two, 한글.";
		assertEquals(text, BRijndaelCBCS.BRijndaelDecCBCHS(KEY, IV, BRijndaelCBCS.BRijndaelEncCBCS(KEY, IV, text)));
	}

	@Test
	public void mode1KeepsALastByteThatXorsToZero() {
		// 이 평문의 마지막 바이트는 앞 암호블럭의 바이트와 같음
		String hex = "4eab4e69e451cf40d84a93cacc427ccb50975dd3407140b9a655663ca08295a5"
				+ "0791707043ef33c1c938d6d695286d6e";
		String cipher = BRijndaelS.BTextToString(BRijndaelCBCS.BRijndaelEncCBCHSL(KEY, IV, hex, 1));
		assertEquals(hex, BRijndaelS.BTextToString(BRijndaelCBCS.BRijndaelDecCBCHSL(KEY, IV, cipher, 1)));
	}
}
