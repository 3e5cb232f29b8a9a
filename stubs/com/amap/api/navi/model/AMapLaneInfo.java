// Stand-in for AMap's AMapLaneInfo: a navigation listener's parameter type; the straight-line stand-in never sends one.
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
