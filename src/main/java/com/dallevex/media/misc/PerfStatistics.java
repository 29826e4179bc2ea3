/*
 * Holds a list of integer timing samples and, on updateStat, derives their minimum, maximum,
 * integer mean, standard deviation and an estimated frame rate into public fields.
 */
package com.dallevex.media.misc;

import java.util.ArrayList;

public class PerfStatistics {
    public int minTime;
    public int maxTime;
    public int avgTime;
    public int varianceTime;
    public long startTime = 0;
    public ArrayList<Integer> samples = new ArrayList<Integer>();
    public int frameRate;

    public void updateStat() {
        int totalTime = 0;
        this.minTime = Integer.MAX_VALUE;
        this.maxTime = Integer.MIN_VALUE;

        int size = samples.size();
        for (int i = 0; i < size; i++) {
            int item = samples.get(i);
            totalTime += item;
            if (item < this.minTime) {
                this.minTime = item;
            }

            if (item > this.maxTime) {
                this.maxTime = item;
            }
        }

        // samples must not be empty, since size 0 divides by zero here; integer division
        // truncates, e.g. samples 10, 20, 30 give avg 20.
        this.avgTime = totalTime / size;

        int totalVarianceTime = 0;
        for (int i = 0; i < size; i++) {
            int item = samples.get(i);
            totalVarianceTime += (item - this.avgTime) * (item - this.avgTime);
        }
        // The square root makes this a standard deviation: for 10, 20, 30 the squared deviations
        // sum to 200, 200/3 = 66, sqrt truncates to 8.
        this.varianceTime = (int) Math.sqrt(totalVarianceTime / size);

        //估算一下帧率
        this.frameRate = size * 1000 / totalTime;
    }
}
