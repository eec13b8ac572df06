/*
 * Prints the default-charset bytes of the single argument, or of a fixed sentence otherwise, as
 * two-digit hex.
 */
package milalio.bcutil;

public class PlainToHex {

	public static void main(String[] args) {
		String OriginalString = "Now is the time for all ";
		if (args.length == 1) {
			OriginalString = args[0];
		}
		int pNumbers[] = StringToHex.StringToNumber(OriginalString);
		System.out.println(StringToHex.toHexString(pNumbers));
	}
}
