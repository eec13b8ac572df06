/*
 * Does arithmetic on polynomials with four byte coefficients, where index 0 is the constant term.
 * Addition is a coefficient-wise XOR, and products combine GField2_8.MulField results with XOR.
 * MulVector keeps all seven coefficients of the product, MulVectorMod folds them modulo x^4+1, and
 * xtime multiplies by x under the same modulus. main prints sample results.
 */
package milalio.bcutil;

public class FourVectorBaseF2_8 {
	
	private static int p = 2;
	private static int f = 0x11B; //0x11B 100011011 283
		
	public static int[] AddVector(int[] a, int[]b ){
		
		int[] temp = new int[4];
		
		// Example: {1,2,3,4} plus {5,6,7,8} gives {4,4,4,C}.
		for(int i = 0; i<4 ; i++){temp[i] = a[i] ^ b[i];}
		
		return temp;
	}
	
	public static int[] MulVector(int[] a, int[]b ){
		
		int[] temp = new int[7]; //p(100) , 1 3승보다 큰 다항식이므로 7ea
		
		// Coefficient k is the XOR of every a[i]*b[j] where i+j equals k.
		temp[0] = GField2_8.MulField(a[0],b[0]) ;
		temp[1] = (GField2_8.MulField(a[1],b[0])) ^ (GField2_8.MulField(a[0],b[1])) ;
		temp[2] = GField2_8.MulField(a[2],b[0]) ^ GField2_8.MulField(a[1],b[1]) ^ GField2_8.MulField(a[0],b[2]);
		temp[3] = GField2_8.MulField(a[3],b[0]) ^ GField2_8.MulField(a[2],b[1]) ^ GField2_8.MulField(a[1],b[2]) ^ GField2_8.MulField(a[0],b[3]);
		temp[4] = GField2_8.MulField(a[3],b[1]) ^ GField2_8.MulField(a[2],b[2]) ^ GField2_8.MulField(a[1],b[3]);
		temp[5] = GField2_8.MulField(a[3],b[2]) ^ GField2_8.MulField(a[2],b[3]);
		temp[6] = GField2_8.MulField(a[3],b[3]);
		
		return temp;
	}
	
	public static int[] MulVectorMod(int[] a, int[]b ){
		
		int[] temp = new int[4]; //p(100) , 1 3승보다 큰 다항식이므로 4ea
		
		// Any term whose i+j is 4 or more wraps to index i+j-4, since x^4 equals 1 here; for
		// example a[3]*b[1], index 4, lands in temp[0].
		temp[0] = GField2_8.MulField(a[0],b[0]) ^ GField2_8.MulField(a[3],b[1]) ^ GField2_8.MulField(a[2],b[2]) ^ GField2_8.MulField(a[1],b[3]);
		temp[1] = GField2_8.MulField(a[1],b[0]) ^ GField2_8.MulField(a[0],b[1]) ^ GField2_8.MulField(a[3],b[2]) ^ GField2_8.MulField(a[2],b[3]);
		temp[2] = GField2_8.MulField(a[2],b[0]) ^ GField2_8.MulField(a[1],b[1]) ^ GField2_8.MulField(a[0],b[2]) ^ GField2_8.MulField(a[3],b[3]);
		temp[3] = GField2_8.MulField(a[3],b[0]) ^ GField2_8.MulField(a[2],b[1]) ^ GField2_8.MulField(a[1],b[2]) ^ GField2_8.MulField(a[0],b[3]);
		
		return temp;
	}
	
	public static int[] xtime(int[] a){
		
		int[] temp = new int[4];
		
		// Rotates the coefficients by one place, so {1,2,3,4} becomes {4,1,2,3}.
		temp[0] = a[3];
		temp[1] = a[0];
		temp[2] = a[1];
		temp[3] = a[2];	
		
		return temp;
	}
	
	public static void PrintVector(int[] a){
		int i = 0;
		
		System.out.print("{");
		
		// Needs at least one element, because the last one is printed after the loop together with
		// the closing brace.
		for(i = 0 ;i< a.length-1 ;i++){
			System.out.print(Integer.toHexString(a[i]).toUpperCase() + ", " );
		}
		System.out.println(Integer.toHexString(a[i]).toUpperCase() + "}");
	}

	public static void main(String[] args) {
		int[] a = {0x01,0x02,0x03,0x04};
		int[] b = {0x05,0x06,0x07,0x08};
		int[] cc = null;
		int[] BCmcmat = {0x02, 0x01, 0x01, 0x03};
		int[] BDcmcmat = {0x63,0x53,0xE0,0x8C};
		int[] BCinvcmcmat = {0x0E, 0x09, 0x0D, 0x0B};

		cc = AddVector(a,b);
		PrintVector(cc);
		cc = MulVector(a,b);
		PrintVector(cc);
		cc = MulVectorMod(a,b);
		PrintVector(cc);
		cc = xtime(a);
		PrintVector(cc);
		
		cc = MulVectorMod(BCmcmat,BDcmcmat);
		PrintVector(cc);
		cc = MulVectorMod(BCmcmat,BCinvcmcmat);
		PrintVector(cc);
	}
}
