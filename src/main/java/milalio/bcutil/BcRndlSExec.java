/*
 * Round-trips a fixed Korean sample through BcRndlS, loading key 01 first because BcRndlS reads
 * its key from a static field.
 */
package milalio.bcutil;

public class BcRndlSExec {

	public static void main(String[] args) {
		String sPlaiText = "홍길동";
		String skeyNo = "01";
		String sCipherText;
		
		BcRndlS.getSKey(skeyNo);
		System.out.println("Plain : "+ sPlaiText);
		sCipherText = BcRndlS.BRijndaelEnc(sPlaiText);

		System.out.println("Encrypt : " + sCipherText);
		
		sPlaiText = BcRndlS.BRijndaelDec(sCipherText);

		System.out.println("Decrypt : ["+ sPlaiText + "]");

	}

}
