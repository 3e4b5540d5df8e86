/*
 * Keeps every point in one static list shared across the app and reads or writes them by index.
 */
package core;

import numbers.ValueUtils;

import java.util.ArrayList;

public class PointList {
    /**
     * Static and shared; any index outside 0 to size()-1 makes these accessors throw
     * IndexOutOfBoundsException.
     */
    public static final ArrayList<Point> points = new ArrayList<Point>();

    public static double getX(int i) {  return points.get(i).leftFrequency;  }
    public static double getY(int i) {  return points.get(i).rightFrequency;  }
    public static int getType(int i) {  return points.get(i).type;  }

    /**
     * Applies the same clamp as the Point setters to both channels and then sets the type, for
     * example 0.2 and 250000 are stored as 1.0 and 220000.
     */
    public static void setPoint(Point _point, double _leftFrequency, double _rightFrequency, int _type) {
        _point.leftFrequency = ValueUtils.normalize(_leftFrequency);
        if(_point.leftFrequency > 220000) _point.leftFrequency = 220000;
        if(_point.leftFrequency < 1.0D) _point.leftFrequency = 1.0D;

        _point.rightFrequency = ValueUtils.normalize(_rightFrequency);
        if(_point.rightFrequency > 220000) _point.rightFrequency = 220000;
        if(_point.rightFrequency < 1.0D) _point.rightFrequency = 1.0D;

        _point.type = _type;
    }

    /**
     * Appends a point whose fields are still at Java defaults (0.0, 0.0, type 0) until setPoint or
     * the setters fill them in.
     */
    public static Point addPoint() {
        Point point = new Point();
        points.add(point);
        return point;
    }

    public static int size() {  return points.size();  }

    public static void setX(int i, double _leftFrequency) {  points.get(i).setLeftFrequency(_leftFrequency);  }
    public static void setY(int i, double _rightFrequency) {  points.get(i).setRightFrequency(_rightFrequency);  }
}
