package milalio.bcutil;

public class BcRndlCBCV2 {

	static String SKey;
	
	public static void getSKey(String skeyNo){
		SKey = BcFile.ReadBKey(skeyNo);
	}
	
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
	 * @param String sBIV - 초기 벡터(BIV)
	 * @param String sPlaiText - 평문
	 * @param int nMod - 구분(0:일반,1:실행)
	 */
	public static long[][] BRijndaelEncCBC(String sBIV , String sPlaiText , int nMod){

		long[][] CipherText;
		
		CipherText = BRijndaelCBCS.BRijndaelEncCBCHSL(SKey , sBIV , sPlaiText , nMod);
		
		return CipherText;
		
	}
	
	/**
	 * Rijndael CBC 운용방식 복호화 함수
	 * @param String sBIV - 초기 벡터(BIV)
	 * @param String sCipherText - 암호문
	 * @param int nMod - 구분(0:일반,1:실행)
	 */
	public static long[][] BRijndaelDecCBC(String sBIV , String sCipherText , int nMod){
		
		long[][] PlaiText;
		
		PlaiText = BRijndaelCBCS.BRijndaelDecCBCHSL(SKey , sBIV , sCipherText , nMod);
		
		return PlaiText;
		
	}
	
	/**
	 * long[] 파라메터를 16진수 단위로 출력한다.
	 * @param long[]
	 * @return void
	 */
	public static void PrintLongA(long[] LA){
		
		int size = LA.length;
		for(int i = 0;i < size; i++){
			BRijndaelS.PrintHexString(LA[i]);
			System.out.print(" ");
		}
		System.out.println();
	}

	/**
	 * 파일 단위 CBC 암호화/복호화 실행 함수
	 * 인자로 받은 입력 파일을 암호화 또는 복호화 하여 출력 파일에 기록한다.
	 */
	public static void main(String[] args)
	{
		int nMod = 0;
		if (args.length != 6) {
			System.out.println("사용법 : java milalio.bcutil.BcRndlCBCV2V2 [Key번호] [IV번호] [e|d] [평문파일|암호파일] [암호파일|평문파일] [구분(0:일반,1:실행)]");
			System.exit(1);
		}
		nMod = Integer.parseInt(args[5]);
		
		getSKey(args[0]);
		String BIV = getBIV(args[1]);
		
		if (args[2].equals("e")) {
			
			String sPlaiText = BcFile.ReadInt(args[3]);
			long[][] results = BRijndaelEncCBC( BIV , sPlaiText , nMod );
			BcFile.WriteLong(args[4], results);

		}
		else if (args[2].equals("d")) {
			String sCipherText = BcFile.ReadInt(args[3]);
			long[][] results = BRijndaelDecCBC( BIV , sCipherText , nMod );
			BcFile.WriteLong(args[4], results);

		}
	}

}
