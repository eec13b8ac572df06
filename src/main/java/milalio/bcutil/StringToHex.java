/*
 * Converts between strings, arrays holding one byte value per element, and hex strings with two
 * digits per byte. Strings become bytes through String.getBytes and turn back through new
 * String(byte[]). Both use the platform default charset, so results depend on it. main round-trips
 * sample values through these conversions and prints each step.
 */
package milalio.bcutil;

public class StringToHex {

public static String NumberToString(int nums[]) {
    int numbers = nums.length;
	byte [] byteArray = new byte[numbers];
    for (int i = 0; i < numbers; i++) {    	
    	byteArray[i] = (byte) nums[i];
    }	
	String OutputString = new String(byteArray);
    return OutputString;	
  }

/**
 * Drops trailing zero elements before converting; e.g. {72, 105, 0, 0} keeps two bytes. An empty
 * or all-zero array gives an empty string because NumbersLength ends at -1.
 */
public static String LNumberToString(long nums[]) {
    long NumbersLength = 0;	
    int numbers = nums.length;
	byte [] byteArray;
	NumbersLength = nums.length - 1;
	
    for (int i = 0; i < numbers; i++) {
    	if (nums[numbers - i - 1] == 0) {
    		NumbersLength--;
    	}
    	else {
    		 break;
    	}	
    }
    numbers = (int)NumbersLength + 1;
    byteArray = new byte[numbers];
    for (int i = 0; i < numbers; i++) {    	
    	byteArray[i] = (byte) nums[i];
    }	
	String OutputString = new String(byteArray);
    return OutputString;
  }

public static int [] StringToNumber(String str) {
	byte [] MessageBytes  = str.getBytes();
	int nums[] = new int[MessageBytes.length];
	for (int i = 0; i < nums.length; i++) {
		// Masking turns Java's signed bytes into 0..255, e.g. byte -20 becomes 236.
		nums[i] = MessageBytes[i] & 0xFF;
	}
	return nums;
 }

public static long [] StringToLNumber(String str) {
	byte [] MessageBytes  = str.getBytes();
	long nums[] = new long[MessageBytes.length];
	for (int i = 0; i < nums.length; i++) {
		nums[i] = MessageBytes[i] & 0xFF;
	}
	return nums;
 }

/**
 * Reads two hex digits per element, e.g. "5468" gives {0x54, 0x68}. An odd-length string throws
 * StringIndexOutOfBoundsException at the last pair, and non-hex characters throw
 * NumberFormatException.
 */
public static int [] HexStringToIntArray(String HexString) {
    int k = 0, i = 0, StringLength = HexString.length();
    int IntArrayLength = StringLength / 2;
    int [] IntArray = new int[IntArrayLength];

    for (i = 0; i < StringLength; i += 2) {
    	int x = Integer.parseInt(HexString.substring(i, i + 2), 16);
    	IntArray[k++] = x;
    }	
	return IntArray;
}
   
public static byte[] IntArrayToByteArray(int IntArray[]) {
	int IntArrayLen = IntArray.length;
	byte [] ByteArray = new byte[IntArrayLen];
    
	for (int i = 0; i < IntArrayLen; i++) {
       ByteArray[i] = (byte)(IntArray[i] & 0xff);
    }
    return ByteArray;
} 
	
public static String HexStringToString(String MessageString) {
	int k = 0, i = 0, MessageLength = MessageString.length();
    int BytesLength = MessageLength / 2;
    byte [] MessageBytes = new byte[BytesLength];

    for (i = 0; i < MessageLength; i += 2) {
    	// Values above 127 wrap to negative bytes in the cast, keeping the same low eight bits
    	// that new String decodes.
    	byte x = (byte)(Integer.parseInt(MessageString.substring(i, i + 2), 16));
    	MessageBytes[k++] = x;
    }
    String sBytes = new String(MessageBytes);
	return sBytes;
} 
	
public static String toHexString(int[] numbers) {
	  String HexString = "";
	  for (int i = 0, max = numbers.length; i < max; i++) {   
	    String sTemp = Integer.toHexString(numbers[i]);
	    // Pads to two lowercase digits, so each value 0..255 takes exactly two characters, e.g. 10
	    // becomes "0a".
	    if (sTemp.length() == 1) {
	       sTemp = "0" + sTemp;
	     }
	    HexString += sTemp;
	   }
	   return HexString;
	 }

public static String toHexString(long[] numbers) {
	  String HexString = "";
	  for (int i = 0, max = numbers.length; i < max; i++) {   
	    String sTemp = Long.toHexString(numbers[i]);
	    if (sTemp.length() == 1) {
	       sTemp = "0" + sTemp;
	     }
	    HexString += sTemp;
	   }
	   return HexString;
	 }

/**
 * Prints the same text that toHexString builds, followed by a newline.
 */
public static void PrintHexString(int[] numbers) {
    for (int i = 0, max = numbers.length; i < max; i++) {   
      String sTemp = Integer.toHexString(numbers[i]);
      if (sTemp.length() == 1) {
         sTemp = "0" + sTemp;
       }
      System.out.print(sTemp);
     }
    System.out.println();
  }

public static void PrintHexString(long[] numbers) {
    for (int i = 0, max = numbers.length; i < max; i++) {   
      String sTemp = Long.toHexString(numbers[i]);
      if (sTemp.length() == 1) {
         sTemp = "0" + sTemp;
       }
      System.out.print(sTemp);
     }
    System.out.println();
  }

public static void main(String[] args) {
    String NameString = "\ud64d\uae38\ub3d9";
	String HexMessage = "54686973206973206120706c61696e20746578742e";
    String CipherString = "0362a5f04f2eaeaf7faf93ce10d429bcaa4f671f545164d866c8c3f7124a77c0";
    
    int nums[] = StringToHex.StringToNumber(NameString);
    PrintHexString(nums);    
    String sOut = NumberToString(nums);
    System.out.println(sOut);
    
    nums = StringToHex.HexStringToIntArray(HexMessage);
    PrintHexString(nums);
    byte [] BytesOut = IntArrayToByteArray(nums);
    String sMessage = new String(BytesOut);
    System.out.println(sMessage);

    nums = StringToHex.HexStringToIntArray(CipherString);
    PrintHexString(nums);
    BytesOut = IntArrayToByteArray(nums);
    sMessage = new String(BytesOut);
    System.out.println(sMessage);
//********* Test Cases *************//
    
    System.out.println(HexStringToString(HexMessage));
    PrintHexString(StringToNumber(HexStringToString(HexMessage)));
       
    // Bytes that are not valid in the default charset are replaced when decoded, so the hex
    // printed next can differ from the cipher hex printed above.
    System.out.println(HexStringToString(CipherString));    
    PrintHexString(StringToNumber(HexStringToString(CipherString)));
    }// END main
}// END STringToHex
