/*
 * Runs one encrypt-then-decrypt round trip through BcRndlCBCS, on either a sample text or a single
 * argument, with the key and IV fetched through the ETC readers of BcFile.
 */
package milalio.bcutil;

public class BcRndlCBCUS {
		static String SKey;

		public static void getETCSKey(String skeyNo){
			// Also stores the key in BcRndlCBCS.SKey, because main encrypts through BcRndlCBCS,
			// whose methods read that field and not this one.
			SKey = BcRndlCBCS.SKey = BcFile.ReadETCBKey(skeyNo);
		}
		
		public static void getSKey(String fileName , String skeyNo){
			SKey = BcFile.ReadBKey(skeyNo, fileName);
		}
		
		public static String getETCBIV(String biv){
			String BIV = BcFile.ReadETCBIV(biv);
			return BIV;
		}
		
		public static String getBIV(String biv , String fileName){
			String BIV = BcFile.ReadBIV(biv, fileName);
			return BIV;
		}
		
		/**
		 * BRijndael Main Test 함수
		 * 1. 평문을 키로 암호화 한다.
		 * 2. 암호문을 복호화 하여 평문을 확인 한다.
		 */
		public static void main(String[] args)
		{
			String skeyNo = "01";
			String biv = "01";
			String sPlaiText = "This is a plain text.";
			String sCipherText = "";
			
			// Only exactly one argument replaces the sample text, and any other count is ignored.
			if(args.length ==1){
				sPlaiText = args[0];
			}
			
			getETCSKey(skeyNo);
			String BIV = getETCBIV(biv);
			
			System.out.println("Key : "+ SKey );
			System.out.println("IV : "+ BIV);
			System.out.println("Plain : "+ sPlaiText);
			StringToHex.PrintHexString(StringToHex.StringToNumber(sPlaiText));
			
			sCipherText = BcRndlCBCS.BRijndaelEncCBC( sPlaiText , BIV );

			System.out.println("Encrypt : " + sCipherText);
			
			sPlaiText = BcRndlCBCS.BRijndaelDecCBC( sCipherText , BIV );

			System.out.println("Decrypt : ["+ sPlaiText + "]");
		}


}
