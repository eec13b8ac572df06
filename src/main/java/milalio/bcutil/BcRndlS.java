/*
 * Encrypts text to Base64 and back with Rijndael without an IV, passing the work to BRijndaelS
 * with mode 0. One of the getSKey overloads must load the static SKey before BRijndaelEnc or
 * BRijndaelDec is called. The cipher output is flattened row by row into bytes, one byte per long.
 */
package milalio.bcutil;

public class BcRndlS {
	static String SKey;
	
	public static void getSKey(String skeyNo){
		SKey = BcFile.ReadBKey(skeyNo );
	}
	
	public static void getSKey(String fileName , String skeyNo){
		SKey = BcFile.ReadBKey(skeyNo, fileName);
	}
	
	/**
	 * The key number comes first and the file name second here, the reverse of the two-argument
	 * overload.
	 */
	public static void getSKey(String skeyNo , String fileName , boolean inClasspath){
		SKey = BcFile.ReadBKey(skeyNo, fileName , inClasspath);
	}
	
	/**
	 * BRijndael 암호화 함수
	 * @param String sPlaiText - ASCII String 평문
	 * @return Base64 String 암호문
	 */
	public static String BRijndaelEnc(String sPlaiText){

		long[][] CipherText;
		
		String sHexString = StringToHex.toHexString(StringToHex.StringToNumber(sPlaiText));
		
		CipherText = BRijndaelS.BRijndaelEncHSL(SKey , sHexString , 0);
		
		// Counts the elements across all rows: a result of 3 rows of 16 gives a 48-byte array.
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
				// Casting to byte keeps the low 8 bits, and rows are copied in order, so the block
				// order carries over into the Base64 text.
				Result[x++] = (byte) CipherText[i][j];
			}
		}
		
		String sEncBase64 = Base64.Base64EncMsg(Result);
		
		return sEncBase64;
	}
	
	/**
	 * Rijndael 복호화 함수
	 * @param String sCipherText - Base64 String 암호문
	 * @return 평문
	 */
	public static String BRijndaelDec(String sCipherText){
		
		long[][] PlaiText;
		
		String sHexString = Base64.Base64DecToHexString(sCipherText);
		
		PlaiText = BRijndaelS.BRijndaelDecHSL(SKey ,  sHexString , 0);
		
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
		
		// The bytes are decoded with the platform default charset.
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
		String sPlaiText = "This is a plain text.";
		String sCipherText = "";
		
		if(args.length ==1){
			sPlaiText = args[0];
		}

		getSKey(skeyNo);

		System.out.println("Plain : "+ sPlaiText);
		StringToHex.PrintHexString(StringToHex.StringToNumber(sPlaiText));

		System.out.println("Key : "+ SKey );
		sCipherText = BRijndaelEnc(sPlaiText);

		System.out.println("Encrypt : " + sCipherText);
		
		sPlaiText = BRijndaelDec(sCipherText);

		// The brackets make any leading or trailing characters left in the decrypted text visible.
		System.out.println("Decrypt : ["+ sPlaiText + "]");
	}

}
