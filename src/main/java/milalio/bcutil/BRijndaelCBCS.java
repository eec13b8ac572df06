/*
 * Chains 16-value blocks in CBC mode around the block calls of BRijndael, with key, IV and
 * ciphertext given as hex strings that BRijndaelS.SKeyToBKey turns into one value per two digits.
 * Encryptors XOR each block with the IV or the previous ciphertext block through ArrayEXOR and
 * then encrypt it; decryptors decrypt first and then XOR. Each entry point builds a BRijndael with
 * Nb 4 and Nk taken from the key length before any block call. A short final block is zero-filled,
 * and a mode or Last flag decides whether its trailing zeros are left out of the XOR and, in the
 * array variants, stripped.
 */
package milalio.bcutil;

///////////////////////////////////////////////////////////////////////////////
//  파 일 : BRijndaelCBCS.java
//  용 도 : AES-CBC암호화
///////////////////////////////////////////////////////////////////////////////
public class BRijndaelCBCS	{
	///////////////////////////////////////////////////////////////////////////
	//  BYTE 배열의 XOR연산
	///////////////////////////////////////////////////////////////////////////
    public static long[] ArrayEXOR(long iba[], long eba[], int mode){ 
		// TLen is how many leading positions get XORed; mode 0 shrinks it past the trailing zeros
		// of iba, any other mode keeps the full length, and eba must be at least TLen long.
		int  TLen = iba.length;
		long hl[]   = null;
	
		// NULL채움 생략
		if(mode == 0){
			for(int tmp=0; tmp < iba.length; tmp++){
				if(iba[iba.length - tmp - 1] == 0){
					TLen--;
				}else{
					break;
				}
			}
		}

		// XOR연산
		hl = new long[iba.length];
		// Example in mode 0: iba [5,7,0,0] and eba [1,7,3,4] give TLen 2, hl[0]=4 and hl[1]=0;
		// because hl[1] is zero, the next loop also XORs positions 2 and 3, giving [4,0,3,4].
		for(int i=0; i < TLen; i++){
			hl[i] = (iba[i] ^ eba[i]);
		}
		// 마지막 바이트가 0이 되면 NULL채움과 구별되도록 나머지도 연산
		for(int i=TLen; TLen > 0 && hl[TLen-1] == 0 && i < iba.length; i++){
			hl[i] = (iba[i] ^ eba[i]);
		}
		// The result always has iba's length; positions neither loop reached stay zero, and an
		// all-zero iba in mode 0 yields all zeros.
		return(hl);
    }
	///////////////////////////////////////////////////////////////////////////
	//  시작IV,AES KEY와 평문을 이용하면 CBC로 암호화된 암호문를 반환한다.
	///////////////////////////////////////////////////////////////////////////
    public static long[][] BRijndaelEncCBC(String key, String IV, String PlainText){
		// index is the position inside the block being filled, bindex the next ciphertext row to
		// write.
		int 	index=0, bindex=0;
		long 	Cipher[][] = null, txt2long[] = null, kl[] = null, Hl[] = null;

		// 키,IV준비,AES라운드 준비
		kl     		=       BRijndaelS.SKeyToBKey(key);
		Hl	   		=		BRijndaelS.SKeyToBKey(IV);
		// Nk counts 32-bit words of key: a 32-digit hex key gives 16 values and Nk 4.
		int Nb      =       4, 
			Nk      =       kl.length/4,
			BLen    =       4*Nb;		// 블럭 길이는 키 길이와 상관없이 16바이트
		// The new instance is discarded; it is only built with Nb and Nk ahead of the static
		// BRijndaelEnc calls.
		new BRijndael(Nb, Nk);
		txt2long    =       StringToHex.StringToLNumber(PlainText);
		// Block count rounds up: 21 values give NBlock 2 with fr 5, and an empty text gives no
		// rows.
		int    TLen =     txt2long.length,
			   NBlock	=	TLen / BLen, 
			   fr	=	TLen % BLen;
		if(fr != 0){
			NBlock++;
		}
		Cipher      =       new long[NBlock][BLen];
		// temp starts as zeros, so a short final block is zero-filled.
		long[] temp =       new long[BLen];

		// CBC 암호화
		for(int i=0 ; i < TLen; i++){
			temp[index++] = txt2long[i];
			if(((i+1) % BLen) == 0){              		// 블럭할당
				// EXOR연산
				if(bindex == 0){
					temp = ArrayEXOR(temp, Hl, 1);
				}
				else{
					// Every block after the first is XORed with the ciphertext row just produced,
					// so rows must be built in order.
					temp = ArrayEXOR(temp, Cipher[bindex-1], 1);
				}
                Cipher[bindex++] = BRijndael.BRijndaelEnc(kl, temp);     // 암호
                index            = 0;
                // A fresh array is needed because temp now holds XORed data, and leftover
                // positions of a short final block must be zero.
                temp             = new long[BLen];
			}
		}
		// 나머지 블럭 NULL 채움 
		if(fr != 0){ 
			if(bindex == 0){
				// When the short block is also the only one, mode 1 XORs all 16 positions, padding
				// included, with the IV.
				temp = ArrayEXOR(temp, Hl, 1);						// 블럭이 하나뿐이면 IV와 연산
			}else{
				// Mode 0 leaves the padding positions zero unless the last data XOR comes out
				// zero.
				temp = ArrayEXOR(temp, Cipher[bindex-1], 0);
			}
			Cipher[bindex] = BRijndael.BRijndaelEnc(kl, temp);
		}

		return(Cipher);
    }
	///////////////////////////////////////////////////////////////////////////
	//  long 블럭 배열을 KEY, 시작벡터로 CBC 암호화한다.
	///////////////////////////////////////////////////////////////////////////
    public static long[][] BRijndaelEncCBCL(String key, String IV, long[][] PlainText, int Last){
		// PlainText must already be split into rows; each row in the caller's array is replaced by
		// its XORed form, so the input is changed.
		int 	i=0, TLen=0, LBlock=0;
		long 	Cipher[][] = null, kl[] = null, Hl[] = null;
		
		// 키,IV준비,AES라운드 준비
		kl     		=       BRijndaelS.SKeyToBKey(key);
		Hl	   		=		BRijndaelS.SKeyToBKey(IV);
		int Nb      =       4, 
			Nk      =       kl.length/4;
		new BRijndael(Nb, Nk);

		// CBC 암호화
		TLen		=	PlainText.length;
		// With Last 0 the final row is LBlock and gets mode 0 XOR and zero stripping; any other
		// Last puts LBlock past the end, so no row is treated that way.
		if(Last==0){
			LBlock = TLen-1;				// NULL채움이 있을 경우
		}else{
			LBlock = TLen;				// NULL채움이 없을 경우
		}
		Cipher      =	new long[TLen][];
		for(i=0; i < TLen; i++){
			// Row 0 always takes the IV with mode 1, even when it is also the final row.
			if(i==0){               			// 블럭할당
				// EXOR연산
				PlainText[i] = ArrayEXOR(PlainText[i], Hl, 1);
			}else if(i==LBlock){
				PlainText[i] = ArrayEXOR(PlainText[i], Cipher[i-1], Last);
			}else{
				PlainText[i] = ArrayEXOR(PlainText[i], Cipher[i-1], 1);
			}
            long[] temp = BRijndael.BRijndaelEnc(kl, PlainText[i]);     // 암호
			// Trailing zero values of the final ciphertext row are dropped, e.g. a row ending in
			// two zeros is stored with 14 values; only this row can be shorter, and nothing is
			// chained after it.
			if(i>=LBlock){
				long[] temp2;
				int tmp_i = temp.length;
				// NULL제외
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
				Cipher[i] = temp2;
			}else{
				Cipher[i] = temp;
			}
		}
		return(Cipher);
    }
	///////////////////////////////////////////////////////////////////////////
	//  키,IV와 헥사스트링 암호문을 CBC로 복호화하여 평문 블럭 배열로 반환한다.
	///////////////////////////////////////////////////////////////////////////
    public static long[][] BRijndaelDecCBC(String key, String IV, String CipherText){
		int 	index=0, bindex=0, TLen=0;
		long 	PlainText[][] = null, CipherLong[][] = null, txt2long[] = null, kl[] = null, Hl[] = null;

		// 키,IV준비,AES라운드 준비
		kl     		=       BRijndaelS.SKeyToBKey(key);
		Hl	   		=		BRijndaelS.SKeyToBKey(IV);
		int Nb      =       4, 
			Nk      =       kl.length/4,
			BLen    =       4*Nb;		// 블럭 길이는 키 길이와 상관없이 16바이트
		new BRijndael(Nb, Nk);
		// The ciphertext goes through the same two-digit parser as the key, so an odd-length
		// string throws.
		txt2long    =       BRijndaelS.SKeyToBKey(CipherText);
		TLen        =       txt2long.length;
		int    NBlock	=	TLen / BLen, 
			   fr	=	TLen % BLen;
		if(fr != 0){
			NBlock++;
		}
		PlainText   =       new long[NBlock][BLen];
		CipherLong  =       new long[NBlock][BLen];

		// 암호문을 블럭으로 나눔
		for(int i=0 ; i < TLen; i++){
			CipherLong[bindex][index++] = txt2long[i];
			if(((i+1) % BLen) == 0){              		// 블럭할당
				bindex++;
				index = 0;
			}
		}

        // CBC 복호화
		TLen=CipherLong.length;
		// i counts from the end, so the current row is TLen-i-1 and its predecessor TLen-i-2; only
		// CipherLong is read for chaining.
		for(int i = 0; i < TLen; i++){
			PlainText[TLen - i - 1] = BRijndael.BRijndaelDec(kl, CipherLong[TLen - i - 1]);

			// Checked before i == 0 so that a single block also uses the IV.
			if(i == TLen-1){
				PlainText[TLen - i - 1] = ArrayEXOR(PlainText[TLen - i - 1], Hl, 1);
			}
			else if(i == 0){
				// The final row uses mode 0, so its trailing zero values stay zero instead of
				// being XORed with the previous ciphertext.
				PlainText[TLen - i - 1] = ArrayEXOR(PlainText[TLen - i - 1], CipherLong[TLen - i - 2], 0);
			}
			else{
                PlainText[TLen - i - 1] = ArrayEXOR(PlainText[TLen - i - 1], CipherLong[TLen - i - 2], 1);
			}
		}
		return(PlainText);
    }
	///////////////////////////////////////////////////////////////////////////
	//  키,IV와 암호문 블럭 배열을 CBC로 복호화하여 평문 문자열로 반환한다.
	///////////////////////////////////////////////////////////////////////////
    public static String BRijndaelDecCBC(String key, String IV, long[][] CipherText){
		int 	TLen=0;
		long 	kl[] = null, Hl[] = null;
		String	hl="";

		// 키,IV준비,AES라운드 준비
		kl     		=       BRijndaelS.SKeyToBKey(key);
		Hl	   		=		BRijndaelS.SKeyToBKey(IV);
		int Nb      =       4, 
			Nk      =       kl.length/4;
		new BRijndael(Nb, Nk);

        // CBC 복호화
		TLen=CipherText.length;
		// pl holds TLen rows of 4*Nb = 16 values; each decrypted row is copied to its own offset,
		// so the text is converted once, in block order.
		long[] pl = new long[TLen*4*Nb];
		for(int i = 0; i < TLen; i++){
			long[] temp = BRijndael.BRijndaelDec(kl, CipherText[TLen - i - 1]);

			if(i == TLen-1){
				temp = ArrayEXOR(temp, Hl, 1);
			}
			else if(i == 0){
				temp = ArrayEXOR(temp, CipherText[TLen - i - 2], 0);
			}
			else{
                temp = ArrayEXOR(temp, CipherText[TLen - i - 2], 1);
			}
			System.arraycopy(temp, 0, pl, (TLen - i - 1)*4*Nb, temp.length);	// 블럭을 모아 한번에 문자열로
		}
		hl = StringToHex.LNumberToString(pl);
		return(hl);
    }
	///////////////////////////////////////////////////////////////////////////
	//  long 블럭 배열을 KEY, 시작벡터로 CBC 복호화한다.
	///////////////////////////////////////////////////////////////////////////
    public static long[][] BRijndaelDecCBCL(String key, String IV, long[][] CipherText, int Last){
		int 	i=0, TLen=0;
		long 	PlainText[][] = null, kl[] = null, Hl[] = null;
		
		// 키,IV준비,AES라운드 준비
		kl     		=       BRijndaelS.SKeyToBKey(key);
		Hl	   		=		BRijndaelS.SKeyToBKey(IV);
		int Nb      =       4, 
			Nk      =       kl.length/4;
		new BRijndael(Nb, Nk);

		// CBC 복호화
		TLen		=	CipherText.length;
		PlainText  =	new long[TLen][];
        for(i=0; i < TLen; i++){
            long[] temp = BRijndael.BRijndaelDec(kl, CipherText[TLen-i-1]);     // 복호화
			if(i == TLen-1){
				temp = ArrayEXOR(temp, Hl, 1);		// 첫 블럭은 IV와 전체 연산
			}else if(i==0){
				// The final row is XORed with mode Last, the same flag BRijndaelEncCBCL takes.
				temp = ArrayEXOR(temp, CipherText[TLen-i-2], Last);
			}else{
				temp = ArrayEXOR(temp, CipherText[TLen-i-2], 1);
			}
			if(i==0 && Last==0){				// NULL채움이 있을 경우만 NULL제외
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
				PlainText[TLen-i-1] = temp2;
			}else{
				PlainText[TLen-i-1] = temp;
			}
		}
		return(PlainText);
    }
	///////////////////////////////////////////////////////////////////////////
	//  키,IV,헥사스트링 암호문을 CBC로 복호화하여 헥사스트링으로 반환한다.
	///////////////////////////////////////////////////////////////////////////
    public static String BRijndaelDecCBCS(String key, String IV, String CipherText){
		long[][] PlainText;
		String hl="";

		// The hex ciphertext is decrypted into full 16-value rows, then each value is written back
		// as two hex digits.
		PlainText	=	BRijndaelDecCBC(key, IV, CipherText);
		hl			=	BRijndaelS.BTextToString(PlainText);
		return(hl);
    }
	///////////////////////////////////////////////////////////////////////////
	//  AES-CBC 암호화 후 헥사스트링으로 반환
	///////////////////////////////////////////////////////////////////////////
    public static String BRijndaelEncCBCS(String key, String IV, String PlainText){
		long[][] Cipher=null;
		String hl="";

		// Each ciphertext value becomes two hex digits, so the result inverts through
		// BRijndaelDecCBCHS.
		Cipher		=	BRijndaelEncCBC(key, IV, PlainText);
		hl			=	BRijndaelS.BTextToString(Cipher);
		return(hl);
    }
	///////////////////////////////////////////////////////////////////////////
	//  키사이즈와 상관없이 길이를 구하여 자동으로 키할당
	///////////////////////////////////////////////////////////////////////////
    public static long[][] BRijndaelEncCBCHSL(String key, String IV, String PlainText, int Last){
		int BLen=16;								// 블럭 길이(Nb*4), 키 길이와 상관없음
		// TextToLongSK reads two hex digits per value and zero-fills the last 16-value row.
		long[][] lp		=	BRijndaelS.TextToLongSK(PlainText, BLen);
		long[][] temp	=	BRijndaelEncCBCL(key, IV, lp, Last);
		return(temp);
    }
	///////////////////////////////////////////////////////////////////////////
	//	배열이 아닌 헥사스트링 타입의 암호문을 복호화
	///////////////////////////////////////////////////////////////////////////
    public static long[][] BRijndaelDecCBCHSL(String key, String IV, String CipherText, int Last){
		int BLen=16;								// 블럭 길이(Nb*4), 키 길이와 상관없음
		long[][] lp		=	BRijndaelS.TextToLongSK(CipherText, BLen);
		// Last must be 0 here to strip trailing zeros from the final plaintext row.
		long[][] temp	=   BRijndaelDecCBCL(key, IV, lp, Last);
		return(temp);
    }
	///////////////////////////////////////////////////////////////////////////
	//	배열이 아닌 헥사스트링 타입의 암호문을 복호화
	///////////////////////////////////////////////////////////////////////////
    public static String BRijndaelDecCBCHS(String key, String IV, String CipherText){
		int BLen=16;								// 블럭 길이(Nb*4), 키 길이와 상관없음
		long[][] lp		=		BRijndaelS.TextToLongSK(CipherText, BLen);
		String temp		=   	BRijndaelDecCBC(key, IV, lp);
		return(temp);
    }
	///////////////////////////////////////////////////////////////////////////
	//  실행 데모
	///////////////////////////////////////////////////////////////////////////
    public static void main(String[] x){
        String  kl = "00000000000000000000000000000000";
		String	iv = "123456789012345678901234567890ff";
		String 	sl = "This is a plain text.";

        System.out.println("Key : "+kl);
        System.out.println("IV : "+iv);
        System.out.println("PlainText : "+sl);
        // The hex result is fed back through BRijndaelDecCBCHS, which splits it into 16-value rows
        // and returns the decrypted string.
        String EncLong = BRijndaelEncCBCS(kl, iv, sl);
        System.out.println("Encrypt : "+EncLong);
        sl = BRijndaelDecCBCHS(kl, iv, EncLong);
        System.out.println("Decrypt : ["+sl+"]");
    }
}
