/*
 * Captures the top-level example program's output and checks it prints the expected decrypted ID
 * and password.
 */
import static org.junit.Assert.assertTrue;

import milalio.bcutil.Out;

public class TestTest {
	@org.junit.Test
	public void exampleDecryptsIdAndPasswordWithKeyFromClasspath() throws Exception {
		String out = Out.of(() -> Test.main(new String[0]));
		assertTrue(out, out.contains("Decrypt ID: sample01.user, Decrypt PW: PASSWORD_PLACEHOLDER"));
	}
}
