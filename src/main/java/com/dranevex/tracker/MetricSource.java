/*
 * Declares three double-valued metric getters for an implementation to supply.
 */
package com.dranevex.tracker;

public interface MetricSource {

    public double getMetricA();

    public double getMetricB();

    public double getMetricC();
}
