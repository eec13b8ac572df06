/*
 * Checks the field, four-term vector and matrix demos by comparing their printed output, and runs
 * one direct matrix inversion. Field values print as uppercase hex without leading zeros, so 57 *
 * 10 shows as 7.
 */
package milalio.bcutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FieldTest {
	@Test
	public void gField2_8SumProductInverseAndXtime() throws Exception {
		// Addition here is XOR, since 0x57 ^ 0x83 = 0xD4; the last four lines double repeatedly,
		// 57 to AE to 47 to 8E, and AE doubled overflows and is reduced to 47.
		assertEquals("57 + 83 = D4\n57 * 83 = C1\n57^-1 = BF\n57 * BF = 1\n"
				+ "57 * 02 = AE\n57 * 04 = 47\n57 * 08 = 8E\n57 * 10 = 7\n",
				Out.of(() -> GField2_8.main(new String[0])));
	}

	@Test
	public void fourVectorSumProductModAndRotation() throws Exception {
		assertEquals("{4, 4, 4, C}\n{5, C, 4, 18, 1, 4, 20}\n{4, 8, 24, 18}\n{4, 1, 2, 3}\n"
				+ "{5F, 72, 64, 15}\n{1, 0, 0, 0}\n",
				Out.of(() -> FourVectorBaseF2_8.main(new String[0])));
	}

	@Test
	public void bMatrixProductsSumsAndInverse() throws Exception {
		String out = Out.of(() -> BMatrix.main(new String[0]));
		assertTrue(out, out.contains("=\n(14)\n(32)\n(50)\n"));
		assertTrue(out, out.contains("=\n(30 36 42)\n(66 81 96)\n(102 126 150)\n"));
		assertTrue(out, out.contains("=\n(2 4 6)\n(8 10 12)\n(14 16 18)\n"));
		assertTrue(out, out.contains("=\n(0 0 0)\n(0 0 0)\n(0 0 0)\n"));
		assertTrue(out, out.contains("=\n(3.0 -1.0)\n(-5.0 2.0)\n"));
		assertTrue(out, out.endsWith("=\n(1 0 0 0 0 0 0 0)\n(0 1 0 0 0 0 0 0)\n(0 0 1 0 0 0 0 0)\n(0 0 0 1 0 0 0 0)\n"
				+ "(0 0 0 0 1 0 0 0)\n(0 0 0 0 0 1 0 0)\n(0 0 0 0 0 0 1 0)\n(0 0 0 0 0 0 0 1)\n\n"));
	}

	@Test
	public void bMatrixInvertsAMatrixWithAZeroOnTheDiagonal() {
		// The first pivot is zero, so the inversion must swap rows; the input is a permutation
		// matrix, so its inverse is its transpose.
		double[][] inv = BMatrix.InvMatrix(new long[][] { { 0, 1, 0 }, { 0, 0, 1 }, { 1, 0, 0 } });
		assertArrayEquals(new double[][] { { 0, 0, 1 }, { 1, 0, 0 }, { 0, 1, 0 } }, inv);
	}
}
