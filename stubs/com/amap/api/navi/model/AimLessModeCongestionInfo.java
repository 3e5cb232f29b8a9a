// Stand-in for AMap's AimLessModeCongestionInfo: a navigation listener's parameter type; the straight-line stand-in never sends one.
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
