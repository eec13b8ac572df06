/*
 * Wraps the block-by-block hex string helpers of BRijndaelS with a key held in static SKey, which
 * getSKey loads under name 00 from the relative config; getSKey must run before either wrapper,
 * since a null key fails in SKeyToBKey.
 */
package milalio.bcutil;

public class BcRndl {
	static String SKey;
	public static void getSKey() {
		SKey = BcFile.ReadBKey("00");
	}
	public static String BRijndaelEnc(String str) {
		return BRijndaelS.BRijndaelEncS(SKey, str);
	}
	public static String BRijndaelDec(String str) {
		return BRijndaelS.BRijndaelDecHS(SKey, str);
	}
	public static void main(String[] args) {
		String str;
		if (args.length != 1) {
			System.out.println("사용법 : java milalio.bcutil.BcRndl [평문파일]");
			System.exit(1);
		}
		getSKey();
		str = BcFile.ReadPlainText(args[0]);
		System.out.println("Plain : " + str);
		System.out.println("Key : "+SKey);
        String EncLong = BRijndaelEnc(str);
        System.out.println("Encrypt : "+EncLong);
        str = BRijndaelDec(EncLong);
        System.out.println("Decrypt : ["+str+"]");
	}
}
