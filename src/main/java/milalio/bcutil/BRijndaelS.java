package milalio.bcutil;

///////////////////////////////////////////////////////////////////////////////
//	파    일 : BRijndaelS.java
//	용    도 : AES에서 String만 사용하는 응용
///////////////////////////////////////////////////////////////////////////////
public class BRijndaelS{
	///////////////////////////////////////////////////////////////////////////
	//	SKEY을 BKEY로 변환
	///////////////////////////////////////////////////////////////////////////
	public static long[] SKeyToBKey(String SKey){
		int	ti = 0;
		// 값의 절반이 키의길이
		int size = SKey.length();
		// 키의 저장
		long bkey[] = new long[size/2];
		for(int i=0; i<size; i=i+2){
			bkey[ti++] = Long.parseLong(SKey.substring(i, i+2), 16);  // 헥사문자열을 long형
		}
		return(bkey);
	}
	///////////////////////////////////////////////////////////////////////////
	//	헥사스트링을 BLen(블럭 길이) 단위의 long 블럭 배열로 변환
	///////////////////////////////////////////////////////////////////////////
	public static long[][] TextToLongSK(String PlainText, int BLen){
		int 	index=0, bindex=0;
		// 평문 문자열을 long으로 변환하는 과정
		int TSize	=	PlainText.length();
		int	NBlock		=	(TSize/2)/BLen;
		int fr		=	(TSize/2)%BLen;
		if(fr != 0){
			NBlock++;
		}
		long[][] temp=new long[NBlock][BLen];
		for(int i=0; i<TSize; i=i+2){
			temp[bindex][index++] = Long.parseLong(PlainText.substring(i, i+2), 16);
			// BLen만큼 나눈 만큼 버퍼에 저장
			if((index % BLen) == 0){            // 블럭할당
				bindex++;
				index = 0;
			}
		}
		return(temp);
	}
	///////////////////////////////////////////////////////////////////////////
	//	AES로 암호화,평문는 스트링
	///////////////////////////////////////////////////////////////////////////
	public static long[][] BRijndaelEnc(String Key, String PlainText){
		int 	index=0, bindex=0;
		long 	EncLong[][]=null, 	txt2long[]=null, kl[]=null;
		kl  	= BRijndaelS.SKeyToBKey(Key);
		// Rijndael 라운드 시작
		int Nb = 4, Nk = kl.length/4, BLen = 4*Nb;		// 블럭 길이는 키 길이와 상관없이 16바이트
		new BRijndael(Nb,Nk);
		// 평문을 long형으로 변환
		txt2long = StringToHex.StringToLNumber(PlainText);
		// 평문 문자열을 long으로 변환하는 과정
		int TLen = txt2long.length,
			NBlock	 = TLen / BLen, 
			fr	 = TLen % BLen;
		if(fr != 0){
			NBlock++;
		}
		EncLong = new long[NBlock][BLen];
	    long[] temp = new long[BLen];
		// 각블럭 암호화
		for(int i=0 ; i < TLen; i++){
			temp[index++] = txt2long[i];
			if(((i+1) % BLen) == 0){            // 블럭할당
			    EncLong[bindex++] = BRijndael.BRijndaelEnc(kl, temp);     // 암호
				index             = 0;
				temp              = new long[BLen];
			}
		}
		// 나머지 블럭을 한방에 처리하는 과정
		if(fr != 0){                           // 나머지
	         EncLong[bindex] = BRijndael.BRijndaelEnc(kl, temp);
		}
		return(EncLong);
	}
	///////////////////////////////////////////////////////////////////////////
	//	AES로 암호화,KEY와 Long형배열을 이용
	///////////////////////////////////////////////////////////////////////////
	public static long[][] BRijndaelEncL(String Key, long[][] lp, int Last){
		int 	i=0, TLen=lp.length;
		long 	EncLong[][]=null, kl[]=null;
		kl  = BRijndaelS.SKeyToBKey(Key);
		// Rijndael 라운드 시작
		int Nb = 4, Nk = kl.length/4;
		new BRijndael(Nb,Nk);
		if(Last==0){
			Last = TLen-1;	// 마지막 블럭이 있을경우
		}else{
			Last = TLen;	// 마지막 블럭이 없을경우
		}
		EncLong = new long[TLen][];
		for(i=0; i < TLen; i++){
            long[] temp = BRijndael.BRijndaelEnc(kl, lp[i]);     // 암호
			if(i>=Last){
				long[] temp2;
				int tmp_i = temp.length;
				for(int tmp=0; tmp < temp.length; tmp++){
					if(temp[temp.length - tmp - 1] == 0){
						tmp_i--;
					}else{
						break;
					}
				}
				temp2 = new long[tmp_i];
				for(int p=0; p < tmp_i; p++){
					temp2[p] = temp[p];
				}
				EncLong[i] = temp2;
			}else{
				EncLong[i] = temp;
			}
		}
		return(EncLong);
	}
	///////////////////////////////////////////////////////////////////////////
	//	AES로 암호화 후 헥사스트링으로 반환,평문/키/암호문 - 스트링 
	///////////////////////////////////////////////////////////////////////////
	public static String BRijndaelEncS(String Key, String PlainText){
		long[][] EncLong=null;
		String hl="";
		EncLong=BRijndaelEnc(Key, PlainText);
		hl = BTextToString(EncLong);
		return(hl);
	}
	///////////////////////////////////////////////////////////////////////////
	//	AES로 암호화,평문를 헥사스트링 타입으로 전송
	///////////////////////////////////////////////////////////////////////////
	public static long[][] BRijndaelEncHSL(String Key, String PlainText, int Last){
		int BLen=16;								// 블럭 길이(Nb*4), 키 길이와 상관없음
		long[][] lp		=	TextToLongSK(PlainText, BLen);
		long[][] temp	=	BRijndaelEncL(Key, lp, Last);
		return(temp);
	}
	///////////////////////////////////////////////////////////////////////////
	//	AES로 복호화,키/암호문 - 스트링/Long
	///////////////////////////////////////////////////////////////////////////
	public static long[][] BRijndaelDec(String Key, String CLong){
		int 	index=0, bindex=0;
		long 	DecLong[][]=null, 	txt2long[]=null, kl[]=null;
		kl  	= BRijndaelS.SKeyToBKey(Key);
		// Rijndael 라운드 시작
		int Nb = 4, Nk = kl.length/4, BLen = 4*Nb;		// 블럭 길이는 키 길이와 상관없이 16바이트
		new BRijndael(Nb,Nk);
		// 암호문을 long형으로 변환
		txt2long = StringToHex.StringToLNumber(CLong);
		// 암호문 문자열을 long으로 변환하는 과정
		int TLen = txt2long.length,
			NBlock	 = TLen / BLen, 
			fr	 = TLen % BLen;
		if(fr != 0){
			NBlock++;
		}
		DecLong = new long[NBlock][BLen];
	    long[] temp = new long[BLen];
		// 각블럭 복호화
		for(int i=0 ; i < TLen; i++){
			temp[index++] = txt2long[i];
			if(((i+1) % BLen) == 0){            				// 블럭할당
			    DecLong[bindex++] = BRijndael.BRijndaelDec(kl, temp);     // 복호
				index             = 0;
				temp              = new long[BLen];
			}
		}
		// 나머지 블럭을 한방에 처리하는 과정
		if(fr != 0){                           // 나머지
	         DecLong[bindex] = BRijndael.BRijndaelDec(kl, temp);
		}
		return(DecLong);
	}
	///////////////////////////////////////////////////////////////////////////
	//	AES로 복호화하여 문자열로 반환,키/암호문 - 스트링/long
	///////////////////////////////////////////////////////////////////////////
	public static String BRijndaelDec(String Key, long[][] lp){
		int 	i=0;
		long 	kl[]=null;
		String	hl="";
		kl  	= BRijndaelS.SKeyToBKey(Key);
		// Rijndael 라운드 시작
		int Nb = 4, Nk = kl.length/4, BLen = 4*Nb;		// 블럭 길이는 키 길이와 상관없이 16바이트
		new BRijndael(Nb,Nk);
		int TLen = lp.length;
		long[] pl = new long[TLen*BLen];
		for(i=0; i < TLen; i++){
            long[] temp = BRijndael.BRijndaelDec(kl, lp[i]);     // 복호
			System.arraycopy(temp, 0, pl, i*BLen, temp.length);		// 블럭을 모아 한번에 문자열로
		}
		hl = StringToHex.LNumberToString(pl);
		return(hl);
	}
	///////////////////////////////////////////////////////////////////////////
	//	AES로 복호화,키/암호문 - 문자열,헥사스트링으로 반환
	///////////////////////////////////////////////////////////////////////////
	public static String BRijndaelDecS(String Key, String CLong){
		long[][] PlainText=null;
		String hl="";
		PlainText=BRijndaelDec(Key, CLong);
		hl = BTextToString(PlainText);
		return(hl);
	}
	///////////////////////////////////////////////////////////////////////////
	//	AES로 복호화,키/암호문 - 헥사스트링,평문 문자열로 반환
	///////////////////////////////////////////////////////////////////////////
	public static String BRijndaelDecHS(String Key, String CLong){
		int BLen=16;								// 블럭 길이(Nb*4), 키 길이와 상관없음
		long[][] lp		=	TextToLongSK(CLong, BLen);
		String temp		=   BRijndaelDec(Key, lp);
		return(temp);
	}
	///////////////////////////////////////////////////////////////////////////
	//	AES로 복호화,암호문을 헥사스트링 타입으로 전송
	///////////////////////////////////////////////////////////////////////////
	public static long[][] BRijndaelDecHSL(String Key, String CLong, int Last){
		int BLen=16;								// 블럭 길이(Nb*4), 키 길이와 상관없음
		long[][] lp		=	TextToLongSK(CLong, BLen);
		long[][] temp	=   BRijndaelDecL(Key, lp, Last);
		return(temp);
	}
	///////////////////////////////////////////////////////////////////////////
	//	AES로 복호화,KEY와 Long형배열을 이용
	///////////////////////////////////////////////////////////////////////////
	public static long[][] BRijndaelDecL(String Key, long[][] lp, int Last){
		int 	i=0, TLen=lp.length;
		long 	DecLong[][]=null, kl[]=null;
	    kl  	= BRijndaelS.SKeyToBKey(Key);
		// Rijndael 라운드 시작
		int Nb = 4, Nk = kl.length/4;
		new BRijndael(Nb,Nk);
		if(Last==0){
			Last = TLen-1;	// 마지막 블럭이 있을경우
		}else{
			Last = TLen;	// 마지막 블럭이 없을경우
		}
        DecLong=new long[TLen][];
		for(i=0; i < TLen; i++){
            long[] temp = BRijndael.BRijndaelDec(kl, lp[i]);     // 복호
			if(i>=Last){
				long[] temp2;
				int tmp_i = temp.length;
				for(int tmp=0; tmp < temp.length; tmp++){
					if(temp[temp.length - tmp - 1] == 0){
						tmp_i--;
					}else{
						break;
					}
				}
				temp2 = new long[tmp_i];
				for(int p=0; p < tmp_i; p++){
					temp2[p] = temp[p];
				}
				DecLong[i] = temp2;
			}else{
				DecLong[i] = temp;
			}
		}
		return(DecLong);
	}
	///////////////////////////////////////////////////////////////////////////
	//	long 블럭 배열을 헥사스트링으로 변환
	///////////////////////////////////////////////////////////////////////////
	public static String BTextToString(long[][] EncLong){
		String hl="";
		for(int i=0; i < EncLong.length; i++){
			for(int j=0; j < EncLong[i].length; j++){
				hl = hl + LongToHexString(EncLong[i][j]);
			}
		}
		return(hl);
	}
	///////////////////////////////////////////////////////////////////////////
	//	long 값을 두 자리 헥사스트링으로 변환
	///////////////////////////////////////////////////////////////////////////
	public static String LongToHexString(long EncLong){
		String temp=Long.toHexString(EncLong);
		if(temp.length() != 2){
			temp="0"+temp;
		}
		return(temp);
	}
	///////////////////////////////////////////////////////////////////////////
	//	헥사스트링으로 출력
	///////////////////////////////////////////////////////////////////////////
	public static void PrintBText(long[][] EncLong){
		int i=0, j=0;

		for(i=0; i < EncLong.length; i++){
			for(j=0; j < EncLong[i].length; j++){
				PrintHexString(EncLong[i][j]);
			}
			System.out.println("");
		}
		System.out.println("");
	}
	///////////////////////////////////////////////////////////////////////////
	//	실제 출력하는 함수
	///////////////////////////////////////////////////////////////////////////
	public static void PrintHexString(long EncLong){
		String hl="";
		hl = Long.toHexString(EncLong);
		if(hl.length() != 2){
			hl = "0"+hl;
		}
		System.out.print(hl);
	}
	///////////////////////////////////////////////////////////////////////////
	//	실행예제
	///////////////////////////////////////////////////////////////////////////
	public static void main(String[] x){
		String kl = "00000000000000000000000000000000";
		String sl = "This is a plain text.";

		System.out.println("Plain : "  + sl);
		System.out.println("Key : " + kl);

		String EncLong = BRijndaelS.BRijndaelEncS(kl, sl);
	    System.out.println("Encrypt : " + EncLong);

		sl = BRijndaelS.BRijndaelDecHS(kl, EncLong);
	    System.out.println("Decrypt : ["+sl+"]");
	}
}
