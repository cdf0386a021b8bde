// Stands in for Unity Ads' SCAR adapter (its result callback).
package com.unity3d.scar.adapter.common;

public interface c_2<T> {
}
