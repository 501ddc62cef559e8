// Stand-in for AMap's DrivePath: the element type of drive results, which the stand-in never produces.
package com.amap.api.services.route;

public class DrivePath {
}
