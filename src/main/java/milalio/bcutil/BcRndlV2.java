/*
 * A file tool that loads its key through BcFile.ReadBKey, reads the input file with
 * BcFile.ReadInt, and passes that string to BRijndaelS for encryption or decryption with the mode
 * from the fifth argument. BcFile.WriteLong writes the long[][] result.
 */
package milalio.bcutil;

public class BcRndlV2 {
	static String SKey;
	
	public static void getSKey(String skeyNo){
		SKey = BcFile.ReadBKey(skeyNo);
	}
	
	public static void getSKey(String fileName , String skeyNo){
		SKey = BcFile.ReadBKey(skeyNo, fileName);
	}
	
	public static long[][] BRijndaelEnc(String sHexString , int nMod){

		long[][] CipherText;
		
		CipherText = BRijndaelS.BRijndaelEncHSL(SKey , sHexString , nMod);

		return CipherText;
		
	}
	
	public static long[][] BRijndaelDec(String sHexString , int Mod){
		
		long[][] PlaiText;
		
		PlaiText = BRijndaelS.BRijndaelDecHSL(SKey , sHexString , Mod);
		
		return PlaiText;
		
	}
	
	/**
	 * long[] 파라메터를 16진수 단위로 출력한다.
	 * @param long[]
	 * @return void
	 */
	public static void PrintLongA(long[] LA){
		
		// Prints each value through BRijndaelS.PrintHexString with a trailing space, then one
		// newline; an empty array prints only the newline.
		int size = LA.length;
		for(int i = 0;i < size; i++){
			BRijndaelS.PrintHexString(LA[i]);
			System.out.print(" ");
		}
		System.out.println();
	}

	public static void main(String[] args)
	{
		int nMod = 0;
		if (args.length != 5) {
			System.out.println("사용법 : java milalio.bcutil.BcRndlV2V2 [Key번호] [e|d] [평문파일|암호파일] [암호파일|평문파일] [구분(0:일반,1:실행)]");
			System.exit(1);
		}
		// parseInt throws NumberFormatException if the fifth argument is not a number.
		nMod = Integer.parseInt(args[4]);
		
		getSKey(args[0]);
		
		if (args[1].equals("e")) {
			
			String sPlaiText = BcFile.ReadInt(args[2]);
			long[][] results = BRijndaelEnc( sPlaiText , nMod );
			BcFile.WriteLong(args[3], results);

		}
		else if (args[1].equals("d")) {
			String sCipherText = BcFile.ReadInt(args[2]);
			long[][] results = BRijndaelDec( sCipherText , nMod );
			BcFile.WriteLong(args[3], results);

		}
	}

}
