/*
 * Declares ten abstract int getters: two gyro notch pairs, one D-term notch pair, the D-term
 * filter type and three lowpass frequencies. Implementers must supply every one.
 */
package e;

/**
 * The oldest screens' name for the reply 92 data that f.MspResponseParser hands them as
 * fc.config.FilterConfig (which implements this): the getters those screens call on it.
 */
public interface FilterConfig {
    int getGyroNotchFrequency1();
    int getGyroNotchCutoff1();
    int getGyroNotchFrequency2();
    int getGyroNotchCutoff2();
    int getDTermNotchFrequency();
    int getDTermNotchCutoff();
    int getDTermFilterType();
    int getGyroLowpassFrequency();
    int getDTermLowpassFrequency();
    int getYawLowpassFrequency();
}
