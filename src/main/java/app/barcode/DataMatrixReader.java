/*
 * Decodes a Data Matrix symbol from a binarized image and wraps the decoded text in a ZXing
 * Result. decode takes one of two paths. With the PURE_BARCODE hint, it reads the module grid
 * straight from the bounding box of the black pixels. Otherwise a Detector finds four corners, and
 * they are reordered and refined by counting black/white transitions along the sides before
 * GridSampler samples a perspective-corrected grid. Both paths hand a BitMatrix to the one shared
 * Decoder and finish in the same metadata block. A new Detector is built on each call.
 */
package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.datamatrix.decoder.Decoder;

import java.util.ArrayList;
import java.util.EnumMap;

import common.BitMatrix;
import common.DecoderResult;
import common.GridSampler;
import common.PerspectiveTransform;
import detector.Detector;

public final class DataMatrixReader implements Reader {
	/**
	 * Shared empty corner array, returned by the pure-barcode path because that path locates no
	 * corners.
	 */
	public static final ResultPoint[] NO_POINTS = new ResultPoint[0];
	/**
	 * Created once in the constructor and used by both paths of every decode call.
	 */
	public final Decoder decoder;

	public DataMatrixReader() {
		this.decoder = new Decoder();
	}

	/**
	 * Throws NotFoundException when the code can't find a black-pixel boundary, a module size, a
	 * grid size or a fourth corner. Checksum and format failures come from Decoder.decode.
	 */
	@Override
	public final Result decode(BinaryBitmap image, EnumMap hints) throws NotFoundException, ChecksumException, FormatException {
		DecoderResult decoderResult;
		ResultPoint[] points;
		BitMatrix bits;
		// rectangleX and rectangleY are reused. In the pure path they hold the top and bottom row.
		// In the detector path they hold first transition counts, then a shift amount, and finally
		// the sampled grid width and height.
		int rectangleX;
		int rectangleY;
		// A null hints map or one without PURE_BARCODE falls through to the detector path.
		if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
			BitMatrix image1 = image.getBlackMatrix();
			int[] topLeft = image1.getTopLeftOnBit();
			int[] bottomRight = image1.getBottomRightOnBit();
			// An image with no black pixels gives null corners and fails.
			if (topLeft != null && bottomRight != null) {
				int moduleSize = image1.width;
				// Measures the module size as the run of black pixels going right from the
				// top-left black pixel along its row. topLeft[0] is the column and topLeft[1] is
				// the row, since image1.get takes x and then y.
				for(rectangleY = topLeft[0]; rectangleY < moduleSize && image1.get(rectangleY, topLeft[1]); ++rectangleY) {
				}

				// A run that reaches the right image edge has no end to measure.
				if (rectangleY == moduleSize) {
					throw NotFoundException.getNotFoundInstance();
				} else {
					moduleSize = rectangleY - topLeft[0];
					if (moduleSize == 0) {
						throw NotFoundException.getNotFoundInstance();
					} else {
						rectangleX = topLeft[1];
						rectangleY = bottomRight[1];
						int left = topLeft[0];
						// Example: topLeft (10,20), bottomRight (49,59) and a 4-pixel run give
						// width (49-10+1)/4 = 10 and height (59-20+1)/4 = 10. Integer division
						// drops any partial module.
						int width = (bottomRight[0] - left + 1) / moduleSize;
						int height = (rectangleY - rectangleX + 1) / moduleSize;
						// A box narrower or shorter than one module yields 0 and fails.
						if (width > 0 && height > 0) {
							// Sample each module at its center
							int nudge = moduleSize / 2;
							// In the example above nudge is 2, so the first sample sits at column
							// 12, row 22, and each later sample is 4 pixels further on.
							rectangleX += nudge;
							left += nudge;
							bits = new BitMatrix(width, height);

							// nudge is reused here as the row index once the offsets have been
							// applied.
							for(nudge = 0; nudge < height; ++nudge) {
								int iOffset = rectangleX + nudge * moduleSize;

								for(int jj = 0; jj < width; ++jj) {
									// Grid bit (jj, nudge) copies the image pixel at column left +
									// jj*moduleSize on the row held in iOffset.
									if (image1.get(left + jj * moduleSize, iOffset)) {
										bits.set(jj, nudge);
									}
								}
							}

							decoderResult = this.decoder.decode(bits);
							points = NO_POINTS;
						} else {
							throw NotFoundException.getNotFoundInstance();
						}
					}
				}
			} else {
				throw NotFoundException.getNotFoundInstance();
			}
		} else {
			BitMatrix image2 = image.getBlackMatrix();
			Detector detector = new Detector(image2);
			// The vertices are read in A, B, D, C order: vertices[3] becomes pointC and
			// vertices[2] becomes pointD. The sides counted below are therefore A-B, B-C, C-D and
			// D-A.
			ResultPoint[] vertices = detector.rectangleDetector.detect();
			ResultPoint pointA = vertices[0];
			ResultPoint pointB = vertices[1];
			ResultPoint pointC = vertices[3];
			ResultPoint pointD = vertices[2];
			// Here rectangleX, rectangleY, skippedStepPairAD and skippedStepPairDA just hold the
			// A-B, B-C, C-D and D-A counts.
			rectangleX = detector.transitionsBetween(pointA, pointB);
			rectangleY = detector.transitionsBetween(pointB, pointC);
			int skippedStepPairAD = detector.transitionsBetween(pointC, pointD);
			int skippedStepPairDA = detector.transitionsBetween(pointD, pointA);
			// Rotate the corners so that the side with the fewest transitions comes first
			ResultPoint[] corners = {pointD, pointA, pointB, pointC};
			// After these three strict comparisons, the side with the smallest count lies between
			// corners[1] and corners[2], and ties keep the earlier side. Example: counts 12, 10,
			// 10, 11 give {A, B, C, D}, because 12 > 10 while neither 10 > 10 nor 10 > 11 holds.
			if (rectangleX > rectangleY) {
				corners[0] = pointA;
				corners[1] = pointB;
				corners[2] = pointC;
				corners[3] = pointD;
				rectangleX = rectangleY;
			}

			if (rectangleX > skippedStepPairAD) {
				corners[0] = pointB;
				corners[1] = pointC;
				corners[2] = pointD;
				corners[3] = pointA;
			} else {
				// Carries the running minimum forward. When the branch above is taken,
				// skippedStepPairAD already holds the new minimum.
				skippedStepPairAD = rectangleX;
			}

			if (skippedStepPairAD > skippedStepPairDA) {
				corners[0] = pointC;
				corners[1] = pointD;
				corners[2] = pointA;
				corners[3] = pointB;
			}

			ResultPoint pointA2 = corners[0];
			ResultPoint pointB2 = corners[1];
			ResultPoint pointC2 = corners[2];
			ResultPoint pointD2 = corners[3];
			// Choose the orientation whose shifted side crosses fewer transitions
			rectangleX = (detector.transitionsBetween(pointA2, pointD2) + 1) * 4;
			ResultPoint pointA4 = Detector.shiftPoint(pointB2, pointC2, rectangleX);
			ResultPoint pointA3 = Detector.shiftPoint(pointC2, pointB2, rectangleX);
			// A strictly smaller count keeps the current order. A tie or a larger count rotates
			// the four corners by one place.
			if (detector.transitionsBetween(pointA4, pointA2) < detector.transitionsBetween(pointA3, pointD2)) {
				corners[0] = pointA2;
				corners[1] = pointB2;
				corners[2] = pointC2;
				corners[3] = pointD2;
			} else {
				corners[0] = pointB2;
				corners[1] = pointC2;
				corners[2] = pointD2;
				corners[3] = pointA2;
			}

			pointA = corners[0];
			pointB = corners[1];
			pointC = corners[2];
			pointD = corners[3];
			skippedStepPairAD = detector.transitionsBetween(pointA, pointD);
			// pointAs and pointCs are moved from A and from C toward B. Their transition counts to
			// D give the step count used along each side.
			ResultPoint pointAs = Detector.shiftPoint(pointA, pointB, (detector.transitionsBetween(pointB, pointD) + 1) * 4);
			ResultPoint pointCs = Detector.shiftPoint(pointC, pointB, (skippedStepPairAD + 1) * 4);
			int transitionsAs = detector.transitionsBetween(pointAs, pointD);
			int transitionsCs = detector.transitionsBetween(pointCs, pointD);
			// Two candidates for the fourth corner, extended from the known sides
			float stepsA = transitionsAs + 1;
			// Each candidate is D moved by one step's share of a known side. Example: C - B =
			// (100, 0) with 19 transitions gives stepsA 20 and candidate1 = D + (5, 0).
			ResultPoint candidate1 = new ResultPoint((pointC.x - pointB.x) / stepsA + pointD.x, (pointC.y - pointB.y) / stepsA + pointD.y);
			float stepsC = transitionsCs + 1;
			ResultPoint candidate2 = new ResultPoint((pointA.x - pointB.x) / stepsC + pointD.x, (pointA.y - pointB.y) / stepsC + pointD.y);
			ResultPoint pointD3;
			// Only points the detector accepts are considered. If neither passes, corners[3]
			// becomes null and decoding stops below.
			if (!detector.isValid(candidate1)) {
				if (!detector.isValid(candidate2)) {
					pointD3 = null;
				} else {
					pointD3 = candidate2;
				}
			} else {
				pointD3 = candidate1;
				if (detector.isValid(candidate2)) {
					int sumCandidate1 = detector.transitionsBetween(pointAs, candidate1) + detector.transitionsBetween(pointCs, candidate1);
					int sumCandidate2 = detector.transitionsBetween(pointAs, candidate2) + detector.transitionsBetween(pointCs, candidate2);
					// candidate1 is kept only when its sum is strictly larger; on a tie candidate2
					// is chosen.
					if (sumCandidate1 <= sumCandidate2) {
						pointD3 = candidate2;
					}
				}
			}

			corners[3] = pointD3;
			if (pointD3 == null) {
				throw NotFoundException.getNotFoundInstance();
			}

			ResultPoint pointA3b = corners[0];
			ResultPoint pointB3 = corners[1];
			ResultPoint pointC3 = corners[2];
			// The counts from the shifted points to D3, plus one, become the grid's top and right
			// dimensions.
			int stepsAD = detector.transitionsBetween(pointA3b, pointD3) + 1;
			ResultPoint shiftedA = Detector.shiftPoint(pointA3b, pointB3, (detector.transitionsBetween(pointC3, pointD3) + 1) * 4);
			ResultPoint shiftedC = Detector.shiftPoint(pointC3, pointB3, stepsAD * 4);
			int transitionsTop = detector.transitionsBetween(shiftedA, pointD3);
			int dimensionTop = transitionsTop + 1;
			int transitionsRight = detector.transitionsBetween(shiftedC, pointD3);
			int dimensionRight = transitionsRight + 1;
			// Dimensions are always even
			dimensionTop = (dimensionTop & 1) == 1 ? transitionsTop + 2 : dimensionTop;
			dimensionRight = (dimensionRight & 1) == 1 ? transitionsRight + 2 : dimensionRight;
			ResultPoint[] points1 = new ResultPoint[4];
			// Each corner is first pushed outward with moveAway relative to the corner average. It
			// is then moved along both of its sides by four times the matching dimension, which
			// gives the final quadrilateral in points1.
			float centerX = (pointA3b.x + pointB3.x + pointC3.x + pointD3.x) / 4.0F;
			float centerY = (pointA3b.y + pointB3.y + pointC3.y + pointD3.y) / 4.0F;
			pointA3b = Detector.moveAway(pointA3b, centerX, centerY);
			pointB3 = Detector.moveAway(pointB3, centerX, centerY);
			pointC3 = Detector.moveAway(pointC3, centerX, centerY);
			pointD3 = Detector.moveAway(pointD3, centerX, centerY);
			int shiftRight = dimensionRight * 4;
			pointA3 = Detector.shiftPoint(pointA3b, pointB3, shiftRight);
			int shiftTop = dimensionTop * 4;
			points1[0] = Detector.shiftPoint(pointA3, pointD3, shiftTop);
			points1[1] = Detector.shiftPoint(Detector.shiftPoint(pointB3, pointA3b, shiftRight), pointC3, shiftTop);
			points1[2] = Detector.shiftPoint(Detector.shiftPoint(pointC3, pointD3, shiftRight), pointB3, shiftTop);
			points1[3] = Detector.shiftPoint(Detector.shiftPoint(pointD3, pointC3, shiftRight), pointA3b, shiftTop);
			pointA3b = points1[0];
			pointB3 = points1[1];
			pointC3 = points1[2];
			pointD3 = points1[3];
			// The counts are taken again on the refined corners and rounded up to even as before.
			// These become the sampled width and height.
			int transitionsAD = detector.transitionsBetween(pointA3b, pointD3);
			rectangleX = transitionsAD + 1;
			int transitionsCD = detector.transitionsBetween(pointC3, pointD3);
			rectangleY = transitionsCD + 1;
			if ((rectangleX & 1) == 1) {
				rectangleX = transitionsAD + 2;
			}

			if ((rectangleY & 1) == 1) {
				rectangleY = transitionsCD + 2;
			}

			// Nearly square symbols are sampled as squares
			if (rectangleX * 4 < rectangleY * 6 && rectangleY * 4 < rectangleX * 6) {
				// Both ratios must be below 1.5 for a square. Example: 16 and 20 pass (64 < 120
				// and 80 < 96), so both become 20. 12 and 36 fail (144 is not below 72) and stay
				// 12 by 36.
				rectangleX = Math.max(rectangleX, rectangleY);
				rectangleY = rectangleX;
			}

			// Module centers run from 0.5 to dimension - 0.5. The transform maps them so that A is
			// the grid's top-left, D the top-right, C the bottom-right and B the bottom-left.
			float right = rectangleX - 0.5F;
			float bottom = rectangleY - 0.5F;
			BitMatrix bits1 = GridSampler.sampleGrid(image2, rectangleX, rectangleY, PerspectiveTransform.quadrilateralToQuadrilateral(0.5F, 0.5F, right, 0.5F, right, bottom, 0.5F, bottom, pointA3b.x, pointA3b.y, pointD3.x, pointD3.y, pointC3.x, pointC3.y, pointB3.x, pointB3.y));
			// The refined corners are reported in A, B, C, D order.
			points = new ResultPoint[]{pointA3b, pointB3, pointC3, pointD3};
			decoderResult = this.decoder.decode(bits1);
		}

		// Both paths meet here. Byte segments and the EC level become metadata only when present,
		// while the corrected-error count and the "]d" symbology identifier are always added.
		Result result = new Result(decoderResult.text, decoderResult.rawBytes, points, BarcodeFormat.DATA_MATRIX);
		ArrayList<byte[]> byteSegments = decoderResult.byteSegments;
		if (byteSegments != null) {
			result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
		}

		String ecLevel = decoderResult.ecLevel;
		if (ecLevel != null) {
			result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
		}

		result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decoderResult.errorsCorrected);
		result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]d" + decoderResult.symbologyModifier);
		return result;
	}

	/**
	 * There is nothing to clear: the only field is the decoder, and each Detector is local to one
	 * call.
	 */
	@Override
	public final void reset() {
	}
}
