/*
 * Implements a Rijndael-style block cipher with a block of Nb four-byte columns, a key of Nk
 * four-byte words and Nr rounds, working on arrays of long that each hold one byte value. Every
 * field and method is static, so the constructor only records the sizes and allocates BWord and
 * BRoundKey, and it must run before anything else; a later construction reconfigures every caller.
 * BRijndaelEnc and BRijndaelDec each first expand the key through GetBRoundKey into BRoundKey,
 * then chain the round steps. Each round step unpacks the flat 4*Nb state column by column into a
 * 4×Nb matrix and packs it back in the same order.
 */
package milalio.bcutil;

public class BRijndael
{	
   /**
    * Block columns, key words and round count, written by the constructor and read by almost every
    * method.
    */
   static int Nb, Nk, Nr;
   /**
    * Row shift amounts, rewritten on every ShiftRow or InvShiftRow call from the current Nb.
    */
   static int C1,C2,C3;
   static long BWord[][];						//密碼擴展; 輪次鍵產生用
   static long BRoundKey[][];					//外部密碼輪次鍵
	
	/* 定義給s_box, is_box使用之Matrix */
	//s_box
	static long bstran[][] =		
	{ {1,0,0,0,1,1,1,1},{1,1,0,0,0,1,1,1},{1,1,1,0,0,0,1,1},{1,1,1,1,0,0,0,1},
	  {1,1,1,1,1,0,0,0},{0,1,1,1,1,1,0,0},{0,0,1,1,1,1,1,0},{0,0,0,1,1,1,1,1} };
	//is_box
	static long ibstran[][] =
	{ {0,0,1,0,0,1,0,1},{1,0,0,1,0,0,1,0},{0,1,0,0,1,0,0,1},
	  {1,0,1,0,0,1,0,0},{0,1,0,1,0,0,1,0},{0,0,1,0,1,0,0,1},
	  {1,0,0,1,0,1,0,0},{0,1,0,0,1,0,1,0} };
	
	/**
	 * Constant added after the bstran multiply in ByteSubOne and subtracted first in
	 * InvByteSubOne; like every bit vector here, it lists the least significant bit first.
	 */
	static long bsvect[]={1,1,0,0,0,1,1,0};

	/**
	 * Filled by Rconfunc; row 0 is never written or read, because the key expansion indexes it by
	 * i/Nk with i >= Nk.
	 */
	static long Rcon[][];						//輪常數

/*************************************************************************************************************
   功用: 設定密碼前置參數, 並配置記憶體空間
**************************************************************************************************************/
public BRijndael(int nb, int nk)
{	
   //設定密碼前置參數
   Nb=nb; Nk = nk;
   /*依密碼位元及區塊大小, 設定密碼輪次參數*/
   if(Nb==4)
   {	if(Nk==4)		Nr=10;
		else if(Nk==6)	Nr=12;
		else if(Nk==8)	Nr=14;
   }
   else if(Nb==6)
   {	if(Nk==4)		Nr=12;
		else if(Nk==6)	Nr=12;
		else if(Nk==8)	Nr=14;
   }
   else if(Nb==8)
   {	if(Nk==4)		Nr=14;
		else if(Nk==6)	Nr=14;
		else if(Nk==8)	Nr=14;
   }
   //配置記憶體空間
   BWord = new long[Nb*(Nr+1)][4]; 
   // One row per round key: Nb*(Nr+1) words of 4 bytes regroup into Nr+1 rows of 4*Nb bytes. If Nb
   // or Nk is outside 4, 6 and 8, Nr keeps its previous static value (0 before any construction),
   // and these sizes follow from it.
   BRoundKey = new long[Nr+1][4*Nb];
}

/*************************************************************************************************************
   功用: 密碼擴展; 產生輪次鍵		(Key Expansion)
**************************************************************************************************************/
public static void KeyExpansion(long key[])
{	if(Nk<=6) 	//密碼長度=128,192 bits
		KeyExpansion1(key); 
	else          //密碼長度=256bits
		KeyExpansion2(key); 
}

/*************************************************************************************************************
   128 or 192 bits 密碼擴展處理
*************************************************************************************************************/
public static void KeyExpansion1(long key[])
{	for(int i=0;i<Nk;i++)
	{	BWord[i][0]=GField2_8.DivField( key[4*i] );
		BWord[i][1]=GField2_8.DivField( key[4*i+1] );
		BWord[i][2]=GField2_8.DivField( key[4*i+2] );
		BWord[i][3]=GField2_8.DivField( key[4*i+3] );
	}
 
	// Rcon must be rebuilt here because its length depends on the current Nb, Nk and Nr.
	Rconfunc();    //設定常數
	
	// With Nb=4 and Nk=4 this fills words 4..43; word 4 is the first with i%Nk==0 and takes
	// Rcon[1].
	for(int i=Nk; i<Nb*(Nr+1); i++)
	{	long[] temp = BWord[i-1];
		if(i%Nk==0)
		{	temp = SubByte(RotByte(temp));				//=g(temp)
			temp[0] ^= Rcon[i/Nk][0];
			temp[1] ^= Rcon[i/Nk][1];
			temp[2] ^= Rcon[i/Nk][2];
			temp[3] ^= Rcon[i/Nk][3];
		}
		// Each new word is the word Nk places back XORed with temp, byte by byte, and each byte is
		// passed through GField2_8.DivField.
		BWord[i][0] = GField2_8.DivField( BWord[i-Nk][0]^temp[0] ); //計算w[i]
		BWord[i][1] = GField2_8.DivField( BWord[i-Nk][1]^temp[1] );
		BWord[i][2] = GField2_8.DivField( BWord[i-Nk][2]^temp[2] );
		BWord[i][3] = GField2_8.DivField( BWord[i-Nk][3]^temp[3] );	
	}
}

/*************************************************************************************************************
   256 bits 密碼擴展處理: 僅 Nk==8 使用, 多出 i % Nk==4 之位元組替代
*************************************************************************************************************/
public static void KeyExpansion2(long key[])
{	for(int i=0;i<Nk;i++)
	{	BWord[i][0]=GField2_8.DivField( key[4*i] );
		BWord[i][1]=GField2_8.DivField( key[4*i+1] );
		BWord[i][2]=GField2_8.DivField( key[4*i+2] );
		BWord[i][3]=GField2_8.DivField( key[4*i+3] );
	}
 
	// Same expansion as KeyExpansion1 except for the i%Nk==4 branch; KeyExpansion sends only Nk
	// above 6 here.
	Rconfunc();    //設定常數
	
	for(int i=Nk; i<Nb*(Nr+1); i++)
	{	long[] temp = BWord[i-1];
		if(i%Nk==0)
		{	temp = SubByte(RotByte(temp));				//=g(temp)
			temp[0] ^= Rcon[i/Nk][0];
			temp[1] ^= Rcon[i/Nk][1];
			temp[2] ^= Rcon[i/Nk][2];
			temp[3] ^= Rcon[i/Nk][3];
		}  
		else if(i%Nk==4)				//長密碼 256, 才會有多出的替代
		{	temp = SubByte(temp);
		}
		BWord[i][0] = GField2_8.DivField( BWord[i-Nk][0]^temp[0] ); //計算w[i]
		BWord[i][1] = GField2_8.DivField( BWord[i-Nk][1]^temp[1] );
		BWord[i][2] = GField2_8.DivField( BWord[i-Nk][2]^temp[2] );
		BWord[i][3] = GField2_8.DivField( BWord[i-Nk][3]^temp[3] );	
	}
}

/***** 建立輪密碼鍵, 產出輪次鍵 *****/
public static void GetBRoundKey(long key[])
{	int col=0,row=0;
	KeyExpansion(key);
	// Words are copied in order into the current row; once a row holds 4*Nb bytes (Nb words), the
	// next row starts. With Nb=4, words 0..3 form round key 0.
	for(int i=0;i<Nb*(Nr+1);i++)
	{	for(int j=0;j<4;j++)
			BRoundKey[row][col++]=BWord[i][j];
		if(col==4*Nb)
		{	col=0;
			row++;
		}
	}
}

public static void PrintKeyExpansion(long[] indata)
{	String str;	 
	GetBRoundKey( indata );
	for(int i=0;i<Nr+1;i++)
	{	for(int j=0;j<4*Nb;j++)
		{	str = Long.toHexString(BRoundKey[i][j]);
			// Pads a one-digit hex value to two digits; values above 0xff print wider and break
			// the column alignment.
			if(str.length()!=2) str = "0"+str;
			System.out.print(str);
		}System.out.println();
	}
}        

/*************************************************************************************************************
   輪常數之計算
*************************************************************************************************************/
public static void Rconfunc()
{	int convRcon=Nb*(Nr+1)/Nk +1;
    long[] dcValue = new long[convRcon];
    Rcon = new long[convRcon][4];	
 
	for (int i = 1; i < convRcon; i++)
	{	if(i==1)
		{	  dcValue[i] = 1;
		}
		else {	dcValue[i] = ( 2*dcValue[i-1] ); }
		Rcon[i][0]=dcValue[i];  Rcon[i][1]=0;  Rcon[i][2]= 0;  Rcon[i][3]=0;
	}												
}

/*************************************************************************************************************
   四字元向量之輪位移
*************************************************************************************************************/
public static long[] RotByte(long[] word)
{	long temp[] = new long[4];
	// Left rotation by one byte: {a,b,c,d} becomes {b,c,d,a}.
	for(int i=0;i<4;i++)
	{	int j=(i+1)%4;
		temp[i]=word[j];
	}
	return temp;
}

/*************************************************************************************************************
   密碼字元轉換         byte→bit
*************************************************************************************************************/
public static long[] toBinaryArray(int k)
{	long stream[]=new long[8];
	// Repeated division by 2 stores bits least significant first, so k=6 gives {0,1,1,0,0,0,0,0};
	// k must be in 0..255, since a ninth bit would overrun the eight-slot array.
	int rest=k;
	int z=0;
	do
	{	int y = rest % 2;
		rest /= 2;
		stream[ z++ ] = y;
	} while(rest!=0);
	return stream;
}

/*************************************************************************************************************
   密碼字元轉換         bit→byte
*************************************************************************************************************/
public static int toInt(long[] bits)
{	int k=0;
	int len=bits.length;
	// Inverse of toBinaryArray: each slot holding 1 adds 2^i, so {0,1,1,0,...} returns 6; any
	// value other than 1 counts as 0.
	for(int i=0;i<len;i++)
	{	int bit=(int)bits[i];
		if(bit==1)
			k=(int)(k+Math.pow(2,i));
	}
	return k;
}

//=============================
//    分段位元組代替轉換
//=============================
public static int ByteSubOne(int instate)
{	int outbyte=0;
	// Substitution first takes GField2_8.InvField of the byte, then applies the bstran matrix and
	// the bsvect constant to its bits through BMatrix.
	int inv=GField2_8.InvField(instate);
	long bits[]=toBinaryArray(inv);
	long trans[]=BMatrix.AddMatrix( BMatrix.MulMatrix(bstran, bits, 2), bsvect, 2 );
	outbyte=toInt(trans);
	return outbyte;
}

//=============================
//    分段位元組代替逆轉換
//=============================
public static int InvByteSubOne(int instate)
{	int outbyte=0;
	long bits[]=toBinaryArray(instate);
	// Undoes ByteSubOne in reverse order: remove the constant, multiply by ibstran, then take
	// InvField. Changing that order would break the inversion.
	long sub[]=BMatrix.SubMatrix(bits, bsvect, 2);
	long trans[]=BMatrix.MulMatrix(ibstran, sub, 2);
	int k=toInt(trans);
	outbyte=GField2_8.InvField(k);
	return outbyte;
}

public static long[][] ByteSub(long instatearr[][])
{	long midblock[][]=new long[4][Nb];
	int rows=instatearr.length;
	for(int i=0;i<rows;i++)
		for(int j=0;j<instatearr[i].length;j++)
			midblock[i][j]=ByteSubOne((int)instatearr[i][j]);
	return midblock;
}

//=============================
//     位元組替代轉換
//=============================
public static long[] s_box(long instate[])
{	long outstate[]=new long[4*Nb];
	int len=instate.length;
	for(int i=0;i<len;i++)
		outstate[i]=ByteSubOne((int)instate[i]);
	return outstate;
}

//=============================
//     位元組替代逆轉換
//=============================
public static long[] is_box(long instate[])
{	long outstate[]=new long[4*Nb];
	int len=instate.length;
	for(int i=0;i<len;i++)
		outstate[i]=InvByteSubOne((int)instate[i]);
	return outstate;
}

//=============================
//     四字元向量之位元組替代
//=============================
public static long[] SubByte(long word[])
{	long temp[]=new long[4];
	int len=word.length;
	for(int i=0;i<len;i++)
		temp[i]=ByteSubOne((int)word[i]);
	return temp;
}

//=============================
//     列位移轉換
//=============================
public static long[] s_row(long instate[])
{	long outstate[]=new long[4*Nb];
	long[][] state = new long[4][Nb];
	int p=0;
	// Flat byte p goes to row p%4, column p/4; for example, instate[5] lands in state[1][1].
	for(int i=0;i<Nb;i++)
		for(int j=0;j<4;j++)
			state[j][i]=instate[p++];
	state = ShiftRow( state );  
	p=0;
	for(int i=0;i<Nb;i++)
		for(int j=0;j<4;j++)
			outstate[p++]=state[j][i];
	return outstate;
}

//=============================
//      位移各列轉換
//=============================
public static long[][] ShiftRow(long instatearr[][])
{ long midblock[][]=new long[4][Nb];
  // Nb=8 shifts rows 2 and 3 by 3 and 4; every other Nb uses 1, 2, 3.
  if(Nb==4||Nb==6) { C1=1; C2=2; C3=3; }
		else if(Nb==8) { C1=1; C2=3; C3=4; }
			else             { C1=1; C2=2; C3=3; }
	for(int i=0;i<4;i++)
	     for(int j=0;j<Nb;j++)
        	{     if(i==0)
               	{      midblock[i][j]=instatearr[i][j];
                       }
                else if(i==1)
                {       int po = j-C1;
                        // Row i moves left by Ci: the byte in column j goes to column j-Ci,
                        // wrapped once. With Nb=4, row 1's column 0 moves to column 3. A single
                        // +Nb suffices because every Ci is below Nb for Nb of 4, 6 or 8.
                        if(po<0) po+=Nb;
                        midblock[i][po]=instatearr[i][j];
                }
                else if(i==2)
                {       int po = j-C2;
                        if(po<0) po+=Nb;
                        midblock[i][po]=instatearr[i][j];
                }
		else if(i==3)
                {       int po = j-C3;
                        if(po<0) po+=Nb;
                        midblock[i][po]=instatearr[i][j];
                }
        }
        return midblock;
}

//-------------------------
//    逆轉換 列位移
//-------------------------
public static long[] is_row(long instate[])
{	long outstate[]=new long[4*Nb];
	long[][] state = new long[4][Nb];
	int p=0;
	for(int i=0;i<Nb;i++)
		for(int j=0;j<4;j++)
			state[j][i]=instate[p++];
	state = InvShiftRow(state);
	p=0;
	for(int i=0;i<Nb;i++)
		for(int j=0;j<4;j++)
			outstate[p++]=state[j][i];
	return outstate;
}
//=============================
//      逆列位移轉換
//=============================
public static long[][] InvShiftRow(long instatearr[][])
{	long midblock[][]=new long[4][Nb];
  if(Nb==4||Nb==6) { C1=1; C2=2; C3=3; }
		else if(Nb==8) { C1=1; C2=3; C3=4; }
			else             { C1=1; C2=2; C3=3; }
	
	for(int i=0;i<4;i++)
	     for(int j=0;j<Nb;j++)
	     {	if(i==0)
			midblock[i][j]=instatearr[i][j];
		else if(i==1)
		{	int po = (j+C1)%Nb;
			midblock[i][po]=instatearr[i][j];
		}
		else if(i==2)
		{	int po = (j+C2)%Nb;
			midblock[i][po]=instatearr[i][j];
		}
		else if(i==3)
		{	int po = (j+C3)%Nb;
			midblock[i][po]=instatearr[i][j];
		}
	}
        return midblock;
}  

//================================
//          行混合轉換
//================================
public static long[] m_col(long[] instate)
{	long outmc[] = new long[4*Nb];
	long[][] state = new long[4][Nb];
	int p=0;
	for(int i=0;i<Nb;i++)
		for(int j=0;j<4;j++)
			state[j][i]=instate[p++];
	state = MixColumn(state);
	p=0;
	for(int i=0;i<Nb;i++)
		for(int j=0;j<4;j++)
			outmc[p++]=state[j][i];
 	return	outmc;
}

public static long[][] MixColumn(long[][] instatearr)
{	long midblock[][]=new long[4][Nb];
	int rc[] = new int[4];
	// Each column is combined with these four weights by FourVectorBaseF2_8.MulVectorMod; they
	// must stay paired with InvMixColumn's {14,9,13,11} so that decryption undoes this step.
	int w[] = { 2, 1, 1, 3 };
	for(int i=0;i<Nb;i++)
	{	for(int j=0;j<4;j++)
	        {     rc[j]=(int)instatearr[j][i];
               	}
	        // rc is replaced by the returned array and then overwritten by the next column's
	        // bytes, which is harmless because the results are already copied into midblock.
	        rc = FourVectorBaseF2_8.MulVectorMod( w, rc );
	        for(int j=0;j<4;j++)
			midblock[j][i]=rc[j];
	}
	return midblock;
}

//================================
//        行混合逆轉換
//================================   	
public static long[] im_col(long[] instate)
{	long outmc[] = new long[4*Nb];             	
	long[][] state = new long[4][Nb];
	int p=0;
	for(int i=0;i<Nb;i++)
		for(int j=0;j<4;j++)
			state[j][i]=instate[p++];
	state = InvMixColumn( state );
	p=0;
	for(int i=0;i<Nb;i++)
		for(int j=0;j<4;j++)
			outmc[p++]=state[j][i];
	return outmc;
}

public static long[][] InvMixColumn(long[][] instatearr)
{	long midblock[][]=new long[4][Nb];
	int rc[] = new int[4];
	int w[] = { 14, 9, 13, 11 };
	for(int i=0;i<Nb;i++)
	{	for(int j=0;j<4;j++)
	        {     rc[j]=(int)instatearr[j][i];
               	}
	        rc = FourVectorBaseF2_8.MulVectorMod( w, rc );
	        for(int j=0;j<4;j++)
			midblock[j][i]=rc[j];
	}
	return midblock;
} 

//-----------------------------
//     輪次 加輪次鍵轉換
//-----------------------------
public static long[] AddRoundKey(long[] instate, int round)
{	int b = 4*Nb;
	long[] out = new long[b];
	for(int i=0;i<b;i++)
	    out[i]=instate[i]^BRoundKey[round-1][i];
	return out;
}

/*************************************************************************************************************
   加密
*************************************************************************************************************/
public static long[] BRijndaelEnc(long[] key,long[] indata)
{
   GetBRoundKey(key);		//存放到內部係數 BRoundKey
   
   long plain[]=indata;   
   //第一回合處理
   long cipher[] = AddRoundKey(plain, 1);
   //一般迴圈回合轉換
   int i;
   // Rounds 2..Nr add the key after mixing; the loop leaves i equal to Nr, so the final round
   // without MixColumn uses key Nr+1.
   for(i=1; i<Nr; i++)                    
   {	cipher = s_box( cipher );      //位元組替代轉換
	cipher = s_row( cipher );      //列移位轉換
	cipher = m_col( cipher );      //行混合轉換
	cipher = AddRoundKey(cipher, i+1);      //加回合鍵
   }
	//最後迴圈回合轉換
	cipher = s_box( cipher );          //位元組替代轉換
	cipher = s_row( cipher ); 	   //列移位轉換 
	cipher = AddRoundKey(cipher, i+1);     //加回合鍵
	return cipher;
}
/*************************************************************************************************************
   逆轉換 解密
*************************************************************************************************************/
public static long[] BRijndaelDec(long[] key,long[] indata)
{	int i=Nr;
	GetBRoundKey(key);		//存放到內部係數 BRoundKey
			
	long plain[]=indata;
   	// Decryption starts with the last encryption key, Nr+1, and counts down.
   	plain = AddRoundKey(plain, i+1);
	//一般迴圈回合轉換
	while(i>0)
	{	i--;	//配合BRijndaelEnc的回合
		plain = is_row(plain);
		plain = is_box( plain );
		// After the inverse shift and substitution of the first round, i is 0 and the inverse mix
		// is skipped. This mirrors encryption, whose opening AddRoundKey has no mix, and leaves
		// only key 1 to remove.
		if(i==0) break;
   		// Within the loop the key is removed before InvMixColumn, the reverse of encryption's
   		// mix-then-add order.
   		plain = AddRoundKey(plain, i+1);	    
	    	plain = im_col(plain);
	}
	//最後迴圈回合轉換
	plain = AddRoundKey(plain, i+1);
	return plain;
}

public static void PrintBState(long[] inarr)     //印出字串狀態
{	int len=inarr.length;
	for(int od=0;od<len;od++)       
		PrintHexString(inarr[od]);
	System.out.println();
}

public static void PrintHexString(long k)
{	String str1 = Long.toHexString(k);
	if(str1.length()!=2) str1 = "0"+str1;
	System.out.print( str1 );
}

//================================================
//            主程式
//================================================
public static void main(String[] args)
{
	// Key bytes are 0..15, with slot 0 left at 0 by array initialization.
	long key[]= new long[16];							//Key長度 128 bits
	key[1]=1;key[2]=2;key[3]=3;key[4]=4;
	key[5]=5;key[6]=6;key[7]=7;key[8]=8;
	key[9]=9;key[10]=10;key[11]=11;key[12]=12;
	key[13]=13;key[14]=14;key[15]=15;
	
	long plain[] = new long[16];
	// Plain byte k is 17*k, so bytes 0 through 15 hold 0x00, 0x11, ... 0xff.
	plain[1]=17;plain[2]=34;plain[3]=51;plain[4]=68;
	plain[5]=85;plain[6]=102;plain[7]=119;plain[8]=136;
	plain[9]=153;plain[10]=170;plain[11]=187;plain[12]=204;
	plain[13]=221;plain[14]=238;plain[15]=255;

    byte nb=4;
    // Sixteen key bytes make Nk=4; together with Nb=4, the constructor picks Nr=10.
    int nk=key.length/4;
    // Must run before any static method, because it sets the sizes and allocates BWord and
    // BRoundKey.
    new   BRijndael(nb,nk);       // 設定配置記憶體空間
	
	// Expands the key here just to print it; encryption and decryption each expand it again.
	PrintKeyExpansion(key);
	System.out.print("Plain : ");
	PrintBState(plain);
	System.out.print("Key : ");
	PrintBState(key);
	long cipher[] = BRijndaelEnc(key,plain);
	System.out.print("Encrypt : ");
	PrintBState(cipher);
	System.out.print("Decrypt : ");
	// Decrypting with the same key should reproduce the plain bytes printed above.
	plain = BRijndaelDec(key,cipher);
	PrintBState(plain);
}
}
