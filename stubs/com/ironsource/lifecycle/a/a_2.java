// Stands in for ironSource (its session timer owner: the task its timer runs).
package com.ironsource.lifecycle.a;

public class a_2 {
    public Runnable d;
}
