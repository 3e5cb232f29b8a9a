// Stand-in for AMap's TrafficFacilityInfo: a navigation listener's parameter type; the straight-line stand-in never sends one.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
