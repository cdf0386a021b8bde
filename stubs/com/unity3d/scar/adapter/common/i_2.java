// Stands in for Unity Ads' SCAR adapter (a signal result).
package com.unity3d.scar.adapter.common;

public interface i_2 {
}
