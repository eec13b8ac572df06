/*
 * Runs a round trip through BcRndlS and prints each stage. It loads key "01" from Rijndael.conf,
 * encodes a sample ID and password, and decodes both results back.
 */
import milalio.bcutil.BcRndlS;

public class Test {

    public static void main(String[] args) throws Exception
    {
		// 키값 read from Rijndael.conf
		String skey = "01";

		// The key step runs before any encode or decode call in this method.
		BcRndlS.getSKey(skey, "Rijndael.conf", true);
		
		String plainText_id = "sample01.user";
		String plainText_pw = "PASSWORD_PLACEHOLDER";

		System.out.println("Plain ID: " + plainText_id + ", plainText PW: " + plainText_pw);
		
		String encodeText_id = BcRndlS.BRijndaelEnc(plainText_id);
		String encodeText_pw = BcRndlS.BRijndaelEnc(plainText_pw);
		
		System.out.println("Encrypt ID: " + encodeText_id + ", Encrypt PW: " + encodeText_pw);
		
		// Printing the decoded values after the plain ones lets the round trip be checked by eye.
		String decodeText_id = BcRndlS.BRijndaelDec(encodeText_id);
		String decodeText_pw = BcRndlS.BRijndaelDec(encodeText_pw);
		
		System.out.println("Decrypt ID: " + decodeText_id + ", Decrypt PW: " + decodeText_pw);
    }
}
