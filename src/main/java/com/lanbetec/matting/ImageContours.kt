/*
 * Parses three coordinate strings into lists of contours, each a list of ContourPoint, all in one
 * format: contours are separated by ";", points by "|", and x and y by ",". Each property is
 * computed lazily on first read, so its string must already hold its final value by then, and
 * later changes are not seen. The three conversion methods repeat the same parsing, one per
 * string.
 */
package com.lanbetec.matting

import android.util.Log
import androidx.annotation.Keep
import me.selnotec.imaging.core.ContourPoint

//各点坐标字符串
@Keep
class ImageContours(
    private var contours: String = "",
    private var contoursBroken: String = "",
    private var contoursEdge: String = ""
) {

   val points by lazy {
        convertToContourPoints()
    }

    val pointsBroken by lazy {
        convertToContourBrokenPoints()
    }

    val pointsEdge by lazy {
        convertToContourEdgePoints()
    }

    private fun convertToContourBrokenPoints(): MutableList<MutableList<ContourPoint>> {
        val contourPointsBroken: MutableList<MutableList<ContourPoint>> = ArrayList()
        // Logs only the length of the input string, not its content.
        Log.e("ImageContours", "contours: " + contoursBroken.length)
        // An empty string still splits into one element, so the result holds one empty contour; a
        // trailing ";" likewise adds an empty contour at the end.
        val pointsBroken = contoursBroken.split(";")
        for (points in pointsBroken) {
            val contourPoints: MutableList<ContourPoint> = ArrayList()
            val point = points.split("|")
            for (xy in point) {
                // Empty pieces, as from "1,2||3,4" or a trailing "|", are skipped instead of
                // failing.
                if(xy.isEmpty()) continue
                val xyP = xy.split(",")
                try {
                    // Example: "1,2|3,4;5,6" gives [[(1,2),(3,4)],[(5,6)]]. A piece like "7"
                    // throws IndexOutOfBoundsException and "7,x" throws NumberFormatException;
                    // both are logged and that point is dropped, while fields beyond the second
                    // are ignored.
                    contourPoints.add(ContourPoint(xyP[0].toInt(), xyP[1].toInt()));
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            contourPointsBroken.add(contourPoints)
        }
        return contourPointsBroken
    }

    private fun convertToContourEdgePoints(): MutableList<MutableList<ContourPoint>> {
        val contourPointsEdge: MutableList<MutableList<ContourPoint>> = ArrayList()
        Log.e("ImageContours", "contours: " + contoursEdge.length)
        val pointsEdge = contoursEdge.split(";")
        for (points in pointsEdge) {
            val contourPoints: MutableList<ContourPoint> = ArrayList()
            val point = points.split("|")
            for (xy in point) {
                if(xy.isEmpty()) continue
                val xyP = xy.split(",")
                try {
                    contourPoints.add(ContourPoint(xyP[0].toInt(), xyP[1].toInt()));
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            contourPointsEdge.add(contourPoints)
        }
        return contourPointsEdge
    }

     private fun convertToContourPoints(): MutableList<MutableList<ContourPoint>> {
        val contourPointsList: MutableList<MutableList<ContourPoint>> = ArrayList()

         Log.e("ImageContours", "contours: " + contours.length)
        val pointsList = contours.split(";")
        for (points in pointsList) {
            val contourPoints: MutableList<ContourPoint> = ArrayList()
            val point = points.split("|")
            for (xy in point) {
                if(xy.isEmpty()) continue
                val xyP = xy.split(",")
                try {
                    contourPoints.add(ContourPoint(xyP[0].toInt(), xyP[1].toInt()));
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            contourPointsList.add(contourPoints)
        }
        return contourPointsList
    }

}
