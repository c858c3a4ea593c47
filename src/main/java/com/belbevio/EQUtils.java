package com.belbevio;

/**
 * Turns hearing thresholds into the user EQ gains that the device takes.
 */
public class EQUtils {

    /** The frequencies, in Hz, of the six thresholds. */
    public static final int[] TEST_FREQUENCIES = {250, 500, 1000, 2000, 4000, 8000};

    /** The sixteen third-octave bands, in Hz, of the gains. */
    public static final int[] BAND_FREQUENCIES = {250, 315, 400, 500, 630, 800, 1000, 1250, 1600, 2000,
            2500, 3150, 4000, 5000, 6300, 8000};

    public static final int MIN_GAIN = -32;
    public static final int MAX_GAIN = 32;

    /**
     * Six thresholds in dB HL give sixteen gains by the half-gain rule, the thresholds interpolated
     * linearly on log frequency. Returns an empty array when any gain falls outside -32..32.
     */
    public int[] GetUserEQGains(int[] thresholds) {
        int[] gains = new int[BAND_FREQUENCIES.length];
        for (int band = 0; band < BAND_FREQUENCIES.length; band++) {
            double logFrequency = Math.log(BAND_FREQUENCIES[band]);
            int upper = 1;
            while (upper < TEST_FREQUENCIES.length - 1 && TEST_FREQUENCIES[upper] < BAND_FREQUENCIES[band]) {
                upper++;
            }
            double lowLog = Math.log(TEST_FREQUENCIES[upper - 1]);
            double highLog = Math.log(TEST_FREQUENCIES[upper]);
            double position = (logFrequency - lowLog) / (highLog - lowLog);
            double threshold = thresholds[upper - 1] + (thresholds[upper] - thresholds[upper - 1]) * position;
            gains[band] = (int) Math.round(threshold / 2);
            if (gains[band] < MIN_GAIN || gains[band] > MAX_GAIN) {
                return new int[0];
            }
        }
        return gains;
    }
}
