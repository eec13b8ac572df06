/*
 * A command-line tool that encrypts or decrypts a file in CBC mode through BcRndlCBCV2, using a
 * key and IV from the ETC readers of BcFile, and writes the long[][] result with BcFile.WriteLong.
 */
package milalio.bcutil;

public class BcRndlCBCUV {
	static String SKey;

	public static void getETCSKey(String skeyNo){
		// Also writes BcRndlCBCV2.SKey, because the cipher calls in main read that field.
		SKey = BcRndlCBCV2.SKey = BcFile.ReadETCBKey(skeyNo);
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
		// A non-numeric sixth argument throws NumberFormatException here, before any key is read.
		nMod = Integer.parseInt(args[5]);
		
		getETCSKey(args[0]);
		String BIV = getETCBIV(args[1]);
		
		if (args[2].equals("e")) {
			
			String sPlaiText = BcFile.ReadInt(args[3]);
			long[][] results = BcRndlCBCV2.BRijndaelEncCBC( BIV , sPlaiText , nMod );
			BcFile.WriteLong(args[4], results);

		}
		else if (args[2].equals("d")) {
			String sCipherText = BcFile.ReadInt(args[3]);
			long[][] results = BcRndlCBCV2.BRijndaelDecCBC( BIV , sCipherText , nMod );
			BcFile.WriteLong(args[4], results);

		}
	}

}
