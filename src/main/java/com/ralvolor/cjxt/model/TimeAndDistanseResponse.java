/*
 * Public-field holder for distance, start time, runtime and balance, with no behaviour.
 */
package com.ralvolor.cjxt.model;

public class TimeAndDistanseResponse {
    public double distance;
    public long startTime;
    public int runtime;
    public double settleBal;
}
