/*
 * Scales planar distances and offsets by a shared factor, MAX_RADIUS, held in a lazily created
 * singleton. setZoom derives the factor as size / (2 * zoom); for example, size 400 and zoom 2
 * give 100. setMaxRadius sets the factor directly. scaleToZoom multiplies by it, getPointsDistance
 * scales a Euclidean distance and getNormalDistance returns the unscaled distance, and every
 * method logs its result.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import com.orhanobut.logger.Logger;

public class PointUtils {
    private static PointUtils instance;
    private double zoom = 1.0d;
    private double MAX_RADIUS = 1.0d;

    public static PointUtils getInstance() {
        if (instance == null) {
            synchronized (PointUtils.class) {
                if (instance == null) {
                    instance = new PointUtils();
                }
            }
        }
        return instance;
    }

    public double scaleToZoom(double value) {
        Logger.d("jdoe pointUtils zoom : " + (this.MAX_RADIUS * value));
        return this.MAX_RADIUS * value;
    }

    public double getPointsDistance(double x1, double y1, double x2, double y2) {
        // Example: points (0,0) and (3,4) are 5 apart, which becomes 500 when MAX_RADIUS is 100.
        double distance = scaleToZoom(Math.sqrt(Math.pow(y2 - y1, 2.0d) + Math.pow(x2 - x1, 2.0d)));
        Logger.d("jdoe pointUtils getPointsDistance distance : " + distance);
        return distance;
    }

    public void setZoom(double size, double zoom) {
        this.zoom = zoom;
        this.MAX_RADIUS = size / (2.0d * zoom);
        Logger.d("jdoe pointUtils setZoom MAX_RADIUS : " + this.MAX_RADIUS);
    }

    /**
     * k and distance are only logged. Each coordinate is -(s*to - s*from - offset), where s is
     * MAX_RADIUS; for example, s 2, fromX 1, toX 4 and offsetX 3 give -(8 - 2 - 3) = -3.
     */
    public double[] getZoomCircleXY(double k, double distance, double offsetX, double offsetY, double fromX, double fromY, double toX, double toY) {
        double dx = getInstance().scaleToZoom(toX) - (getInstance().scaleToZoom(fromX) - (-offsetX));
        double dy = getInstance().scaleToZoom(toY) - (getInstance().scaleToZoom(fromY) - (-offsetY));
        double[] xy = {-dx, -dy};
        Logger.d("jdoe radar pointUtils getZoomCircleXY K : " + k + "      getZoomCircleXY distance : " + distance);
        Logger.d("jdoe pointUtils getZoomCircleXY X : " + xy[0] + "      getZoomCircleXY Y : " + xy[1]);
        return xy;
    }

    public double getK(double x1, double y1, double x2, double y2) {
        // Slope of the line through the two points. Equal x values give an infinite result with
        // the sign of the y difference, or NaN when the points coincide.
        double k = (y2 - y1) / (x2 - x1);
        Logger.d("jdoe pointUtils getK K : " + k);
        return k;
    }

    public void setMaxRadius(double maxRadius) {
        Logger.d("jdoe pointUtils setMAX_RADIUS : " + maxRadius);
        this.MAX_RADIUS = maxRadius;
    }

    public double getNormalDistance(double x1, double y1, double x2, double y2) {
        double sqrt = Math.sqrt(Math.pow(x1 - x2, 2.0d) + Math.pow(y1 - y2, 2.0d));
        Logger.d("jdoe pointUtils getNormalDistance distance : " + sqrt);
        return sqrt;
    }
}
