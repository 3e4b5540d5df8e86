package core;

import numbers.ValueUtils;

public class Point {
    public double frequency;
    public double amplitude;
    public int type;

    public Point() {

    }

    public void setFrequency(double _frequency) {
        // The normalized value is clamped to [1, 220000]. For example, 0.5 becomes 1.0 and 300000
        // becomes 220000.
        this.frequency = ValueUtils.normalize(_frequency);
        if(this.frequency > 220000) this.frequency = 220000;
        if(this.frequency < 1.0D) this.frequency = 1.0D;
    }

    public void setAmplitude(double _amplitude) {
        this.amplitude = ValueUtils.normalize(_amplitude);
        if(this.amplitude > 220000) this.amplitude = 220000;
        if(this.amplitude < 1.0D) this.amplitude = 1.0D;
    }
}
