/*
 * Describes one logging-rate choice, built either as a numerator/denominator ratio or as a
 * labelled frequency with a rate value. Each constructor fills only its own fields. After the
 * ratio constructor, label is null and frequency and rateValue read 0; after the labelled one,
 * numerator and denominator read 0. Neither constructor sets PRatio, which reads 0 until assigned.
 */
package model;

/**
 * Plain holder for the values the callers set and read; nothing is checked or converted.
 */
public class LogRateOption {
    public String label;
    public int frequency;
    public int PRatio;
    public int rateValue;
    public int denominator;
    public int numerator;

    public LogRateOption(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public LogRateOption(String label, int frequency, int rateValue) {
        this.label = label;
        this.frequency = frequency;
        this.rateValue = rateValue;
    }

    public String getLabel() {
        return label;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getPRatio() {
        return PRatio;
    }

    public int getRateValue() {
        return rateValue;
    }

    public int getDenominator() {
        return denominator;
    }

    public int getNumerator() {
        return numerator;
    }
}
