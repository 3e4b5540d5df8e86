/*
 * A stereo point with a left and right frequency, each normalized and clamped into 1 to 220000,
 * and an integer type.
 */
package core;

import numbers.ValueUtils;

public class Point {
    public double leftFrequency;
    public double rightFrequency;
    public int type;

    public Point() {

    }

    public void setLeftFrequency(double _leftFrequency) {
        // Clamped after normalizing: 300000 becomes 220000 and 0.5 becomes 1.0.
        this.leftFrequency = ValueUtils.normalize(_leftFrequency);
        if(this.leftFrequency > 220000) this.leftFrequency = 220000;
        if(this.leftFrequency < 1.0D) this.leftFrequency = 1.0D;
    }

    public void setRightFrequency(double _rightFrequency) {
        this.rightFrequency = ValueUtils.normalize(_rightFrequency);
        if(this.rightFrequency > 220000) this.rightFrequency = 220000;
        if(this.rightFrequency < 1.0D) this.rightFrequency = 1.0D;
    }
}
