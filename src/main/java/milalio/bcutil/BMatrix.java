/*
 * Static helpers for long and double matrices: printing, element-wise add and subtract, products
 * with optional modulus, identity, copy, transpose, and inversion by elimination with row swaps.
 * Shapes are read from row 0, so a zero-row array throws, and mismatched shapes return null
 * instead of throwing. InvMatrix builds on IdentityMatrix and CopyMatrix. No state is shared
 * between calls. main feeds fixed 3×3, 2×2 and 8×8 data through each operation and prints the
 * results, with the 8×8 product printed mod 2.
 */
package milalio.bcutil;

public class BMatrix
{
	/**
	 * Prints one element per line, e.g. {1,2} prints "(1)" then "(2)".
	 */
	public static void DisplayMatrix (long[] a) {
		long i;
		long n = a.length;

		for (i=0; i<n; i++) {
			System.out.println ("(" + a[(int)i] + ")");
		}
	}

	public static void DisplayMatrix (long[][] a) {
			long i, j;
			long n = a.length;
			// Column count comes from row 0, so shorter later rows throw and longer ones are cut
			// off when printed.
			long m = a[0].length;

			for (i=0; i<n; i++)
			{
				System.out.print ("(");
				for (j=0; j<m; j++) {
					if (j == (m-1))
					System.out.print (a[(int)i][(int)j] + ")");
					else
					System.out.print (a[(int)i][(int)j] + " ");
				}
				System.out.println ();
			}
	}

	public static void DisplayMatrix (long[][] a, long mod) {
		long i, j;
		long n = a.length;
		long m = a[0].length;

		for (i=0; i<n; i++)
		{
			System.out.print ("(");
			for (j=0; j<m; j++) {
				// 나머지는 0..mod-1로 출력하고 호출자의 배열은 바꾸지 않음
				long v = a[(int)i][(int)j] % mod;
				// Java's % keeps the dividend's sign, so -3 % 2 is -1; adding mod gives 1.
				if (v < 0)
					v = v + mod;
				if (j == (m-1))
					System.out.print (v + ")");
				else
					System.out.print (v + " ");
			}
			System.out.println ();
		}
	}

	public static void DisplayMatrix (double[][] a) {
		long i, j;
		long n = a.length;
		long m = a[0].length;

		for (i=0; i<n; i++)
		{
			System.out.print ("(");
			for (j=0; j<m; j++) {
				if (j == (m-1))
					System.out.print (a[(int)i][(int)j] + ")");
				else
					System.out.print (a[(int)i][(int)j] + " ");
			}
			System.out.println ();
		}
	}

	public static void DisplayMatrixCastLong (double[][] a) {
		long i, j;
		long n = a.length;
		long m = a[0].length;

		for (i=0; i<n; i++)
		{
			System.out.print ("(");
			for (j=0; j<m; j++) {
				// 가장 가까운 정수의 mod 2 나머지(0 또는 1)를 출력하고 호출자의 배열은 바꾸지 않음
				long v = Math.round(a[(int)i][(int)j]) % 2;
				// Math.round(0.9999) is 1, and Math.round(-1.0) % 2 is -1, which becomes 1 here.
				if (v < 0)
					v = v + 2;

				if (j == (m-1))
					System.out.print (v + ")");
				else
					System.out.print (v + " ");
			}
			System.out.println ();
		}
	}

	// 행렬 + 행렬
	public static long[][] AddMatrix (long[][] a, long[][] b)
	{
		long[][] c = null;
		long i, j;
		long n = a.length, m = a[0].length;
		long n2 = b.length, m2 = b[0].length;

		// A shape mismatch yields null, so callers must test the result, as main does.
		if ((n != n2) || (m != m2)) {
			return (null);
		}

		// m2 equals m here, since unequal shapes already returned.
		c = new long[(int)n][(int)m2];
		for (i=0; i<n; i++) {
			for (j=0; j<m; j++) {
				c[(int)i][(int)j] = a[(int)i][(int)j] + b[(int)i][(int)j];
			}
		}
		return (c);
	}

	// 벡터 + 벡터
	public static long[] AddMatrix (long[] a, long[] b)
	{
		long[] c = null;
		long i;
		long n = a.length;
		long m = b.length;

		// Vectors of unequal length yield null.
		if (n != m)
			return null;

		c = new long[(int)n];
		for (i=0; i<n; i++) {
			c[(int)i] = a[(int)i] + b[(int)i];
		}
		return (c);
	}
	
	public static long[] AddMatrix (long[] a, long[] b, long mod) {
		long[] c = null;
		long i;
		long n = a.length;
		long m = b.length;
			
		if (n != m)
			return null;

		c = new long[(int)n];
		for (i=0; i<n; i++) {
			// Only the sum is reduced, and % keeps its sign, so a negative sum gives a negative
			// entry; (1+1)%2 is 0.
			c[(int)i] = (a[(int)i] + b[(int)i]) % mod;
		}
			return (c);
	 }

		// 행렬 - 행렬
		public static long[][] SubMatrix (long[][] a, long[][] b)
		{
			long[][] c = null;
			long i, j;
			long n = a.length, m = a[0].length;
			long n2 = b.length, m2 = b[0].length;

			if ((n != n2) || (m != m2)) {
				return (null);
			}

			c = new long[(int)n][(int)m2];
			for (i=0; i<n; i++) {
				for (j=0; j<m; j++) {
					// No modulus here, so entries can be negative, e.g. 1 - 4 is -3.
					c[(int)i][(int)j] = a[(int)i][(int)j] - b[(int)i][(int)j];
				}
			}
			return (c);
		}

	// 벡터 - 벡터
	public static long[] SubMatrix (long[] a, long[] b, long mod)
	{
		long[] c = null;
		long i;
		long n = a.length;
		long m = b.length;

		if (n != m)
			return null;

		c = new long[(int)n];
		for (i=0; i<n; i++) {
			c[(int)i] = (a[(int)i] - b[(int)i]) % mod;
            		// (a-b)%mod lies in (-mod, mod), so adding mod once brings it into 0..mod-1,
            		// e.g. (0-1)%2 is -1, then 1.
            		if(c[(int)i] < 0) {
						c[(int)i] = c[(int)i] + mod;
					}
		}
		return (c);
	}
		// 행렬 * 행렬
		public static long[][] MulMatrix (long[][] a, long[][] b)
		{
			long[][] c = null;
			long i, j, k;
			long n = a.length, m = a[0].length;
			long n2 = b.length, m2 = b[0].length;

			// a is n×m and b is n2×m2; m must equal n2, and the result is n×m2.
			if (m != n2) { return (null); }

			c = new long[(int)n][(int)m2];
			for (i=0; i<n; i++) {
				for (j=0; j<m2; j++) {
					c[(int)i][(int)j] = 0;
					for (k=0; k<m; k++) {
						// With main's a and b, c[0][0] is 1·1 + 2·4 + 3·7 = 30; sums are not
						// reduced, so main reduces only when printing.
						c[(int)i][(int)j] += a[(int)i][(int)k] * b[(int)k][(int)j];
					}
				}
			}
			return (c);
		}

		/**
		 * Mixed long-by-double product, used in main to multiply a matrix by its computed inverse.
		 */
		public static double[][] MulMatrix (long[][] a, double[][] b)
		{
			double[][] c = null;
			long i, j, k;
			long n = a.length, m = a[0].length;
			long n2 = b.length, m2 = b[0].length;

			if (m != n2) { return (null); }

			c = new double[(int)n][(int)m2];
			for (i=0; i<n; i++) {
				for (j=0; j<m2; j++) {
					c[(int)i][(int)j] = 0;
					for (k=0; k<m; k++) {
						c[(int)i][(int)j] = c[(int)i][(int)j] + a[(int)i][(int)k] * b[(int)k][(int)j];
					}
				}
			}
			return (c);
		}

	// 행렬 * 벡터
	public static long[] MulMatrix (long[][] a,  long[] v)
	{
		long[] r = null;
		long i, j;
		long n = a.length, m = a[0].length;
		long vn = v.length;

		if (m != vn) { return (null); }

		r = new long[(int)n];
		for (i=0; i<n; i++) {
			r[(int)i] = 0;
			for (j=0; j<m; j++) {
				// With main's a and (1,2,3), the result is 14, 32, 50.
				r[(int)i] += a[(int)i][(int)j] * v[(int)j];
			}
		}
		return (r);
	}

	public static long[] MulMatrix (long[][] a,  long[] v, long mod)
	{
		long[] r = null;
		long i, j;
		long n = a.length, m = a[0].length;
		long vn = v.length;

		if (m != vn) { return (null); }

		r = new long[(int)n];
		for (i=0; i<n; i++) {
			r[(int)i] = 0;
			for (j=0; j<m; j++) {
				// Reducing after each term keeps r within (-mod, mod) between terms.
				r[(int)i] = (r[(int)i] + a[(int)i][(int)j] * v[(int)j]) % mod;
			}
		}
		return (r);
	}

	// 항등행렬 n차 만들기
	public static double[][] IdentityMatrix (int n) {
		// The identity serves as the right-hand side that InvMatrix turns into the inverse.
		double[][] Identity = new double[n][n];
		int i, j;

		for (i=0; i<n; i++) {
			for (j=0; j<n; j++) {
				if (i == j)
					Identity[i][j] = 1;
				else
					Identity[i][j] = 0;
			}
		}

		return (Identity);
	}

	// 복사행렬 double
	public static double[][] CopyMatrix (long[][] info) {
		// Column count is taken from the row count, so only square input copies fully.
		int s = info.length;
		double[][] matrix = new double[s][s];

		for (int i = 0; i < s; i++) {
			for (int j = 0; j < s; j++) {
				matrix[i][j] = info[i][j];
			}
		}
		return matrix;
	}
	
	// 전치행렬 만들기
	public static long[][] TransMatrix (long[][] a) {
		long[][] transpose;
		
		int i, j;
		int n = a.length;

		// Non-square input returns null.
		if (n != a[0].length)
			return null;
		
		transpose = new long[n][n];

		for (i=0; i<n; i++) {
			for (j=0; j<n; j++) {
				transpose[i][j] = a[j][i];
			}
		}

		return transpose;
	}

	// 역행렬
	public static double[][] InvMatrix (long[][] a) {
		double[][] b;
		long i, j, k;
		long n = a.length;

		if (n != a[0].length)
			return null;

		double[][] inversion;

		// Every row operation on the copy is repeated on b, so b ends as the inverse. For
		// {{2,1},{5,3}}: row1 becomes 2·(5,3) − 5·(2,1) = (0,1) with b row (−5,2); normalizing
		// row0 gives (1,0.5), b (0.5,0); back substitution gives b = {{3,−1},{−5,2}}.
		b = IdentityMatrix ((int)n);
		inversion = CopyMatrix (a);

		// Begin LU decomposition
		for (k=0; k<n; k++) {
			// 대각 원소가 0이면 아래에서 0이 아닌 행과 교환 (피벗)
			for (i=k+1; i<n && inversion[(int)k][(int)k] == 0; i++) {
				// Swaps whole row references in both arrays; the loop stops once the diagonal
				// entry is non-zero.
				if (inversion[(int)i][(int)k] != 0) {
					double[] t = inversion[(int)k]; inversion[(int)k] = inversion[(int)i]; inversion[(int)i] = t;
					t = b[(int)k]; b[(int)k] = b[(int)i]; b[(int)i] = t;
				}
			}
			for (i=k; i<n; i++) {
				double alpha = inversion[(int)k][(int)k];
				double beta = inversion[(int)i][(int)k];
				if (i != k) {
					for (j=0; j<n; j++) {
						// Cross-multiplying by alpha and beta zeroes column k in row i without
						// dividing: alpha·beta − beta·alpha is 0.
						inversion[(int)i][(int)j] = alpha*inversion[(int)i][(int)j] - beta*inversion[(int)k][(int)j];
						b[(int)i][(int)j] = alpha*b[(int)i][(int)j] - beta*b[(int)k][(int)j];
					}
				}
			}
		}

		// Normalize rows
		for (i=0; i<n; i++) {
			double alpha = inversion[(int)i][(int)i];
			// A zero diagonal here means no non-zero pivot was found for that column, and null is
			// returned.
			if (alpha == 0) {
				return null;
			}
			for (j=0; j<n; j++) {
				inversion[(int)i][(int)j] /= alpha;
				b[(int)i][(int)j] /= alpha;
			}
		}

		// Eliminate columns (back substitution)
		for (k=n-1; k>=0; k--) {
			// Clears entries above the diagonal, working from the last column upward; after
			// normalization alpha is 1.
			for (i=k; i>=0; i--) {
				double alpha = inversion[(int)k][(int)k];
				double beta = inversion[(int)i][(int)k];
				if (i != k) {
					for (j=n-1; j>=0; j--) {
						inversion[(int)i][(int)j] = alpha*inversion[(int)i][(int)j] - beta*inversion[(int)k][(int)j];
						b[(int)i][(int)j] = alpha*b[(int)i][(int)j] - beta*b[(int)k][(int)j];
					}
				}
			}
		}

		// Normalize rows
		for (i=0; i<n; i++) {
			// Diagonals are already 1 before this pass unless rounding moved them.
			double alpha = inversion[(int)i][(int)i];
			if (alpha == 0) {
				return null;
			}
			for (j=0; j<n; j++) {
				inversion[(int)i][(int)j] /= alpha;
				b[(int)i][(int)j] /= alpha;
			}
		}

		return b;
	}

	public static void main (String[] arg) {
		final byte NROW1 = 3;
		final byte NCOL1 = 3;
		final byte NROW2 = 3;
		final byte NCOL2 = 3;

		long[][] a = new long[NROW1][NCOL1];
		long[][] b = new long[NROW2][NCOL2];
		long[] ab_vec = new long[NROW2];
		long[] r_vec = null;
		long[][] r_mat = null;
		double[][] inversion = null;
		// Result holders are reused across the tests below.
		double[][] inv_result = null;


		// 8*8 역행렬 및 mod 2 곱셈 테스트 데이터
		long[][] x = {
			{1, 0, 0, 0, 1, 1, 1, 1},
			{1, 1, 0, 0, 0, 1, 1, 1},
			{1, 1, 1, 0, 0, 0, 1, 1},
			{1, 1, 1, 1, 0, 0, 0, 1},
			{1, 1, 1, 1, 1, 0, 0, 0},
			{0, 1, 1, 1, 1, 1, 0, 0},
			{0, 0, 1, 1, 1, 1, 1, 0},
			{0, 0, 0, 1, 1, 1, 1, 1}
		};

		long[][] y = {
			{0, 0, 1, 0, 0, 1, 0, 1},
			{1, 0, 0, 1, 0, 0, 1, 0},
			{0, 1, 0, 0, 1, 0, 0, 1},
			{1, 0, 1, 0, 0, 1, 0, 0},
			{0, 1, 0, 1, 0, 0, 1, 0},
			{0, 0, 1, 0, 1, 0, 0, 1},
			{1, 0, 0, 1, 0, 1, 0, 0},
			{0, 1, 0, 0, 1, 0, 1, 0}
		};

		a[0][0] = 1; a[0][1] = 2; a[0][2] = 3;
	    a[1][0] = 4; a[1][1] = 5; a[1][2] = 6;
	    a[2][0] = 7; a[2][1] = 8; a[2][2] = 9;

	    b[0][0] = 1; b[0][1] = 2; b[0][2] = 3;
	    b[1][0] = 4; b[1][1] = 5; b[1][2] = 6;
	    b[2][0] = 7; b[2][1] = 8; b[2][2] = 9;

	    ab_vec[0] = 1;
	    ab_vec[1] = 2;
	    ab_vec[2] = 3;

		// 행렬 * 벡터 테스트
		r_vec = MulMatrix (a, ab_vec);
		if (r_vec != null) {
			DisplayMatrix (a);
			System.out.println ("*");
			DisplayMatrix (ab_vec);
			System.out.println ("=");
			DisplayMatrix (r_vec);
		}
		System.out.println ();

		// 행렬 * 행렬 테스트
		r_mat = MulMatrix (a, b);
		if (r_mat != null) {
			DisplayMatrix (a);
			System.out.println ("*");
			DisplayMatrix (b);
			System.out.println ("=");
			DisplayMatrix (r_mat);
		}
		System.out.println ();

		// 행렬 + 행렬 테스트
		r_mat = AddMatrix (a, b);
		if (r_mat != null) {
			DisplayMatrix (a);
			System.out.println ("+");
			DisplayMatrix (b);
			System.out.println ("=");
			DisplayMatrix (r_mat);
		}
		System.out.println ();

		// 행렬 - 행렬 테스트
		r_mat = SubMatrix (a, b);
		if (r_mat != null) {
			DisplayMatrix (a);
			System.out.println ("-");
			DisplayMatrix (b);
			System.out.println ("=");
			DisplayMatrix (r_mat);
		}
		System.out.println ();

		// 역행렬 테스트 2*2 테스트
		long[][] x_test = {
			{2, 1},
			{5, 3}
		};

		// Per the elimination traced in InvMatrix, this prints {{3,−1},{−5,2}}.
		inversion = InvMatrix (x_test);

		if (inversion != null) {
			DisplayMatrix (x_test);
			System.out.println ("^-1");
			System.out.println ("=");
			DisplayMatrix (inversion);
		}
		System.out.println ();

		// 역행렬 결과 확인
		inv_result = MulMatrix (x_test, inversion);
		if (inv_result != null) {
			DisplayMatrix (x_test);
			System.out.println ("*");
			DisplayMatrix (inversion);
			System.out.println ("=");
			DisplayMatrix (inv_result);
		}
	    System.out.println ();

		// 역행렬 테스트 8*8
		inversion = InvMatrix (x);
		if (inversion != null) {
			DisplayMatrix (x);
			System.out.println ("^-1");
			System.out.println ("=");
			DisplayMatrix (inversion);
		}
	    System.out.println ();

		// 역행렬 결과 확인
		inv_result = MulMatrix (x, inversion);
		if (inv_result != null) {
			DisplayMatrix (x);
			System.out.println ("*");
			// Each entry is rounded and printed mod 2 as 0 or 1.
			DisplayMatrixCastLong (inversion);
			System.out.println ("=");
			DisplayMatrixCastLong (inv_result);
		}
	    System.out.println ();
	
		// 행렬 * 행렬 테스트 2 mod 테스트
		r_mat = MulMatrix (x, y);
		if (r_mat != null) {
			DisplayMatrix (x);
			System.out.println ("*");
			DisplayMatrix (y);
			System.out.println ("=");
			DisplayMatrix (r_mat, 2); // mod 2 적용
		}
		System.out.println ();
	}
}
