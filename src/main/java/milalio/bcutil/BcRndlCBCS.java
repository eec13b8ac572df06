/*
 * Converts a text string to Base64 ciphertext and back with Rijndael in CBC mode, passing the
 * block work to BRijndaelCBCS with mode 0. The key lives in the static SKey, which every call
 * shares, so getSKey must run before either cipher method. getBIV reads the IV separately, and the
 * caller passes it in on each call. In both directions the returned long[][] is turned into one
 * byte array, row by row, before it is Base64-encoded or built into a string.
 */
package milalio.bcutil;

public class BcRndlCBCS {
	/**
	 * Only the getSKey overloads here and BcRndlCBCUS.getETCSKey assign it, and it stays null
	 * until one of them runs.
	 */
	static String SKey;
	
	public static void getSKey(String skeyNo){
		SKey = BcFile.ReadBKey(skeyNo);
	}
	
	/**
	 * The file name comes first here and the key number second, which is the reverse of the call
	 * it makes.
	 */
	public static void getSKey(String fileName , String skeyNo){
		SKey = BcFile.ReadBKey(skeyNo, fileName);
	}
	
	public static String getBIV(String biv){
		String BIV = BcFile.ReadBIV(biv);
		return BIV;
	}
	
	public static String getBIV(String biv , String fileName){
		String BIV = BcFile.ReadBIV(biv, fileName);
		return BIV;
	}
	
	/**
	 * Rijndael CBC 운용방식 암호화 함수
	 * @param String sPlaiText - ASCII String 평문
	 * @param String BIV - 초기 벡터(BIV)
	 * @return Base64 String 암호문
	 */
	public static String BRijndaelEncCBC(String sPlaiText , String BIV){

		long[][] CipherText;
		
		String sHexString = StringToHex.toHexString(StringToHex.StringToNumber(sPlaiText));
		
		CipherText = BRijndaelCBCS.BRijndaelEncCBCHSL(SKey , BIV , sHexString , 0);
		
		// Sums the row lengths, so rows of different sizes are allowed: two rows of 16 give 32
		// bytes.
		int NumSize = 0;
		int vlen = CipherText.length;
		for(int i = 0; i < vlen; i++){
			int hlen = CipherText[i].length;
			for(int j = 0 ; j< hlen ; j++){
				NumSize++;
			}
		}
		
		byte[] Result = new byte[NumSize];
		int x = 0;
		
		for(int i = 0; i < vlen; i++){
			int hlen = CipherText[i].length;
			for(int j = 0 ; j< hlen ; j++){
				// The cast keeps only the low 8 bits of each long, so any value above 255 loses
				// its high bits.
				Result[x++] = (byte) CipherText[i][j];
			}
		}
		
		String sEncBase64 = Base64.Base64EncMsg(Result);
		
		return sEncBase64;
	}
	
	/**
	 * Rijndael CBC 운용방식 복호화 함수
	 * @param String sCipherText - Base64 String 암호문
	 * @param String BIV - 초기 벡터(BIV)
	 * @return 평문
	 */
	public static String BRijndaelDecCBC(String sCipherText , String BIV){
		
		long[][] PlaiText;
		
		String sHexString = Base64.Base64DecToHexString(sCipherText);
		
		PlaiText = BRijndaelCBCS.BRijndaelDecCBCHSL(SKey , BIV , sHexString , 0);
		
		int NumSize = 0;
		int vlen = PlaiText.length;
		for(int i = 0; i < vlen; i++){
			int hlen = PlaiText[i].length;
			for(int j = 0 ; j< hlen ; j++){
				NumSize++;
			}
		}
		
		byte[] Result = new byte[NumSize];
		int x = 0;
		
		for(int i = 0; i < vlen; i++){
			int hlen = PlaiText[i].length;
			for(int j = 0 ; j< hlen ; j++){
				Result[x++] = (byte) PlaiText[i][j];
			}
		}
		
		String sPlaiText = new String(Result);
		
		return sPlaiText;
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
		
		if(args.length ==1){
			sPlaiText = args[0];
		}
		
		getSKey(skeyNo);
		String BIV = getBIV(biv);
		
		System.out.println("Key : "+ SKey );
		System.out.println("IV : "+ BIV);
		System.out.println("Plain : "+ sPlaiText);
		StringToHex.PrintHexString(StringToHex.StringToNumber(sPlaiText));
		
		sCipherText = BRijndaelEncCBC(sPlaiText , BIV);

		System.out.println("Encrypt : " + sCipherText);
		
		sPlaiText = BRijndaelDecCBC(sCipherText , BIV);

		System.out.println("Decrypt : ["+ sPlaiText + "]");
	}

}
