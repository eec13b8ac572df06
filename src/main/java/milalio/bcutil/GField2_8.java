/*
 * Does arithmetic on byte values as elements of the binary field GF(2^8). Addition is XOR, and
 * multiplication is shift-and-XOR followed by reduction by f. Inversion tries candidate
 * multipliers, and xtime doubles a byte. MulField depends on DivField, InvField depends on
 * MulField, and main prints worked results for 0x57 and 0x83.
 */
package milalio.bcutil;

public class GField2_8 {
	
/**
 * The reduction polynomial, binary 100011011, which has nine bits; DivField and xtime reduce by
 * it, so byte inputs give results below 256.
 */
public static int f = 283;

public static int AddField (int Number1, int Number2) {
	return (Number1 ^ Number2);
 }

public static int DivField (long Number) { 
	return DivField ((int)Number, f); 
 }

/**
 * Computes a polynomial remainder. Each pass XORs Prime, shifted so its top bit lines up with
 * Number's top bit, which clears that bit. It stops once Number has fewer bits than Prime.
 * Example: 0x2B79 (14 bits) ^ (283<<5 = 0x2360) = 0x819, then ^ (283<<3 = 0x8D8) = 0xC1, which has
 * 8 bits and is returned.
 */
public static int DivField (int Number, int Prime) {
  int Shift = 0;
  
  String sNumber = Integer.toBinaryString(Number);
  String sPrime = Integer.toBinaryString(Prime);
  int NumWidth = sNumber.length();
  int PrimeWidth = sPrime.length();
  
  do {
	  if (NumWidth < PrimeWidth) {
		  return Number;
	   }
	  else 
	  {
		  Shift = NumWidth - PrimeWidth;
		  // p is 2, so this is Prime shifted left by Shift.
		  int ShiftedPrime = (int)(Prime * Math.pow(p, Shift));
		  Number = AddField(Number, ShiftedPrime);
		  sNumber = Integer.toBinaryString(Number);
		  NumWidth = sNumber.length();
	   } 	  
   } while (Shift != 0);
  return Number;
 }

public static int MulField (int Number1, int Number2) {
  int ReturnValue = 0;
  int NumberTemp = 0;
	  
  String sNumber2 = Integer.toBinaryString(Number2);
  	  
  NumberTemp = Number1;
  int Width2 = sNumber2.length();
  // Walks Number2's bits from least significant, doubling NumberTemp each step and XORing it in
  // where the bit is 1; 0x57 and 0x83 give 0x2B79 before reduction.
  for (int i = 0; i < Width2; i++) {
     if (i != 0) {
       NumberTemp = NumberTemp << 1;
      }
     int NumberBit = Character.digit(sNumber2.charAt(Width2 - i - 1), 10);
     if (NumberBit == 1) {
        ReturnValue = AddField(ReturnValue, NumberTemp);
      }
  	}
  ReturnValue = DivField(ReturnValue, f);
  return ReturnValue;
 }

public static int InvField (int Number) {
  // Tries every multiplier below f and returns 0 when none gives 1, as for Number 0.
  for (int i = 1; i < f; i++) {
     int product = MulField(Number, i);
     if (product ==1)
     return i;
    }
  return 0;
 }
//AES-specific g-Field functions

public static int xtime (int Number) {
   int ReturnValue = Number << 1;
   String sNumber = Integer.toBinaryString(Number);
   int width = sNumber.length();
   // Only an 8-bit input with its top bit set overflows into bit 8, and XOR with f clears it; e.g.
   // 0xAE gives 0x15C ^ 0x11B = 0x47.
   if (width == 8) {  ReturnValue = ReturnValue ^ f; }
   return ReturnValue;
 }

  
public static void main (String[] args) {

  int Number1 = 0x57, Number2 = 0x83, Result = 0;

  Result = AddField(Number1, Number2);
  String sResult = Integer.toHexString(Result).toUpperCase();
  System.out.println(Integer.toHexString(Number1).toUpperCase() 
  		+ " + " + Integer.toHexString(Number2).toUpperCase() 
  		+ " = " + sResult);

  Result = MulField(Number1, Number2);
  sResult = Integer.toHexString(Result).toUpperCase();
  System.out.println(Integer.toHexString(Number1).toUpperCase() 
    		+ " * " + Integer.toHexString(Number2).toUpperCase() 
    		+ " = " + sResult);

  Number2 = InvField(Number1);
  sResult = Integer.toHexString(Number2).toUpperCase();
  System.out.println(Integer.toHexString(Number1).toUpperCase() 
    		+ "^-1 = " + sResult);
  
  Result = MulField(Number1, Number2);
  sResult = Integer.toHexString(Result).toUpperCase();
  System.out.println(Integer.toHexString(Number1).toUpperCase() 
    		+ " * " + Integer.toHexString(Number2).toUpperCase() 
    		+ " = " + sResult);
  
  Result = xtime(Number1);
  sResult = Integer.toHexString(Result).toUpperCase();
  System.out.println(Integer.toHexString(Number1).toUpperCase() 
    		      + " * " + "02" + " = " + sResult);
  
  Result = xtime(Result);
  sResult = Integer.toHexString(Result).toUpperCase();
  System.out.println(Integer.toHexString(Number1).toUpperCase() 
    		      + " * " + "04" + " = " + sResult);
  
  Result = xtime(Result);
  sResult = Integer.toHexString(Result).toUpperCase();
  System.out.println(Integer.toHexString(Number1).toUpperCase() 
    		      + " * " + "08" + " = " + sResult);
  
  Result = xtime(Result);
  sResult = Integer.toHexString(Result).toUpperCase();
  System.out.println(Integer.toHexString(Number1).toUpperCase() 
    		      + " * " + "10" + " = " + sResult);
  
 }	
	
 private static int p = 2; 
	
}
