/*
 * Checks an input matrix's size against the QrVersion table and copies out its data regions with
 * the two-module border around each removed. The result is a compact mapping matrix plus a
 * read-tracking matrix of the same size. readCodeword then reads eight modules through readModule,
 * which wraps edge positions, and packs them into a value.
 */
package qrcode.matrix;

import com.google.zxing.FormatException;
import oa.b_2;

public final class QrBitMatrixParser {
	public final b_2 mappingBitMatrix;
	public final b_2 readBitMatrix;
	public final QrVersion version;

	public QrBitMatrixParser(b_2 bitMatrix) throws FormatException {
		int dimension = bitMatrix.b;
		// Only an even dimension from 8 to 144 gets past this test; any other value falls through
		// to the FormatException at the end, and an odd height is rejected just below.
		if (dimension >= 8 && dimension <= 144 && (dimension & 1) == 0) {
			int height = bitMatrix.a;
			if ((height & 1) != 0) {
				throw FormatException.getFormatInstance();
			}
			QrVersion found = null;
			// The loop takes the first entry whose width and height both match; if none match,
			// version stays null and a FormatException follows.
			for (QrVersion candidate : QrVersion.VERSIONS) {
				if (candidate.dimensionWidth == dimension && candidate.dimensionHeight == height) {
					found = candidate;
					break;
				}
			}
			version = found;
			if (version == null) {
				throw FormatException.getFormatInstance();
			} else if (bitMatrix.b != version.dimensionWidth) {
				throw new IllegalArgumentException("Dimension of bitMatrix must match the version size");
			}
			QrVersion version = this.version;
			// These are the region counts along each axis: version 10 (32 by 32, regions of 14)
			// gives 32 / 14 = 2 each, and version 26 (8 by 32, regions 6 and 14) gives 1 and 2.
			int numColumns = version.dimensionWidth / version.blockHeight;
			int numRows = version.dimensionHeight / version.blockWidth;
			// Matrix of the data regions without their alignment borders
			b_2 matrix = new b_2(numRows * version.blockWidth, numColumns * version.blockHeight);

			for (int y = 0; y < numColumns; ++y) {
				int iOffset = y * this.version.blockHeight;

				for (int x = 0; x < numRows; ++x) {
					int jOffset = x * this.version.blockWidth;

					for (int i = 0; i < this.version.blockHeight; ++i) {
						// Source offsets step by region size plus 2 and start at 1, which skips
						// the border on both sides of every region; for version 10, y = 1 and i =
						// 0 read source row 17 into compact position 14.
						int iRow = y * (this.version.blockHeight + 2) + 1 + i;
						int matrixX = iOffset + i;

						for (int j = 0; j < this.version.blockWidth; ++j) {
							if (bitMatrix.b(x * (this.version.blockWidth + 2) + 1 + j, iRow)) {
								matrix.h(jOffset + j, matrixX);
							}
						}
					}
				}
			}
			mappingBitMatrix = matrix;
			// It is sized from the mapping matrix's own two values, so both matrices share
			// coordinates.
			readBitMatrix = new b_2(mappingBitMatrix.a, mappingBitMatrix.b);
			return;
		}
		throw FormatException.getFormatInstance();
	}

	// Reads one module, wrapping positions that fall outside the symbol, and marks it as read.
	public boolean readModule(int row, int column, int columnCount, int rowCount) {
		// A negative row wraps by columnCount and shifts column by 4 - ((columnCount + 4) & 7),
		// since + binds before &; with columnCount 8 the shift is 0, and with 10 it is 4 - 6,
		// moving column back 2. Negative columns wrap the same way using rowCount.
		if (row < 0) {
			row += columnCount;
			column += 4 - (columnCount + 4 & 7);
		}
		if (column < 0) {
			column += rowCount;
			row += 4 - (rowCount + 4 & 7);
		}
		// Rows at or past columnCount wrap back to the top; columns at or past rowCount are left
		// as they are.
		if (row >= columnCount) {
			row -= columnCount;
		}
		readBitMatrix.h(column, row);
		return this.mappingBitMatrix.b(column, row);
	}

	// Packs the eight modules of a codeword placed at the given position into one value.
	public int readCodeword(int row, int column, int columnCount, int rowCount) {
		// Each module is shifted in from the right, so (row - 2, column - 2) becomes bit 7 and
		// (row, column) bit 0, giving 0 to 255; if only the last is set, the result is 1.
		boolean space5 = readModule(row - 2, column - 2, columnCount, rowCount);
		int rt = space5 ? 1 : 0;
		boolean space4 = readModule(row - 2, column - 1, columnCount, rowCount);
		rt = (rt << 1) + (space4 ? 1 : 0);
		boolean space3 = readModule(row - 1, column - 2, columnCount, rowCount);
		rt = (rt << 1) + (space3 ? 1 : 0);
		boolean space1 = readModule(row - 1, column - 1, columnCount, rowCount);
		rt = (rt << 1) + (space1 ? 1 : 0);
		boolean space = readModule(row - 1, column, columnCount, rowCount);
		rt = (rt << 1) + (space ? 1 : 0);
		boolean space2 = readModule(row, column - 2, columnCount, rowCount);
		rt = (rt << 1) + (space2 ? 1 : 0);
		boolean space6 = readModule(row, column - 1, columnCount, rowCount);
		rt = (rt << 1) + (space6 ? 1 : 0);
		boolean space7 = readModule(row, column, columnCount, rowCount);
		rt = (rt << 1) + (space7 ? 1 : 0);
		return rt;
	}
}
