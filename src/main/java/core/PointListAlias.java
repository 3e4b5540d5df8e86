package core;

import java.util.ArrayList;

public class PointListAlias extends PointList {
    /**
     * This field is not final. Reassigning points2 would stop it from referring to
     * PointList.points.
     */
    public static ArrayList<Point> points2 = PointList.points;  //Same list as PointList.points.
}
